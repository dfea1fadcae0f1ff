/*
 * Builds an Odd or Even statistics card. getOddEvenStatsIndexes picks the indexes of draws that
 * share enough digits with the draw after them and whose last digit has the wanted parity.
 * SetUpOddEvenStat turns those indexes into count, average, due, last-seen and longest-gap texts
 * plus a green or red status. The constructor only stores its arguments; SetUpOddEvenStat reads
 * them and writes into the card's views.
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

/**
 * Odd (or Even) numbers among the draws that share at least getNoOfPicks()-1 digits with the
 * draw that follows them. A number is odd when its last digit is.
 */
public class OddEvenNumberRGenerator {

    Context context = null;
    String name = null;
    /**
     * Draw numbers, index-aligned with system_dates; the card reads an index as how many draws
     * ago.
     */
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    PickType pickType = null;
    View view = null;

    /**
     * name is "Odd" or "Even"; it is also the title of the card.
     */
    public OddEvenNumberRGenerator(Context context, String name,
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

    public void SetUpOddEvenStat() {

        ArrayList<Integer> longest_gaps = getOddEvenStatsIndexes(system_numbers, pickType, name);

        int total = longest_gaps.size();

        int last_index_of_next = -1;
        // Indexes come in increasing order, so the first is the smallest and is shown as draws
        // ago; it stays -1 when there are no matches.
        if (total > 0)
            last_index_of_next = longest_gaps.get(0);

        String getTotalAppearedLongStr = "Appeared "+total+" time"+ Utils.getPrural(total);
        String getAverageLongStr = "N/A";
        int average=0;
        if (total != 0) {
            // Integer division of 365 by the count: 5 matches give 73.
            average = 365 / total;
            getAverageLongStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }
        String getDueLongStr = "N/A";
        int due=0;
        if (total != 0) {
            // Example: average 73 with last index 80 gives due -7, shown as Past due 7 draws; last
            // index 70 gives Due in 3 draws.
            due = average - last_index_of_next;
            if (due < 0) {
                int pastDue = -due;
                getDueLongStr = "Past due "+pastDue+" draw"+Utils.getPrural(pastDue);
            } else
                getDueLongStr = "Due in "+due+" draw"+Utils.getPrural(due);
        }
        String getLastAppearedLongStr = "N/A";
        if (total != 0)
            getLastAppearedLongStr = "Last "+last_index_of_next+" draw"+Utils.getPrural(last_index_of_next)+" ago";

        String getLongestGapLongStr = "N/A";
        if (total != 0) {
            int longestGap = 0;
            for (int i=0; i < longest_gaps.size()-1; i++) {
                // Largest difference between consecutive indexes: indexes 2, 9, 30 give 21. With a
                // single index the loop does not run and the gap stays 0.
                int gap = longest_gaps.get(i+1) - longest_gaps.get(i);
                if (gap > longestGap)
                    longestGap = gap;
            }
            getLongestGapLongStr = "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView)view.findViewById(R.id.average)).setText(getAverageLongStr);
        ((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);
        if (last_index_of_next != -1) {
            // The date is shown without its first five characters.
            CharSequence s = Html.fromHtml("Last # Appeared: <b>" +
                    system_numbers.get(last_index_of_next)+ "</b>, "+
                    system_dates.get(last_index_of_next).substring(5));
            if (s == null) s = "";
            ((TextView)view.findViewById(R.id.lastDraw)).setText(s);
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // Only a positive due turns the status green.
        boolean isDue = true;
        // A due of exactly 0 also turns red, and so does the 0 left when there are no matches.
        if (due <= 0) isDue = false;

        ((TextView)view.findViewById(R.id.status)).setBackgroundColor(
                context.getResources().getColor(isDue?R.color.green_light:R.color.red_light));
    }

    /**
     * Indexes, in increasing order, of the R draws whose number is odd ("Odd") or even ("Even").
     */
    public static ArrayList<Integer> getOddEvenStatsIndexes(ArrayList<String> system_numbers, PickType pickType, String name) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // With three picks, a draw needs at least two digits in common with the next draw.
        int matchCount = pickType.getNoOfPicks()-1;
        boolean odd = name.equalsIgnoreCase("Odd");
        // Each draw is compared with the one after it, so the last draw is never counted, and a
        // list of zero or one draws gives no indexes.
        for (int i=0; i < system_numbers.size()-1; i++) {
            String number = system_numbers.get(i);
            String next_number = system_numbers.get(i+1);
            if (new DigitMatcher(number, next_number).getNumberOfCommonDigits() < matchCount)
                continue;
            // Only the last digit decides: "407" is odd, "410" is even. The name is matched
            // case-insensitively, so any name other than Odd counts as Even.
            boolean isOdd = (number.charAt(number.length()-1) - '0') % 2 == 1;
            if (isOdd == odd)
                indexes.add(i);
        }
        return indexes;
    }
}
