/*
 * Turns a supplied list of hit indexes into summary figures and writes them into TextViews found
 * in the given view. getStat walks camouts_index from its end to its start and looks up the draw
 * string at each index. It records each index in longest_gaps, which getLongestGap reads
 * afterwards. Every supplied index counts as a hit with no filtering, so each one must be a valid
 * position in both system_numbers and system_dates.
 */
package cubi.rafi.lottobiggames.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class HitWithLast10Generator {

    Context context=null;
    String name=null;
    ArrayList<String> system_numbers=null;
    ArrayList<String> system_dates=null;
    ArrayList<Integer> camouts_index=null;
    View view=null;
    /**
     * Hit indexes in the reverse of camouts_index order. getStat fills it and getLongestGap reads
     * it.
     */
    ArrayList<Integer> longest_gaps=new ArrayList<>();

    public HitWithLast10Generator(Context context,
                                  String name,
                                  ArrayList<String> system_numbers,
                                  ArrayList<String> system_dates,
                                  ArrayList<Integer> camouts_index,
                                  View view) {
        this.context = context;
        this.name = name;
        this.system_numbers=system_numbers;
        this.system_dates=system_dates;
        this.camouts_index=camouts_index;
        this.view=view;
    }

    public void getStat(){
        ArrayList<String> results = new ArrayList<>();

        int camouts_size=camouts_index.size();
        // Walking backwards puts the last element of camouts_index first in results and
        // longest_gaps, so that element becomes last_index. For example, [4, 12, 30] gives
        // last_index 30.
        for (int i=camouts_size-1; i>=0; i--) {
            int system_index=camouts_index.get(i);
            results.add(system_numbers.get(system_index));
            longest_gaps.add(system_index);
        }

        int result_size=results.size();
        int last_index=-1;

        if(result_size>0)
            last_index=longest_gaps.get(0);

        String total="Appeared "+result_size+" time"+ Utils.getPrural(result_size);

        String avg="N/A";
        int average_draw=0;
        if(result_size!=0){
            // 365 divided by the hit count using integer division. Three hits give 121.
            average_draw=365/result_size;
            avg="Avg "+average_draw+" draw"+ Utils.getPrural(average_draw);
        }

        String due="N/A";
        int temp=0;
        if(result_size!=0) {
            // Average 121 with last_index 30 gives temp 91, shown as "Due in 91". A last_index
            // above the average makes temp negative, and the text switches to "Past due".
            temp=average_draw-last_index;
            if(temp<0)
                due="Past due "+-temp+" draw"+ Utils.getPrural(-temp);
            else
                due="Due in "+temp+" draw"+ Utils.getPrural(temp);
        }

        String last="N/A";
        if(result_size!=0)
            if(last_index==-1)
                last="N/A";
            else
                last="Last "+last_index+" draw"+ Utils.getPrural(last_index)+" ago";

        String longest_gap="N/A";
        if(result_size!=0) {
            int max_gap=getLongestGap(results);
            if(max_gap!=-1)
                longest_gap="Longest gap "+max_gap+" draw"+ Utils.getPrural(max_gap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.total)).setText(total);
        ((TextView)view.findViewById(R.id.due)).setText(due);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(last);

        ((TextView)view.findViewById(R.id.average)).setText(avg);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longest_gap);

        if(last_index!=-1){
            // results.get(0) and the date at last_index describe the same draw, because both come
            // from the last camouts_index entry.
            final CharSequence last_draw= Html.fromHtml("<b> Last # Appeared: </b>"+results.get(0)+ " "+ system_dates.get(last_index));

            ((TextView)view.findViewById(R.id.lastDraw)).setText(last_draw != null ? last_draw : "");
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else{
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean isDue=false;
        // The status turns green only when temp is above 0. A temp of 0 or no hits at all leaves
        // red_light.
        if(temp>0)
            isDue=true;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue?R.color.green_light :R.color.red_light));

    }

    /**
     * Case-insensitive linear search that returns the first matching index, or -1 when none match.
     */
    public int getIndexs(String system){
        int result=-1;
        for(int i=0; i<system_numbers.size(); i++){
            if(system_numbers.get(i).equalsIgnoreCase(system))
                return i;
        }

        return result;
    }

    // Largest distance between consecutive hit indexes
    public int getLongestGap(ArrayList<String> result){
        // Only positive differences raise the maximum. A camouts_index of [30, 12, 4] is recorded
        // as 4, 12, 30 and gives 18. A list that only increases, or one with fewer than two
        // entries, gives 0.
        int longest_gap=0;
        for(int i=0; i<longest_gaps.size()-1; i++){
            int cur=longest_gaps.get(i);
            int next=longest_gaps.get(i+1);
            if(next-cur>longest_gap) {
                longest_gap = next - cur;
            }
        }

        return longest_gap;
    }

}
