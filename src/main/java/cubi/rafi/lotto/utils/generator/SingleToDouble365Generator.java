/*
 * Builds a "S2D 1 key#" statistics card by scanning neighbouring draws in the history for
 * single-to-double transitions. Each hit stores the earlier index in longest_gaps. From those
 * indexes setUpSingleToDoubleStat derives the count, average spacing, due status, last appearance
 * and largest gap, then writes them into the given view's TextViews and colours the status view.
 * getSingleToDoubleIndexes repeats the same scan as a static helper that touches no fields or
 * views.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class SingleToDouble365Generator {

    Context context = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    View view = null;
    /**
     * Filled by setUpSingleToDoubleStat in ascending index order and read by getLongestGap.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();

    public SingleToDouble365Generator(Context context,
                                      ArrayList<String> system_numbers,
                                      ArrayList<String> system_dates,
                                      View view) {
        super();
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.view = view;
    }

    public void setUpSingleToDoubleStat() {

        ArrayList<String> single_to_double = new ArrayList<String>();
        // Pairs are (i, i+1), so the loop stops one short of the end; a history with zero or one
        // entries yields a total of 0 and every text stays "N/A" except the count.
        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            // The later-indexed number is passed first; the index recorded is i, the
            // earlier-indexed draw of the pair.
            if (new DigitMatcher(next_number, number).isSingleToDouble()) {
                single_to_double.add(number);
                longest_gaps.add(i);
            }
        }

        int total = single_to_double.size();

        int last_index_of_next = -1;
        // Indexes were added in increasing order, so position 0 is the smallest, shown as the most
        // recent appearance.
        if (total > 0)
            last_index_of_next = longest_gaps.get(0);

        String getTotalAppearedLongStr = "Appeared "+total+" time"+ Utils.getPrural(total);
        String getAverageLongStr = "N/A";
        int average=0;
        if (total != 0) {
            average = 365 / total;
            getAverageLongStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }
        String getDueLongStr = "N/A";
        int due=0;
        if (total != 0) {
            // Example: 5 hits give an average of 73; a last index of 80 gives -7, shown as "Past
            // due 7 draws".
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
            // The result comes from longest_gaps; the passed list is not read, and the value is
            // never below 0.
            int longestGap = getLongestGap(single_to_double);
            if (longestGap == -1)
                getLongestGapLongStr = "N/A";
            else
                getLongestGapLongStr = "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        String name = "S2D 1 key#";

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
        // Zero counts as not due, so the status turns red.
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
     * Returns the largest difference between neighbouring recorded indexes, or 0 with fewer than
     * two; [2, 9, 11] gives 7.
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
     * Each Integer is unboxed before ==, so values are compared, not references.
     */
    public static boolean hasNumber(ArrayList<Integer> array, int number) {
        for (int i=0; i < array.size(); i++) {
            if (array.get(i) == number) return true;
        }
        return false;
    }

    /**
     * Uses the same pair test and argument order as setUpSingleToDoubleStat but returns only the
     * indexes, leaving instance state unchanged.
     */
    public static ArrayList<Integer> getSingleToDoubleIndexes(ArrayList<String> system_numbers) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(next_number, number).isSingleToDouble()) {
                indexes.add(i);
            }
        }
        return indexes;
    }
}
