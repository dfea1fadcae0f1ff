/*
 * Builds a "Red Numbers" statistics card for one view. SetUpRedbox asks RedNumbers365Generator for
 * a red-number list and a matching list of indexes from the draw history, then keeps each method
 * number that nearly matches a red number. It records the index of every match in longest_gaps.
 * From those indexes it derives the count, average spacing, due status, last appearance and
 * largest gap, writes them into the view's TextViews and colours the status view. getLongestGap
 * reads longest_gaps, so it only has data after SetUpRedbox has filled it.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RedNumbersSystemGenerator {

    Context context = null;
    /**
     * system_numbers and system_dates are read at the same index, so they must be parallel lists
     * of equal length; an index is shown to the user as the number of draws ago.
     */
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    ArrayList<String> method_numbers = null;
    PickType pickType = null;
    View view = null;
    /**
     * Holds draw indexes of matched method numbers; SetUpRedbox appends to it and getLongestGap
     * reads it.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

    public RedNumbersSystemGenerator(Context context,
                                     ArrayList<String> system_numbers,
                                     ArrayList<String> system_dates,
                                     ArrayList<String> method_numbers,
                                     PickType pickType, View view) {
        super();
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.method_numbers = method_numbers;
        this.pickType = pickType;
        this.view = view;
    }

    public void SetUpRedbox() {

        ArrayList<String> allRedN = new ArrayList<String>();
        ArrayList<String> redN = RedNumbers365Generator.getRedStats(system_numbers, pickType);
        // Each index is taken from indexRed at the same position as the matching entry in redN, so
        // the two lists are read in step.
        ArrayList<Integer> indexRed = RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);

        for (int i = 0; i < method_numbers.size(); i++) {
            String number = method_numbers.get(i);
            // getRedNumberIndex runs only after matchesRedNumber has succeeded, so its fallback of
            // 0 is not reached here; every matching method number adds one entry to both lists, so
            // a repeated method number is counted each time.
            if (matchesRedNumber(redN, number)) {
                allRedN.add(redN.get(getRedNumberIndex(redN, number)));
                longest_gaps.add(indexRed.get(getRedNumberIndex(redN, number)));
            }
        }

        int total = allRedN.size();

        // An ascending sort puts the smallest index, shown as the most recent appearance, at
        // position 0 and makes neighbouring entries usable as gaps.
        Collections.sort(longest_gaps, new Comparator<Integer>() {
            public int compare(Integer s1, Integer s2) {
                return s1 - s2;
            }
        });

        int last_index_of_next = -1;
        if (total > 0)
            last_index_of_next = longest_gaps.get(0);

        String getTotalAppearedLongStr = "Appeared "+total+" time"+ Utils.getPrural(total);
        String getAverageLongStr = "N/A";
        int average=0;
        if (total != 0) {
            // Integer division over a fixed 365 draws: 5 appearances give 73, and more than 365
            // appearances give 0.
            average = 365 / total;
            getAverageLongStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }
        String getDueLongStr = "N/A";
        int due=0;
        if (total != 0) {
            // Example: average 73 and last index 80 give -7, shown as "Past due 7 draws"; last
            // index 60 gives "Due in 13 draws".
            due = average - last_index_of_next;
            if (due < 0) {
                int pastDue = -due;
                getDueLongStr = "Past due "+pastDue+" draw"+Utils.getPrural(pastDue);
            } else
                getDueLongStr = "Due in "+due+" draw"+Utils.getPrural(due);
        }
        String getLastAppearedLongStr = "N/A";
        if (total != 0) {
            if (last_index_of_next == -1)
                getLastAppearedLongStr = "N/A";
            else
                getLastAppearedLongStr = "Last "+last_index_of_next+" draw"+Utils.getPrural(last_index_of_next)+" ago";
        }

        String getLongestGapLongStr = "N/A";
        if (total != 0) {
            int longestGap = getLongestGap(allRedN);
            if (longestGap == -1)
                getLongestGapLongStr = "N/A";
            else
                getLongestGapLongStr = "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        ((TextView)view.findViewById(R.id.name)).setText("Red Numbers");
        ((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView)view.findViewById(R.id.average)).setText(getAverageLongStr);
        ((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
        if (last_index_of_next != -1) {
            // substring(5) drops the first five characters of the date and throws if the date is
            // shorter than that.
            CharSequence s = Html.fromHtml("Last # Appeared: <b>" +
                    system_numbers.get(last_index_of_next)+ "</b>, "+
                    system_dates.get(last_index_of_next).substring(5));
            if (s == null) s = "";
            ((TextView)view.findViewById(R.id.lastDraw)).setText(s);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean isDue = true;
        // A due value of exactly zero counts as not due, so "Due in 0 draws" still gets the red
        // background.
        if (due <= 0) isDue = false;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(
                context.getResources().getColor(isDue?R.color.green_light:R.color.red_light));

    }

    /**
     * Returns the first position whose entry equals number ignoring case, or -1 when none does.
     */
    public int getIndexs(String number) {
        for (int i=0; i < system_numbers.size(); i++) {
            if (system_numbers.get(i).equalsIgnoreCase(number))
                return i;
        }
        return -1;
    }

    /**
     * Takes the largest difference between neighbouring entries of longest_gaps, and the history
     * argument is not read; with fewer than two entries it returns 0. Example: [3, 10, 14] gives
     * 7.
     */
    public int getLongestGap(ArrayList<String> history) {
        int longest_gap=0;
        for (int i=0; i < longest_gaps.size()-1; i++) {
            int index = longest_gaps.get(i);
            int next_index = longest_gaps.get(i+1);
            int gap = next_index - index;
            if (gap > longest_gap)
                longest_gap = gap;
        }
        return longest_gap;
    }

    public boolean matchesRedNumber(ArrayList<String> redN, String aNumber) {
        int i=0;
        // With a pick count of 3 the threshold is 2, so a number counts as red when DigitMatcher
        // reports at least two common digits with any red number.
        int matchCount = pickType.getNoOfPicks()-1;
        for (i=0; i < redN.size(); i++) {
            String redNumber = redN.get(i);
            if (new DigitMatcher(redNumber, aNumber).getNumberOfCommonDigits() >= matchCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans like matchesRedNumber and returns the first qualifying position; 0 is also returned
     * when nothing qualifies, which looks the same as a match at 0.
     */
    public int getRedNumberIndex(ArrayList<String> redN, String aNumber) {
        int i=0;
        int matchCount = pickType.getNoOfPicks()-1;
        for (i=0; i < redN.size(); i++) {
            String redNumber = redN.get(i);
            if (new DigitMatcher(redNumber, aNumber).getNumberOfCommonDigits() >= matchCount) {
                return i;
            }
        }
        return 0;
    }
}
