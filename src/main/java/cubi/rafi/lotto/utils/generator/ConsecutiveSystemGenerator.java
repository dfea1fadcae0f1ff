/*
 * Computes statistics for consecutive-digit draws such as 123 or 4567 in a history list and writes
 * them into a stats card view. setUpStats scans system_numbers and records each match's index in
 * longest_gaps. From those indices it derives the count, the 365-based average, the due status,
 * the last appearance and the longest gap, then fills the card's TextViews and status colour. An
 * index is shown as "draws ago", so index 0 is the newest draw. The static helpers only filter
 * lists and use no instance state.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class ConsecutiveSystemGenerator {

    Context context;
    String name;
    /**
     * Draw strings read by index; system_dates must be index-aligned with them, because setUpStats
     * reads both lists at the same index.
     */
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;
    PickType pickType;
    View view;

    /**
     * Indices into system_numbers of matching draws, ascending in scan order. setUpStats fills
     * this list and getLongestGap reads it, so setUpStats must run first.
     */
    ArrayList<Integer> longest_gaps;

    public int lastAppeared, longestGap;
    public String getLastAppearedLongStr, getLongestGapLongStr, getTotalAppearedLongStr, getAverageLongStr, getDueLongStr;

    /**
     * Constructor for showing stats: name becomes the card title, and view must hold every id that
     * setUpStats looks up.
     */
    public ConsecutiveSystemGenerator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view) {
        longest_gaps = new ArrayList<>();
        getLastAppearedLongStr = getLongestGapLongStr = getTotalAppearedLongStr = getAverageLongStr = getDueLongStr = "N/A";
        longestGap = lastAppeared = 0;

        this.context = context;
        this.name = name;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
    }

    /**
     * Leaves name and view unset, so this instance suits the list helpers but not setUpStats,
     * which dereferences view.
     */
    public ConsecutiveSystemGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType) {
        longest_gaps = new ArrayList<>();
        getLastAppearedLongStr = getLongestGapLongStr = getTotalAppearedLongStr = getAverageLongStr = getDueLongStr = "N/A";
        longestGap = lastAppeared = 0;

        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
    }

    /**
     * Keeps, in input order, only the draws that isConsecutiveNumber accepts for the pick type.
     */
    public static ArrayList<String> generateRedNumbers(ArrayList<String> list, PickType pickType) {
        ArrayList<String> redNums = new ArrayList<>();

        for (int a = 0; a < list.size(); a++) {
            String num = list.get(a);

            if (isConsecutiveNumber(num, pickType)) {
                redNums.add(num);
            }
        }


        return redNums;
    }

    /**
     * Rebuilds the expected string from the first array element counting upward, then compares it
     * with the whole input. For pick3, "345" gives "345" and matches, while "890" gives "8910" and
     * fails, so runs never wrap past 9. Every pick type other than pick3 uses four digits.
     */
    public static boolean isConsecutiveNumber(String num, PickType pickType) {
        DigitCounter digitCounter = new DigitCounter(num);
        String[] arr = digitCounter.convertToArray();

        if (pickType == PickType.pick3) {
            String checkNum = arr[0] +
                    "" + (Integer.parseInt(arr[0]) + 1) +
                    "" + (Integer.parseInt(arr[0]) + 2);
            if (num.equalsIgnoreCase(checkNum)) {
                return true;
            }
        } else {
            String checkNum = arr[0] +
                    "" + (Integer.parseInt(arr[0]) + 1) +
                    "" + (Integer.parseInt(arr[0]) + 2) +
                    "" + (Integer.parseInt(arr[0]) + 3);
            if (num.equalsIgnoreCase(checkNum)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns every draw in system_numbers that DigitMatcher.isDuplicate pairs with num, keeping
     * list order and repeats.
     */
    public static ArrayList<String> getDuplicates(String num, ArrayList<String> system_numbers) {
        ArrayList<String> duplicateNums = new ArrayList<>();

        for (int a = 0; a < system_numbers.size(); a++) {
            if (DigitMatcher.isDuplicate(num, system_numbers.get(a))) {
                duplicateNums.add(system_numbers.get(a));
            }

        }

        return duplicateNums;
    }

    /**
     * Scans this instance's system_numbers. For each match it appends num itself to list and the
     * match index to indexs, so the two lists grow in step.
     */
    public void getDuplicates(String num, ArrayList<String> list, ArrayList<Integer> indexs) {

        for (int a = 0; a < system_numbers.size(); a++) {
            if (DigitMatcher.isDuplicate(num, system_numbers.get(a))) {
                list.add(num);
                indexs.add(a);
            }

        }
    }

    /**
     * isStraightChecked picks the mode. True keeps only exact consecutive strings. False accepts
     * any draw that DigitMatcher.isDuplicate pairs with one of the fixed consecutive sets.
     */
    public void setUpStats(boolean isStraightChecked) {
        ArrayList<String> result = new ArrayList<>();

        if (isStraightChecked) {
            for (int a = 0; a < system_numbers.size(); a++) {
                String num = system_numbers.get(a);
                if (isConsecutiveNumber(num, pickType)) {
                    if (isStraightNumber(num)) {
                        result.add(num);
                        longest_gaps.add(a);
                    }
                }

            }
        }

        if (!isStraightChecked) {
            ArrayList<String> list = new ArrayList<>();

            // The sets stop at 789 and 6789, matching the no-wrap rule in isConsecutiveNumber.
            if (pickType == PickType.pick3) {
                list.add( "012" );
                list.add( "123" );
                list.add( "234" );
                list.add( "345" );
                list.add( "456" );
                list.add( "567" );
                list.add( "678" );
                list.add( "789" );
            } else {
                list.add( "0123" );
                list.add( "1234" );
                list.add( "2345" );
                list.add( "3456" );
                list.add( "4567" );
                list.add( "5678" );
                list.add( "6789" );
            }


            for (int a = 0; a < system_numbers.size(); a++) {
                String num = system_numbers.get(a);

                // Each set is tested separately, so a draw is appended once for every set it
                // matches.
                for (int b = 0; b < list.size(); b++) {
                    if (DigitMatcher.isDuplicate(num, list.get(b))) {
                        result.add(system_numbers.get(a));
                        longest_gaps.add(a);
                    }
                }
            }
        }


        // iForAvgDue stays -1 when nothing matched; otherwise it is the first recorded index,
        // which is the newest match.
        int totalTimes = result.size(), iForAvgDue = -1;
        int average = 0;

        if (totalTimes > 0) iForAvgDue = longest_gaps.get(0);

        String getTotalAppearedLongStr = "Appeared " + totalTimes + " time" + Utils.getPrural(totalTimes);
        String getAverageLongStr, getDueLongStr, getLastAppearedLongStr, getLongestGapLongStr;
        int due = 0;

        if (totalTimes != 0) {
            // Integer division over 365: 5 matches give 73, and more than 365 matches give 0.
            average = 365 / totalTimes;
            getAverageLongStr = "Avg " + average + " draw" + Utils.getPrural(average);
        } else {
            getAverageLongStr = "N/A";
        }

        getDueLongStr = "N/A";
        if (totalTimes != 0) {
            // Example: average 73 with the last match 80 draws ago gives due -7, shown as past due
            // 7. A last match 10 draws ago gives due 63.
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

        getLongestGapLongStr = "N/A";
        if (totalTimes != 0) {
            // The list passed here is not read; getLongestGap works on longest_gaps.
            int longestGap = getLongestGap(result);
            getLongestGapLongStr = longestGap == -1 ? "N/A" : "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
        }

        TextView tv_name = view.findViewById(R.id.name);
        tv_name.setText(name);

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
            // substring(5) drops the first five characters, so every date must be at least five
            // characters long; Html.fromHtml renders the <b> tags as bold.
            String lastDraw = "Last # Appeared: <b>" + system_numbers.get( iForAvgDue ) + "</b>, " + system_dates.get( iForAvgDue ).substring( 5 );

            Spanned spanned = Html.fromHtml(lastDraw);

            tv_lastDraw.setText(spanned == null ? "" : spanned);
            tv_lastDraw.setVisibility( View.VISIBLE );
        } else {
            tv_lastDraw.setVisibility( View.INVISIBLE );
        }

        // A due of exactly 0, and the no-match case, both turn the status red; only a positive due
        // is green.
        boolean notYetDue = due > 0;
        TextView tv_status = view.findViewById(R.id.status);
        tv_status.setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
    }

    /**
     * Returns the largest difference between neighbouring entries of longest_gaps. Indices 2, 10,
     * 15 give gaps 8 and 5, so the result is 8; fewer than two entries give 0.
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
     * Filters list_digits in order through isStraightNumber.
     */
    public ArrayList<String> getStraightNumbers(ArrayList<String> list_digits) {
        ArrayList<String> result = new ArrayList<>();

        for (int a = 0; a < list_digits.size(); a++) {
            if (isStraightNumber(list_digits.get(a))) {
                result.add(list_digits.get(a));
            }

        }

        return result;
    }

    // True when the digits never decrease from left to right.
    public boolean isStraightNumber(String num) {
        DigitCounter digitCounter = new DigitCounter(num);
        String[] arr = digitCounter.convertToArray();

        for (int a = 0; a < arr.length - 1; a++) {
            int a1 = Integer.parseInt(arr[a]);
            int b2 = Integer.parseInt(arr[a + 1]) - a1;


            // Equal neighbours give 0 and pass, so "335" counts as straight while "354" fails at
            // the 5-to-4 step.
            if (b2 < 0) return false;
        }


        return true;
    }

}
