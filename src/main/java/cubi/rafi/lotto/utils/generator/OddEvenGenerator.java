/*
 * Shows statistics for one odd/even pattern in a list of draws. getNumberMap turns each draw into
 * a pattern of E and O letters. setupStatistics collects the indexes of draws whose pattern equals
 * the title. From them it derives the count, an average interval, a due estimate, the first
 * matching index and the longest gap, and writes these into the TextViews of the given view.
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
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class OddEvenGenerator {
    Context context = null;
    String title = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    PickType pickType = null;
    View view = null;
    /**
     * Digit membership sets; a digit is even only if found in even_numbers.
     */
    public static String even_numbers = "02468";
    public static String odd_numbers = "13579";

    /**
     * Holds the list indexes of matching draws in ascending order, filled by setupStatistics and
     * read by getLongestGap.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
    public int lastAppeared = 0, longestGap = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    public OddEvenGenerator(Context context, String title, ArrayList<String> systemNumbers, ArrayList<String> systemDates, PickType pickType, View view) {
        this.title = title;
        this.context = context;
        this.system_numbers = systemNumbers;
        this.system_dates = systemDates;
        this.pickType = pickType;
        this.view = view;
    }

    /**
     * Leaves title and view null, which setupStatistics needs, so only the static mapping helpers
     * fit objects built this way.
     */
    public OddEvenGenerator(Context context, ArrayList<String> systemNumbers, ArrayList<String> systemDates, PickType pickType) {
        this.context = context;
        this.system_numbers = systemNumbers;
        this.system_dates = systemDates;
        this.pickType = pickType;
    }

    /**
     * Returns the positions whose pattern equals selected, ignoring case, such as 0 and 2 for
     * ["135", "246", "357"] with "OOO".
     */
    public static ArrayList<Integer> getRedIndexes(ArrayList<String> items, String selected) {
        ArrayList<Integer> returnArr = new ArrayList<Integer>();
        for(int l=0; l < items.size(); l++) {
            String item = items.get(l);
            String map = getNumberMap(item);
            if(map.equalsIgnoreCase(selected)) {
                returnArr.add(l);
            }
        }

        return returnArr;
    }

    public void setupStatistics() {
        String selected = this.title;
        ArrayList<String> new_items = new ArrayList<String>();

        for(int l=0; l < this.system_numbers.size(); l++) {
            String item = this.system_numbers.get(l);
            String map = getNumberMap(item);
            if(map.equalsIgnoreCase(selected)) {
                new_items.add(item);
                longest_gaps.add(l);
            }
        }

        int total_draws = new_items.size();
        int last_appeared = -1;
        int due_when = 0;
        // The first match has the lowest index, and the labels treat that index as the number of
        // draws ago.
        if(total_draws > 0) last_appeared = longest_gaps.get(0);
        String value = "Appeared " + total_draws + " time" + Utils.getPrural(total_draws);

        int average = 0;
        String getAverageStr = "N/A";
        // Matches at 2, 5 and 11 give total 3, average 365/3 = 121, and due 121 - 2 = 119.
        if(total_draws != 0) { average = 365 / total_draws; //365 = # of days in a year
            getAverageStr = "Avg " + average + " draw" + Utils.getPrural(average);
        }

        String getDueStr = "N/A";
        // A first match index larger than the average gives a negative value, shown as past due.
        if(total_draws != 0) { due_when = average - last_appeared;
            if( due_when < 0 ) { getDueStr = "Past due " + (0 - due_when) + " draw" + Utils.getPrural((0 - due_when)); }
            else { getDueStr = "Due in " + due_when + " draw" + Utils.getPrural(due_when); }
        }

        String getLastAppearedStr = "N/A";
        if(total_draws != 0) {
            getLastAppearedStr = last_appeared == -1 ? "N/A" : "Last " + last_appeared + " draw" + Utils.getPrural(last_appeared) + " ago";
        }

        String getLongestGapStr = "N/A";
        if(total_draws != 0) {
            // The gap comes from the longest_gaps field filled by the loop above, so it must run
            // after that loop.
            int longest_gap = getLongestGap(new_items);
            if(longest_gap != -1) getLongestGapStr = "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(this.title);
        ((TextView)view.findViewById(R.id.total)).setText(value);
        ((TextView)view.findViewById(R.id.due)).setText(getDueStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView)view.findViewById(R.id.average)).setText(getAverageStr);
        ((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        // STATUS
        if(last_appeared != -1) {
            // The first five characters of the date string are dropped before it is shown.
            String from_html = "Last # Appeared: <b>" + this.system_numbers.get(last_appeared) + "</b>, " + this.system_dates.get(last_appeared).substring(5);
            Spanned html = Html.fromHtml(from_html);
            ((TextView)view.findViewById(R.id.lastDraw)).setText(html == null ? "" : html);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // With no matches, due_when stays 0, so the status is red; it is green only when due_when
        // is positive.
        int status_color = due_when > 0 ? R.color.green_light : R.color.red_light;
        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status_color));
    }

    private void storeMappedDraw(String numbers, PickType pickTypenew) {
        PickType pick3 = PickType.pick3;
        PickType pick4 = PickType.pick4;
    }

    /**
     * Each element of the digit counter's array becomes one letter, so "123" maps to "OEO" if the
     * array holds the digits in that order.
     */
    public static String getNumberMap(String numbers) {
        String returnStr = "";

        DigitCounter digitCounter = new DigitCounter(numbers);
        String sorted_numbers [] = digitCounter.convertToArray();
        for(int l=0; l < sorted_numbers.length; l++) {
            String current = mapDigit(sorted_numbers[l]);
            returnStr += current;
        }

        return returnStr;
    }

    /**
     * Any value that is not found in even_numbers, including non-digits, maps to "O".
     */
    private static String mapDigit(String digit) {
        String map_sign = "";
        if(even_numbers.contains(digit)) { map_sign = "E"; }
        else { map_sign = "O"; }

        return map_sign;
    }

    /**
     * Takes the largest difference between adjacent stored indexes: indexes 2, 5 and 11 give 6. A
     * single match gives 0.
     */
    public int getLongestGap(ArrayList<String> items)  {
        int longest_gap = 0;
        for(int l=0; l < this.longest_gaps.size() - 1; l++) {
            int current  = this.longest_gaps.get(l);
            int next  = this.longest_gaps.get(l + 1);
            int new_gap = next - current;
            if(new_gap > longest_gap) {
                longest_gap = new_gap;
            }
        }

        return longest_gap;
    }
}
