/*
 * Compares each draw with the hot-number set stored at the same index and keeps draws that share
 * at least numbersToMatch numbers. It writes summary figures about the kept draws into TextViews
 * found in the given view. getHot5Stat keeps every such draw. getAll5in10Stat also requires the
 * draw's date to equal the date at some index listed in camouts_index, and only the eight-argument
 * constructor sets that list. Both methods record kept indexes in ascending order in longest_gaps,
 * which getLongestGap reads afterwards.
 */
package cubi.rafi.lottobiggames.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class Hot5Generator {

    Context context=null;
    String name=null;
    ArrayList<String> system_numbers=null;
    ArrayList<String> system_dates=null;
    /**
     * One hot-number array per draw, aligned by index with system_numbers and compared with that
     * draw's parsed numbers.
     */
    ArrayList<String[]> data_hot_5_number=null;
    int numbersToMatch=0;
    View view=null;
    ArrayList<Integer> longest_gaps=new ArrayList<>();

    /**
     * Indexes into system_dates that getAll5in10Stat treats as the allowed dates. The
     * seven-argument constructor leaves it null, so an instance built that way can run getHot5Stat
     * but not getAll5in10Stat.
     */
    ArrayList<Integer> camouts_index=null;

    public Hot5Generator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<String[]> data_hot_5_number, int numbersToMatch, View view) {
        this.context = context;
        this.name = name;
        this.system_numbers=system_numbers;
        this.system_dates=system_dates;
        this.data_hot_5_number=data_hot_5_number;
        this.numbersToMatch = numbersToMatch;
        this.view=view;
    }

    public Hot5Generator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, ArrayList<String[]> data_hot_5_number, int numbersToMatch, ArrayList<Integer> camouts_index, View view) {
        this.context = context;
        this.name = name;
        this.system_numbers=system_numbers;
        this.system_dates=system_dates;
        this.data_hot_5_number=data_hot_5_number;
        this.numbersToMatch = numbersToMatch;
        this.camouts_index=camouts_index;
        this.view=view;
    }

    public void getAll5in10Stat(){

        ArrayList<String> results = new ArrayList<>();
        // Scans from index 0 up to, but not including, the last entry of system_numbers. The
        // hot-number and date lists must reach the same range.
        for (int i = 0; i < system_numbers.size()-1; i++){
            String sys_num=system_numbers.get(i);
            String date=system_dates.get(i);
            String[] hot_5=data_hot_5_number.get(i);

            // Draw strings are dash-separated; only the regular balls are kept, not the super ball
            // after them. Leading zeros are stripped so that "07" compares equal to a hot-5 entry
            // of "7".
            String[] real_num = Arrays.copyOf(sys_num.split("-+"), BigGamesHolder.noOfBalls);
            // A draw with fewer parts than noOfBalls is padded with null by Arrays.copyOf.
            // stripStart returns null for null, so those entries reach the matcher as null.
            for (int j = 0; j < real_num.length; j++) {
                real_num[j] = StringUtils.stripStart(real_num[j], "0");
            }

            DigitMatcher digitMatcher  = new DigitMatcher();
            int number_of_matching_digits = digitMatcher.getNumberOfCommonDigits(hot_5, real_num);
            // A draw qualifies once getNumberOfCommonDigits reports at least numbersToMatch. With
            // numbersToMatch 3, counts of 3, 4 or 5 qualify.
            if(number_of_matching_digits>=numbersToMatch){

                // Looks for any listed index whose date equals this draw's date, ignoring case.
                // Entries of -1 or past the end of system_dates are skipped instead of causing an
                // exception.
                for(int k=0; k<camouts_index.size(); k++){
                    if(camouts_index.get(k)!=-1 &&
                        camouts_index.get(k)<system_dates.size() &&
                        system_dates.get(camouts_index.get(k)).equalsIgnoreCase(date)) {
                        results.add(sys_num);
                        longest_gaps.add(i);
                        // The break adds the draw only once, even when several listed indexes
                        // carry the same date.
                        break;
                    }
                }


            }
        }


        int result_size=results.size();
        int last_index=-1;

        // The lowest kept index, since indexes were added in ascending order. It stays -1 when no
        // draw qualified.
        if(result_size>0)
            last_index=longest_gaps.get(0);


        String total="Appeared "+result_size+" time"+ Utils.getPrural(result_size);

        String avg="N/A";
        int average_draw=0;
        if(result_size!=0){
            // Integer division of 365 by the hit count. Four hits give 91.
            average_draw=365/result_size;
            avg="Avg "+average_draw+" draw"+ Utils.getPrural(average_draw);
        }

        String due="N/A";
        int temp=0;
        if(result_size!=0) {
            // Average 91 with last_index 100 gives -9, shown as "Past due 9". With last_index 20
            // it gives "Due in 71".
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
            // Shows the first kept draw together with the date at its own index.
            final CharSequence last_draw= Html.fromHtml("<b> Last # Appeared: </b>"+results.get(0)+ " "+ system_dates.get(last_index));

            ((TextView)view.findViewById(R.id.lastDraw)).setText(last_draw != null ? last_draw : "");
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else{
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean isDue=false;
        // Only a positive temp turns the status green. Zero and the no-hit case stay red_light.
        if(temp>0)
            isDue=true;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(isDue?R.color.green_light :R.color.red_light));

    }

    /**
     * Computes the same figures as getAll5in10Stat but without the date filter, so camouts_index
     * is never read and either constructor works.
     */
    public void getHot5Stat(){

        ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < system_numbers.size()-1; i++){
            String sys_num=system_numbers.get(i);
            String[] hot_5=data_hot_5_number.get(i);

            String[] real_num = Arrays.copyOf(sys_num.split("-+"), BigGamesHolder.noOfBalls);
            for (int j = 0; j < real_num.length; j++) {
                real_num[j] = StringUtils.stripStart(real_num[j], "0");
            }

            DigitMatcher digitMatcher  = new DigitMatcher();
            int number_of_matching_digits = digitMatcher.getNumberOfCommonDigits(hot_5, real_num);
            if(number_of_matching_digits>=numbersToMatch) {
                results.add(sys_num);
                // Records the draw's index for getLongestGap. Indexes rise with i, so the first
                // one stored is the lowest.
                longest_gaps.add(i);
            }
        }

        int result_size=results.size();
        int last_index=-1;

        if(result_size>0)
            last_index=longest_gaps.get(0);

        String total="Appeared "+result_size+" time"+ Utils.getPrural(result_size);

        String avg="N/A";
        int average_draw=0;
        if(result_size!=0){
            average_draw=365/result_size;
            avg="Avg "+average_draw+" draw"+ Utils.getPrural(average_draw);
        }

        String due="N/A";
        int temp=0;
        if(result_size!=0) {
            // Same rule as above: temp is the average minus last_index, and a negative value
            // switches the text to "Past due".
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
            final CharSequence last_draw= Html.fromHtml("<b> Last # Appeared: </b>"+results.get(0)+ " "+ system_dates.get(last_index));

            ((TextView)view.findViewById(R.id.lastDraw)).setText(last_draw != null ? last_draw : "");
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }else{
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean isDue=false;
        // Green only for a temp above 0. A temp of 0 and the no-hit case both show red_light.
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
        // Ignores its argument and compares neighbouring entries of longest_gaps. Kept indexes 3,
        // 10, 12 give gaps of 7 and 2, so it returns 7. Fewer than two indexes return 0.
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
