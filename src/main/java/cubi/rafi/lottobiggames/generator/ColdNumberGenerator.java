/*
 * Keeps the draws whose cold count reaches a threshold, derives summary figures from where those
 * draws sit in the list, and writes the figures into TextViews found in the given view.
 * getColdStat records each kept index in longest_gaps, and getLongestGap reads that list, so
 * getColdStat must run first. The three input lists are read by the same index, so
 * cold_came_outs_index and system_dates must cover every position used in system_numbers.
 */
package cubi.rafi.lottobiggames.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class ColdNumberGenerator {

    Context context=null;
    String name=null;
    ArrayList<String> system_numbers=null;
    ArrayList<String> system_dates=null;
    ArrayList<Integer> cold_came_outs_index=null;
    int numbersToMatch=0;
    View view=null;
    /**
     * Indexes into system_numbers of the entries that passed the filter, stored in ascending
     * order. getColdStat fills it and getLongestGap reads it.
     */
    ArrayList<Integer> longest_gaps=new ArrayList<>();

    public ColdNumberGenerator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<Integer> cold_came_outs_index, int numbersToMatch, View view) {
        this.context = context;
        this.name = name;
        this.system_numbers=system_numbers;
        this.system_dates=system_dates;
        this.cold_came_outs_index=cold_came_outs_index;
        this.numbersToMatch = numbersToMatch;
        this.view=view;
    }

    public void getColdStat(){

        ArrayList<String> result_system= new ArrayList<String>();

        for (int system_index = 0; system_index < system_numbers.size(); system_index++) {
            String system = system_numbers.get(system_index);
            int last_appeared=cold_came_outs_index.get(system_index);
            // Keeps an entry when its count is at least numbersToMatch. With numbersToMatch 3,
            // counts of 2, 3 and 5 keep the last two entries.
            if(last_appeared>=numbersToMatch) {
                result_system.add(system);
                longest_gaps.add(system_index);
            }
        }

        int result_size=result_system.size();
        int last_index=-1;

        // Indexes were added in ascending order, so last_index is the lowest kept index. It stays
        // -1 when nothing was kept.
        if(result_size>0)
            last_index=longest_gaps.get(0);


        String total="Appeared "+result_size+" time"+ Utils.getPrural(result_size);

        String avg="N/A";
        int average_draw=0;
        if(result_size!=0){
            // Integer division of 365 by the hit count: 5 hits give 73, and any count above 365
            // gives 0.
            average_draw=365/result_size;
            avg="Avg "+average_draw+" draw"+ Utils.getPrural(average_draw);
        }

        String due="N/A";
        int temp=0;
        if(result_size!=0) {
            // Subtracts last_index from the average. Average 73 with last_index 10 shows "Due in
            // 63 draw" plus the Utils.getPrural suffix. Last_index 80 gives -7, which shows as
            // "Past due 7".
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
            int max_gap=getLongestGap(result_system);
            if(max_gap!=-1)
                longest_gap="Longest gap "+max_gap+" draw"+ Utils.getPrural(max_gap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.total)).setText(total);
        ((TextView)view.findViewById(R.id.due)).setText(due);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(last);

        ((TextView)view.findViewById(R.id.average)).setText(avg);
        ((TextView)view.findViewById(R.id.longestGap)).setText(longest_gap);

        // Pairs the first kept entry with the date at that same index, so system_dates must reach
        // that index.
        if(last_index!=-1){
            final CharSequence last_draw= Html.fromHtml("<b> Last # Appeared: </b>"+result_system.get(0)+ " "+ system_dates.get(last_index));

            ((TextView)view.findViewById(R.id.lastDraw)).setText(last_draw != null ? last_draw : "");
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else{
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean isDue=false;
        // Only a strictly positive temp counts as due. A temp of 0 ("Due in 0") and the no-hit
        // case both get the red_light background.
        if(temp>0)
            isDue=true;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue?R.color.green_light :R.color.red_light));

    }

    /**
     * Case-insensitive linear search that returns the first matching index. It returns -1 when
     * nothing matches or the list is empty.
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
        // Ignores its argument and compares neighbouring entries of longest_gaps. Indexes 2, 7, 9
        // give gaps of 5 and 2, so it returns 5. Fewer than two indexes give 0.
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
