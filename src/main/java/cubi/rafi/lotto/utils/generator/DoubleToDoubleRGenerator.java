/*
 * Finds adjacent draw pairs that DigitMatcher classes as double-to-double and shows their stats in
 * a card titled "Double To Double R". setUpDoubleToDoubleStat compares each draw with the one
 * after it and keeps the earlier draw and its index. It then turns the indices in longest_gaps
 * into the count, the 365-based average, due, last appearance and longest gap text.
 * getDoubleToDoubleIndexes repeats the pair test without a view, and the hasNumber overloads test
 * membership in such lists.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class DoubleToDoubleRGenerator {
    Context context;
    ArrayList<String> system_numbers;
    ArrayList<String> system_dates;
    PickType pickType;
    View view;


    /**
     * Index a of every matching pair (a, a+1), ascending; getLongestGap measures the spacing
     * between these indices.
     */
    ArrayList<Integer> longest_gaps;

    public DoubleToDoubleRGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view) {
        longest_gaps = new ArrayList<>();


        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
    }

    public void setUpDoubleToDoubleStat() {
        ArrayList<String> result = new ArrayList<>();
        // A pair needs all but one digit in common: a pick type with 3 picks gives 2, and one with
        // 4 picks gives 3.
        int noOfDuplicateDigits = pickType.getNoOfPicks() - 1;

        // The bound size-1 keeps a+1 in range; fewer than two draws give no matches and N/A stats.
        for (int a = 0; a < system_numbers.size() - 1; a++) {
            String num = system_numbers.get( a );
            String num2 = system_numbers.get( a + 1 );

            // The common-digit count must pass before isDoubleToDouble is consulted; each test
            // builds its own DigitMatcher.
            if (new DigitMatcher( num, num2 ).getNumberOfCommonDigits() >= noOfDuplicateDigits) {
                if (new DigitMatcher( num, num2 ).isDoubleToDouble()) {
                    result.add( num );
                    longest_gaps.add( a );
                }
            }
        }


        int totalTimes = result.size(), iForAvgDue = -1;
        int average = 0;

        // Index of the first matching pair, the newest one, used for both the due text and the
        // last-appeared text.
        if (totalTimes > 0) iForAvgDue = longest_gaps.get( 0 );

        String getTotalAppearedLongStr = "Appeared " + totalTimes + " time" + Utils.getPrural( totalTimes );
        String getAverageLongStr, getDueLongStr, getLastAppearedLongStr, getLongestGapLongStr;
        int due = 0;

        if (totalTimes != 0) {
            // Example: 4 matches give 365 / 4 = 91 as the average.
            average = 365 / totalTimes;
            getAverageLongStr = "Avg " + average + " draw" + Utils.getPrural( average );
        } else {
            getAverageLongStr = "N/A";
        }

        getDueLongStr = "N/A";
        due = 0;

        if (totalTimes != 0) {
            // Example: average 91 with the newest match at index 3 gives due 88. Index 100 gives
            // -9, shown as past due 9.
            due = average - iForAvgDue;
            if (due < 0) {
                int pastDue = (due * -1);
                getDueLongStr = "Past due " + pastDue + " draw" + Utils.getPrural( pastDue );
            } else {

                getDueLongStr = "Due in " + due + " draw" + Utils.getPrural( due );
            }
        }


        getLastAppearedLongStr = "N/A";
        if (totalTimes != 0) {
            getLastAppearedLongStr = iForAvgDue == -1 ? "N/A" : "Last " + iForAvgDue + " draw" + Utils.getPrural( iForAvgDue ) + " ago";
        }

        int longestGap = -1;
        getLongestGapLongStr = "N/A";
        if (totalTimes != 0) {
            // Reads longest_gaps rather than result; indices 0, 12, 20 give 12.
            longestGap = getLongestGap( result );
            getLongestGapLongStr = longestGap == -1 ? "N/A" : "Longest gap " + longestGap + " draw" + Utils.getPrural( longestGap );
        }

        TextView tv_name = view.findViewById( R.id.name );
        tv_name.setText( "Double To Double R" );

        TextView tv_total = view.findViewById( R.id.total );
        tv_total.setText( getTotalAppearedLongStr );

        TextView tv_due = view.findViewById( R.id.due );
        tv_due.setText( getDueLongStr );

        TextView tv_lastAppeared = view.findViewById( R.id.lastAppeared );
        tv_lastAppeared.setText( getLastAppearedLongStr );

        TextView tv_avg = view.findViewById( R.id.average );
        tv_avg.setText( getAverageLongStr );

        TextView tv_longestGap = view.findViewById( R.id.longestGap );
        tv_longestGap.setText( getLongestGapLongStr );


        TextView tv_lastDraw = view.findViewById( R.id.lastDraw );
        if (iForAvgDue != -1) {
            // system_dates must line up with system_numbers and hold at least five characters,
            // since substring(5) is taken at the same index.
            String lastDraw = "Last # Appeared: <b>" + system_numbers.get( iForAvgDue ) + "</b>, " + system_dates.get( iForAvgDue ).substring( 5 );

            Spanned spanned = Html.fromHtml( lastDraw );

            tv_lastDraw.setText( spanned == null ? "" : spanned );
            tv_lastDraw.setVisibility( View.VISIBLE );
        } else {
            tv_lastDraw.setVisibility( View.INVISIBLE );
        }

        // Only a positive due colours the status green; zero, negative and no-match cases are red.
        boolean notYetDue = due > 0;
        TextView tv_status = view.findViewById( R.id.status );
        tv_status.setBackgroundColor( context.getResources().getColor( notYetDue ? R.color.green_light : R.color.red_light ) );
    }

    /**
     * Returns the first index whose draw equals str ignoring case, or -1 when none does.
     */
    public int getIndexs(String str) {


        for (int a = 0; a < system_numbers.size(); a++) {
            if (system_numbers.get( a ).equalsIgnoreCase( str ))
                return a;
        }


        return -1;
    }

    public int getLongestGap(ArrayList<String> numbers) {
        int gap, longestGap = 0;
        for (int a = 0; a < longest_gaps.size() - 1; a++) {
            gap = longest_gaps.get( a + 1 ) - longest_gaps.get( a );

            if (gap > longestGap) longestGap = gap;
        }

        return longestGap;
    }

    /**
     * Static form of the scan in setUpDoubleToDoubleStat. It uses the same common-digit threshold
     * and isDoubleToDouble test and returns only the indices a of matching (a, a+1) pairs.
     */
    public static ArrayList<Integer> getDoubleToDoubleIndexes(ArrayList<String> system_numbers, PickType pickType) {
        ArrayList<Integer> result = new ArrayList<>();
        int noOfDuplicateDigits = pickType.getNoOfPicks() - 1;

        for (int a = 0; a < system_numbers.size() - 1; a++) {
            String num = system_numbers.get( a );
            String num2 = system_numbers.get( a + 1 );

            if (new DigitMatcher( num, num2 ).getNumberOfCommonDigits() >= noOfDuplicateDigits) {
                if (new DigitMatcher( num, num2 ).isDoubleToDouble()) {
                    result.add( a );
                }
            }
        }

        return result;
    }

    /**
     * Case-insensitive membership test that stops at the first hit.
     */
    public static boolean hasNumber(ArrayList<String> list, String str) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get( a ).equalsIgnoreCase( str ))
                return true;
        }

        return false;
    }

    /**
     * Each Integer element is unboxed for ==, so values are compared rather than object identity;
     * a null element would throw NullPointerException.
     */
    public static boolean hasNumber(ArrayList<Integer> list, int num) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get( a ) == num)
                return true;
        }

        return false;
    }
}
