/*
 * Computes statistics for a stricter single-to-double pattern across neighbouring draws. A pair
 * counts only when the two numbers share at least picks minus one digits and the transition holds
 * in one direction but not the reverse. setUpSingleToDoubleStat writes the results into the given
 * view and colours the status. setAllStats stores the same values in public fields without
 * touching any view. The static helpers return the matching indexes or numbers alone. Both
 * instance methods append to longest_gaps, which getLongestGap then reads.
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

public class SingleToDoubleRGenerator {

    Context context = null;
    /**
     * Shown in the R.id.name TextView; the four-argument constructor leaves it null.
     */
    String name = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    PickType pickType = null;
    View view = null;
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

    /**
     * The public results below are written by setAllStats; lastAppeared becomes -1 when nothing
     * matched.
     */
    public int lastAppeared = 0;
    /**
     * setAllStats updates longestGap only when at least one match exists, so otherwise it keeps
     * its prior value.
     */
    public int longestGap = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";
    public int totalAppeared=0;

    /**
     * This form supplies the name and view that setUpSingleToDoubleStat writes to.
     */
    public SingleToDoubleRGenerator(Context context, String name,
                                    ArrayList<String> system_numbers,
                                    ArrayList<String> system_dates,
                                    PickType pickType, View view) {
        super();
        this.context = context;
        this.name = name;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
    }

    /**
     * Leaves name and view null, so objects built this way suit setAllStats;
     * setUpSingleToDoubleStat dereferences view.
     */
    public SingleToDoubleRGenerator(Context context,
                                    ArrayList<String> system_numbers,
                                    ArrayList<String> system_dates,
                                    PickType pickType) {
        super();
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
    }

    public void setUpSingleToDoubleStat() {

        ArrayList<String> single_to_double = new ArrayList<String>();
        // For three picks this is 2: pairs sharing fewer than two digits are skipped before the
        // direction test.
        int matchCount = pickType.getNoOfPicks()-1;

        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(number, next_number).getNumberOfCommonDigits() < matchCount)
                continue;
            DigitMatcher digitMatcher = new DigitMatcher(next_number, number);
            DigitMatcher digitMatcher2 = new DigitMatcher(number, next_number);
            // Requiring the test to fail in the reverse direction excludes pairs where
            // DigitMatcher reports single-to-double both ways.
            if (digitMatcher.isSingleToDouble() && !digitMatcher2.isSingleToDouble()) {
                single_to_double.add(number);
                longest_gaps.add(i);
            }
        }

        int total = single_to_double.size();

        int last_index_of_next = -1;
        // Indexes were appended in increasing order, so position 0 holds the smallest.
        if (total > 0)
            last_index_of_next = longest_gaps.get(0);

        String getTotalAppearedLongStr = "Appeared "+total+" time"+ Utils.getPrural(total);
        String getAverageLongStr = "N/A";
        int average=0;
        if (total != 0) {
            // Integer division over a fixed 365: 4 matches give 91, and more than 365 give 0.
            average = 365 / total;
            getAverageLongStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }
        String getDueLongStr = "N/A";
        int due=0;
        if (total != 0) {
            // Example: average 91 and last index 100 give -9, shown as "Past due 9 draws"; last
            // index 80 gives "Due in 11 draws".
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
            // The result comes from longest_gaps, not from the list passed in, and starts at 0, so
            // the -1 branch does not occur.
            int longestGap = getLongestGap(single_to_double);
            if (longestGap == -1)
                getLongestGapLongStr = "N/A";
            else
                getLongestGapLongStr = "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView)view.findViewById(R.id.average)).setText(getAverageLongStr);
        ((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
        if (last_index_of_next != -1) {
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
        // Zero counts as not due, so "Due in 0 draws" is coloured red.
        if (due <= 0) isDue = false;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(
                context.getResources().getColor(isDue?R.color.green_light:R.color.red_light));

    }

    /**
     * Returns the first position equal to number ignoring case, or -1.
     */
    public int getIndexs(String number) {
        for (int i=0; i < system_numbers.size(); i++) {
            if (system_numbers.get(i).equalsIgnoreCase(number))
                return i;
        }
        return -1;
    }

    /**
     * Largest difference between neighbouring recorded indexes, or 0 with fewer than two; [1, 6,
     * 20] gives 14.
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

    /**
     * Linear search comparing strings without regard to case.
     */
    public static boolean hasNumber(ArrayList<String> array, String number) {
        for (int i=0; i < array.size(); i++) {
            if (array.get(i).equalsIgnoreCase(number)) return true;
        }
        return false;
    }

    /**
     * Unboxing makes == compare values, not Integer references.
     */
    public static boolean hasNumber(ArrayList<Integer> array, int number) {
        for (int i=0; i < array.size(); i++) {
            if (array.get(i) == number) return true;
        }
        return false;
    }

    /**
     * Applies the same digit-count and one-way test as the instance methods and returns each
     * qualifying index i, leaving instance state unchanged.
     */
    public static ArrayList<Integer> getSingleToDoubleIndexes(ArrayList<String> system_numbers, PickType pickType) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        int matchCount = pickType.getNoOfPicks()-1;
        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(number, next_number).getNumberOfCommonDigits() < matchCount)
                continue;
            DigitMatcher digitMatcher = new DigitMatcher(next_number, number);
            DigitMatcher digitMatcher2 = new DigitMatcher(number, next_number);
            if (digitMatcher.isSingleToDouble() && !digitMatcher2.isSingleToDouble()) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * Same filter as getSingleToDoubleIndexes, returning the number at each qualifying index, so
     * for the same input the two lists line up position by position.
     */
    public static ArrayList<String> getSingleToDoubleNumbers(ArrayList<String> system_numbers, PickType pickType) {
        ArrayList<String> numbers = new ArrayList<String>();
        int matchCount = pickType.getNoOfPicks()-1;
        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(number, next_number).getNumberOfCommonDigits() < matchCount)
                continue;
            DigitMatcher digitMatcher = new DigitMatcher(next_number, number);
            DigitMatcher digitMatcher2 = new DigitMatcher(number, next_number);
            if (digitMatcher.isSingleToDouble() && !digitMatcher2.isSingleToDouble()) {
                numbers.add(system_numbers.get(i));
            }
        }
        return numbers;
    }

    /**
     * Repeats the scan and formatting of setUpSingleToDoubleStat but stores the results in the
     * public fields and never reads view or name.
     */
    public void setAllStats() {

        ArrayList<String> single_to_double = new ArrayList<String>();
        int matchCount = pickType.getNoOfPicks()-1;

        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(number, next_number).getNumberOfCommonDigits() < matchCount)
                continue;
            DigitMatcher digitMatcher = new DigitMatcher(next_number, number);
            DigitMatcher digitMatcher2 = new DigitMatcher(number, next_number);
            if (digitMatcher.isSingleToDouble() && !digitMatcher2.isSingleToDouble()) {
                single_to_double.add(number);
                longest_gaps.add(i);
            }
        }

        int total = single_to_double.size();
        totalAppeared = total;

        lastAppeared = -1;
        if (total > 0)
            lastAppeared = longest_gaps.get(0);

        getTotalAppearedLongStr = "Appeared "+total+" time"+ Utils.getPrural(total);
        int average=0;
        getAverageLongStr = "N/A";
        if (total != 0) {
            average = 365 / total;
            getAverageLongStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }
        int due=0;
        getDueLongStr = "N/A";
        if (total != 0) {
            due = average - lastAppeared;
            if (due < 0) {
                // The sign is dropped before formatting, so only the "Past due" wording tells it
                // apart from "Due in".
                due = -due;
                getDueLongStr = "Past due "+due+" draw"+Utils.getPrural(due);
            } else
                getDueLongStr = "Due in "+due+" draw"+Utils.getPrural(due);
        }
        getLastAppearedLongStr = "N/A";
        if (total != 0) {
            if (lastAppeared == -1)
                getLastAppearedLongStr = "N/A";
            else
                getLastAppearedLongStr = "Last "+lastAppeared+" draw"+Utils.getPrural(lastAppeared)+" ago";
        }

        getLongestGapLongStr = "N/A";
        if (total != 0) {
            longestGap = getLongestGap(single_to_double);
            if (longestGap == -1)
                getLongestGapLongStr = "N/A";
            else
                getLongestGapLongStr = "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

    }
}
