/*
 * Finds "red" draws, those sharing all but one digit with the next entry in the list. It
 * summarizes them as a count, an average cycle, how due the next one is, how long ago the last one
 * was, and the longest gap. SetUpRedbox writes these summaries into TextViews under the view given
 * to the five-argument constructor, while SetRedNumberStat stores them in public fields. Both
 * append the red indexes to longest_gaps, which getLongestGap then reads. The static methods apply
 * the same red rule to any list without touching instance state.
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

public class RedNumbers365Generator {
    Context context = null;

    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;

    PickType pickType = null;

    View view = null;

    /**
     * Indexes into system_numbers of each red draw, in ascending order; SetUpRedbox and
     * SetRedNumberStat append to it, and getLongestGap reads it.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * Results of SetRedNumberStat; the strings stay "N/A" until it runs, and the summary strings
     * are "N/A" again whenever there are no red draws.
     */
    public int lastAppeared = 0;
    public int longestGap = 0;
    public int totalAppeared = 0;

    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    public RedNumbers365Generator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType) {
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
    }

    /**
     * Only this constructor sets view, which SetUpRedbox and setTitle both need.
     */
    public RedNumbers365Generator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View root_view) {
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;

        this.view = root_view;
    }

    public void SetUpRedbox() {
        /* get the red numbers */
        ArrayList<String> red_box = new ArrayList<String>();
        // All but one digit must match: one fewer than the pick count, e.g. 2 when getNoOfPicks
        // returns 3.
        int min_appearance = pickType.getNoOfPicks() - 1;
        // Each entry is compared with the one after it. The last entry has no follower and is
        // never counted, and an empty list skips the loop because size() - 1 is -1.
        for (int i = 0; i < system_numbers.size() - 1; ) {
            String current_number = system_numbers.get(i);
            String last_number = system_numbers.get(i + 1);

            DigitMatcher digit_evaluator = new DigitMatcher(current_number, last_number);
            if (digit_evaluator.getNumberOfCommonDigits() >= min_appearance) {
                red_box.add(current_number);
                // track the index
                longest_gaps.add(i);
            }

            i++;
        }

        /*
         * setup the last appearance variable
         * */
        int total_x_appeared = red_box.size();
        // Index of the first red draw found, which the text later reads as "draws ago"; it stays
        // -1 when there are none.
        int last_appeared = -1;
        if (total_x_appeared > 0) {
            last_appeared = longest_gaps.get(0);
        }

        String totalAppearedStr = "Appeared " + total_x_appeared + " time" + Utils.getPrural(total_x_appeared);

        int cycle_every;
        String cycleEvery = "N/A";
        if (total_x_appeared != 0) {
            // Integer division over a 365-draw span, e.g. 10 red draws give 36.
            cycle_every = 365 / total_x_appeared;
            cycleEvery = "Avg " + cycle_every + " draw" + Utils.getPrural(cycle_every);
        } else {
            cycle_every = 0;
        }

        String dueText = "N/A";
        int due = 0;
        if (total_x_appeared != 0) {
            // Average cycle minus the draws since the last red one, e.g. 36 - 40 = -4 gives "Past
            // due 4", and 36 - 30 gives "Due in 6".
            due = cycle_every - last_appeared;
            if (due < 0) {
                int past_due = -due;
                dueText = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
            } else {
                dueText = "Due in " + due + " draw" + Utils.getPrural(due);
            }
        }

        String last_appeared_long_str = "N/A";
        if (total_x_appeared != 0) {
            if (last_appeared == -1) {
                last_appeared_long_str = "N/A";
            } else {
                last_appeared_long_str = "Last " + last_appeared + " draw" + Utils.getPrural(last_appeared) + " ago";
            }
        }

        String longestGapLongStr = "N/A";
        if (total_x_appeared != 0) {
            // setup the longest gap variable
            int longestGap = getLongestGap(red_box);
            if (longestGap != -1) {
                longestGapLongStr = "Longest gap " + Integer.toString(longestGap) + " draw" + Utils.getPrural(longestGap);
            }
        }

        // set up text
        ((TextView) view.findViewById(R.id.name)).setText("Red Numbers");
        ((TextView) view.findViewById(R.id.total)).setText(totalAppearedStr);
        ((TextView) view.findViewById(R.id.due)).setText(dueText);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(last_appeared_long_str);
        ((TextView) view.findViewById(R.id.average)).setText(cycleEvery);
        ((TextView) view.findViewById(R.id.longestGap)).setText(longestGapLongStr);


        // The date line shows the red draw's number in bold and its date from the sixth character
        // on; it is hidden when no red draw exists.
        if (last_appeared != -1) {
            Spanned last_drawn_date_ft = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(last_appeared) + "</b>, " + system_dates.get(last_appeared).substring(5));

            ((TextView) view.findViewById(R.id.lastDraw)).setText(last_drawn_date_ft == null ? "" : last_drawn_date_ft);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // green while still due in some draws, red when due now or past due
        boolean notYetDue = due > 0;
        ((TextView) view.findViewById(R.id.status))
                .setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
    }

    /**
     * Replaces the "Red Numbers" heading that SetUpRedbox writes, so it must be called after
     * SetUpRedbox to take effect.
     */
    public void setTitle(String title) {
        ((TextView) view.findViewById(R.id.name)).setText(title);
    }

    /**
     * Does the same computation as SetUpRedbox, but stores the results in the public fields and
     * touches no view, so the four-argument constructor is enough.
     */
    public void SetRedNumberStat() {
        /* get the red numbers */
        ArrayList<String> red_box = new ArrayList<>();
        int min_appearance = pickType.getNoOfPicks() - 1;
        for (int i = 0; i < system_numbers.size() - 1; ) {
            String current_number = system_numbers.get(i);
            String last_number = system_numbers.get(i + 1);

            DigitMatcher digit_evaluator = new DigitMatcher(current_number, last_number);
            if (digit_evaluator.getNumberOfCommonDigits() >= min_appearance) {
                red_box.add(current_number);
                // track the index
                longest_gaps.add(i);
            }

            i++;
        }

        /*
         * setup the last appearance variable
         * */
        totalAppeared = red_box.size();
        // lastAppeared and totalAppeared are overwritten on each call, while longestGap keeps its
        // earlier value when there are no red draws.
        lastAppeared = -1;
        if (totalAppeared > 0) {
            lastAppeared = longest_gaps.get(0);
        }

        getTotalAppearedLongStr = "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);

        int cycle_every;
        getAverageLongStr = "N/A";
        if (totalAppeared != 0) {
            cycle_every = 365 / totalAppeared;
            getAverageLongStr = "Avg " + cycle_every + " draw" + Utils.getPrural(cycle_every);
        } else {
            cycle_every = 0;
        }

        getDueLongStr = "N/A";
        if (totalAppeared != 0) {
            int due = cycle_every - lastAppeared;
            if (due < 0) {
                due = -due;
                getDueLongStr = "Past due " + due + " draw" + Utils.getPrural(due);
            } else {
                getDueLongStr = "Due in " + due + " draw" + Utils.getPrural(due);
            }
        }

        getLastAppearedLongStr = "N/A";
        if (totalAppeared != 0) {
            if (lastAppeared == -1) {
                getLastAppearedLongStr = "N/A";
            } else {
                getLastAppearedLongStr = "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
            }
        }

        getLongestGapLongStr = "N/A";
        if (totalAppeared != 0) {
            // setup the longest gap variable
            longestGap = getLongestGap(red_box);
            if (longestGap != -1) {
                getLongestGapLongStr = "Longest gap " + Integer.toString(longestGap) + " draw" + Utils.getPrural(longestGap);
            }
        }
    }

    /*
     * Get the index of str in the system numbers
     *
     * @param String str
     * @return index, or -1 if not found
     * */
    public int getIndexs(String str) {
        int indx = -1;

        // The comparison ignores case, and the first match wins.
        for (int i = 0; i < system_numbers.size(); i++) {
            if (system_numbers.get(i).equalsIgnoreCase(str)) {
                return i;
            }
        }

        return indx;
    }

    /*
     * Get the longest gap between two tracked red number indexes
     *
     * @param ArrayList<String> red box data
     * @return integer value
     * */
    public int getLongestGap(ArrayList<String> red_box_data) {
        int longest_gap = 0;

        // Largest difference between neighbouring tracked indexes, e.g. [2, 10, 15] gives 8; with
        // fewer than two indexes the loop does not run and 0 is returned.
        for (int i = 0; i < longest_gaps.size() - 1; i++) {
            // get the indexes
            int first = longest_gaps.get(i);
            int second = this.longest_gaps.get(i + 1);

            if (second - first > longest_gap) {
                longest_gap = second - first;
            }
        }

        return longest_gap;
    }


    /**
     * Applies the same red rule as SetUpRedbox and returns the red draws' indexes in ascending
     * order, without touching instance state.
     */
    public static ArrayList<Integer> getRedStatsIndexes(ArrayList<String> system_numbers, PickType pickType) {
        ArrayList<Integer> indexes = new ArrayList<>();
        /* get the red numbers */
        int min_appearance = pickType.getNoOfPicks() - 1;
        for (int i = 0; i < system_numbers.size() - 1; ) {
            String current_number = system_numbers.get(i);
            String last_number = system_numbers.get(i + 1);

            DigitMatcher digit_evaluator = new DigitMatcher(current_number, last_number);
            if (digit_evaluator.getNumberOfCommonDigits() >= min_appearance) {
                // track the index
                indexes.add(i);
            }

            i++;
        }
        return indexes;
    }

    /*
     * Get the RED NUMBERS from the List
     *
     * @param ArrayList<String> system_numbers
     * @param PickType pickType
     * @return ArrayList<String>
     * */
    public static ArrayList<String> getRedStats(ArrayList<String> system_numbers, PickType pickType) {
        // Applies the same rule and returns the red draws themselves, in list order.
        ArrayList<String> red_box = new ArrayList<>();

        /* get the red numbers */
        int min_appearance = pickType.getNoOfPicks() - 1;
        for (int i = 0; i < system_numbers.size() - 1; ) {
            String current_number = system_numbers.get(i);
            String last_number = system_numbers.get(i + 1);

            DigitMatcher digit_evaluator = new DigitMatcher(current_number, last_number);
            if (digit_evaluator.getNumberOfCommonDigits() >= min_appearance) {
                red_box.add(current_number);
            }

            i++;
        }

        return red_box;
    }

    /*
     * Check if the array list contains the string
     *
     * @param ArrayList<String> list data
     * @param String
     * */
    public static boolean hasNumber(ArrayList<String> list, String str) {
        boolean found = false;

        // Scans the whole list even after a match; the comparison ignores case.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(str)) {
                found = true;
            }
        }

        return found;
    }

    /*
     * Check if the array list contains the value
     *
     * @param ArrayList<Integer> list data
     * @param int
     * */
    public static boolean hasNumber(ArrayList<Integer> list, int str) {
        boolean found = false;

        for (int i = 0; i < list.size(); i++) {
            // The elements are unboxed, so values are compared by number.
            if (list.get(i) == str) {
                found = true;
            }
        }

        return found;
    }

}
