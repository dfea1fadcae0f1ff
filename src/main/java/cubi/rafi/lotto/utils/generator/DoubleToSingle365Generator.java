/*
 * Finds adjacent draw pairs that DigitMatcher.isSingleToDouble accepts and shows their stats in a
 * card titled "D2S 1 key#". setUpDoubleToSingleStat pairs each draw with its successor and records
 * the earlier index in longest_gaps. From those indices it derives the count, the 365-based
 * average, due, last appearance and longest gap, then writes each TextView and the status colour.
 * Unlike the other generators it takes no pick type. getDoubleToSingleIndexes offers the same pair
 * scan as a static list of indices.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class DoubleToSingle365Generator {

    Context context;
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;
    View view;

    /**
     * Ascending indices of matching pairs: setUpDoubleToSingleStat fills the list and
     * getLongestGap reads it.
     */
    ArrayList<Integer> longest_gaps;

    /**
     * view must contain the name, total, due, lastAppeared, average, longestGap, lastDraw and
     * status ids that setUpDoubleToSingleStat looks up.
     */
    public DoubleToSingle365Generator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, View view) {
        longest_gaps = new ArrayList<>();

        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.view = view;
    }

    public void setUpDoubleToSingleStat() {
        ArrayList<String> result = new ArrayList<>();

        // The bound size-1 keeps a+1 in range. With fewer than two draws the loop never runs, and
        // every stat except the count shows N/A.
        for (int a = 0; a < system_numbers.size() - 1; a++) {
            String num = system_numbers.get(a);
            String num2 = system_numbers.get(a + 1);

            if (new DigitMatcher(num, num2).isSingleToDouble()) {
                result.add(num);
                longest_gaps.add(a);

            }
        }


        // The first recorded index is the newest match; -1 marks no match and hides the last-draw
        // line.
        int totalTimes = result.size(), iForAvgDue = result.size() > 0 ? longest_gaps.get(0) : -1;
        int average = 0;

        String getTotalAppearedLongStr = "Appeared " + totalTimes + " time" + Utils.getPrural(totalTimes);
        String getAverageLongStr, getDueLongStr, getLastAppearedLongStr, getLongestGapLongStr;
        int due = 0;

        if (totalTimes != 0) {
            // Example: 7 matches give 365 / 7 = 52.
            average = 365 / totalTimes;
            getAverageLongStr = "Avg " + average + " draw" + Utils.getPrural(average);
        } else {
            getAverageLongStr = "N/A";
        }

        getDueLongStr = "N/A";
        due = 0;
        if (totalTimes != 0) {
            // Example: average 52 with the newest match at index 60 gives due -8, shown as past
            // due 8; a due of zero takes the "Due in" branch.
            due = average - iForAvgDue;
            if (due < 0) {
                int pastDue = (due * -1);
                getDueLongStr = "Past due " + pastDue + " draw" + Utils.getPrural(pastDue);
            } else {

                getDueLongStr = "Due in " + due + " draw" + Utils.getPrural(due);
            }

        }

        getLastAppearedLongStr = "N/A";
        if (totalTimes != 0) {
            getLastAppearedLongStr = iForAvgDue == -1 ? "N/A" : "Last " + iForAvgDue + " draw" + Utils.getPrural(iForAvgDue) + " ago";
        }

        int longestGap = -1;
        getLongestGapLongStr = "N/A";
        if (totalTimes != 0) {
            // Longest spacing between successive matches, read from longest_gaps; a single match
            // gives 0.
            longestGap = getLongestGap(result);
            getLongestGapLongStr = longestGap == -1 ? "N/A" : "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
        }

        TextView tv_name = view.findViewById(R.id.name);
        tv_name.setText("D2S 1 key#");

        TextView tv_total = view.findViewById(R.id.total);
        tv_total.setText(getTotalAppearedLongStr);

        TextView tv_due = view.findViewById(R.id.due);
        tv_due.setText(getDueLongStr);

        TextView tv_lastAppeared = view.findViewById(R.id.lastAppeared);
        tv_lastAppeared.setText(getLastAppearedLongStr);

        TextView tv_avg = view.findViewById(R.id.average);
        tv_avg.setText(getAverageLongStr);

        TextView tv_longestGap = view.findViewById(R.id.longestGap);
        tv_longestGap.setText(getLongestGapLongStr);


        TextView tv_lastDraw = view.findViewById(R.id.lastDraw);
        if (iForAvgDue != -1) {
            // Html.fromHtml renders the <b> around the draw as bold; the date loses its first five
            // characters, so it must be at least that long.
            String lastDraw = "Last # Appeared: <b>" + system_numbers.get( iForAvgDue ) + "</b>, " + system_dates.get( iForAvgDue ).substring( 5 );

            Spanned spanned = Html.fromHtml(lastDraw);

            tv_lastDraw.setText(spanned == null ? "" : spanned);
            tv_lastDraw.setVisibility( View.VISIBLE );
        } else {
            tv_lastDraw.setVisibility( View.INVISIBLE );
        }


        // A due of 0 or less, including the no-match case, selects red_light.
        boolean notYetDue = due > 0;
        TextView tv_status = view.findViewById(R.id.status);
        tv_status.setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
    }

    /**
     * Case-insensitive linear search that returns the first matching index, or -1 when none
     * matches.
     */
    public int getIndexs(String str) {


        for (int a = 0; a < system_numbers.size(); a++) {
            if (system_numbers.get(a).equalsIgnoreCase(str))
                return a;
        }


        return -1;
    }

    /**
     * Example: indices 4, 9, 30 give gaps 5 and 21, so the result is 21; the numbers argument is
     * not read.
     */
    public int getLongestGap(ArrayList<String> numbers) {

        int gap = 0;
        int longestGap = 0;


        for (int a = 0; a < longest_gaps.size() - 1; a++) {
            gap = longest_gaps.get(a + 1) - longest_gaps.get(a);

            if (gap > longestGap) longestGap = gap;
        }


        return longestGap;

    }

    /**
     * Applies the same successor test as setUpDoubleToSingleStat to any list and returns the
     * indices of the matching earlier draws, without touching the view.
     */
    public static ArrayList<Integer> getDoubleToSingleIndexes(ArrayList<String> list) {
        ArrayList<Integer> result = new ArrayList<>();

        for (int a = 0; a < list.size() - 1; a++) {
            String num = list.get(a);
            String num2 = list.get(a + 1);

            if (new DigitMatcher(num, num2).isSingleToDouble()) {
                result.add(a);
            }
        }

        return result;
    }

    public static boolean hasNumber(ArrayList<String> list, String str) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).equalsIgnoreCase(str))
                return true;
        }

        return false;
    }

    /**
     * Each Integer is unboxed before ==, so equal values match regardless of which instance holds
     * them.
     */
    public static boolean hasNumber(ArrayList<Integer> list, int num) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a) == num)
                return true;
        }

        return false;
    }

}
