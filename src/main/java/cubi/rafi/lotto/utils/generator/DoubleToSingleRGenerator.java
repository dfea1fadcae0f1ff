/*
 * Finds pairs of consecutive draws that match the double-to-single pattern, then fills a stats
 * card view with the pattern's count, when it last occurred, its average spacing, how due it is,
 * and its longest gap. The constructor only stores the draw list, the parallel date list, the pick
 * type and the card view. setUpDoubleToSingleStat does all the work and records the index of each
 * matching pair in longest_gaps, which getLongestGap then reads. The static helpers repeat the
 * same pair test or search a list, and they use no instance state.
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

public class DoubleToSingleRGenerator
{
    Context context = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    PickType pickType = null;
    View view = null;
    /**
     * Holds the draw indexes of the matching pairs, in increasing order. setUpDoubleToSingleStat
     * fills it and getLongestGap reads it. It is only ever appended to, so it grows with each call
     * on the same instance.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    public DoubleToSingleRGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view)
    {
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
    }

    public void setUpDoubleToSingleStat()
    {
        ArrayList<String> matches = new ArrayList<>();
        // A pair qualifies when its DigitMatcher common-digit count is at least the pick count
        // minus one, for example 3 for a four-digit game, and isSingleToDouble also holds.
        int COMP = pickType.getNoOfPicks() - 1;
        // The loop stops one short of the end so that i + 1 stays in range. A list with fewer than
        // two draws yields no matches and every figure shows "N/A".
        for (int i = 0; i < system_numbers.size() - 1; i++)
        {
            String a = system_numbers.get(i);
            String b = system_numbers.get(i + 1);
            int c = new DigitMatcher(a, b).getNumberOfCommonDigits();
            if (c >= COMP && new DigitMatcher(a, b).isSingleToDouble())
            {
                matches.add(a);
                longest_gaps.add(i);
            }
        }

        int longestGap = 0;

        int NO_OF_APPEARANCE = matches.size();
        int CURRENT_INDEX = -1;
        if (NO_OF_APPEARANCE > 0)
        {
            // This is the first match found, which has the lowest index because indexes are
            // appended in increasing order. The code uses this list index directly as the number
            // of draws ago.
            CURRENT_INDEX = longest_gaps.get(0);
        }
        String getTotalAppearedLongStr = "Appeared " + NO_OF_APPEARANCE + " time" + Utils.getPrural(NO_OF_APPEARANCE);
        int getAverage;

        String getAverageLongStr = "N/A";
        String getDueLongStr = "N/A";
        int getDueing = 0;

        if (NO_OF_APPEARANCE != 0)
        {
            // average spacing over a year of draws
            getAverage = 365 / NO_OF_APPEARANCE;
            getAverageLongStr = "Avg " + getAverage + " draw" + Utils.getPrural(getAverage);
            // For example, 5 matches give an average of 365 / 5 = 73. If the last match sits at
            // index 80, the result is 73 - 80 = -7, which is shown as "Past due 7 draws".
            getDueing = getAverage - CURRENT_INDEX;
            if (getDueing < 0)
            {
                getDueLongStr = "Past due " + (getDueing * (-1)) + " draw" + Utils.getPrural(getDueing * (-1));
            }
            else
            {
                getDueLongStr = "Due in " + getDueing + " draw" + Utils.getPrural(getDueing);
            }
        }
        String getLastAppearedLongStr = "N/A";
        if (NO_OF_APPEARANCE != 0)
        {
            if (CURRENT_INDEX == -1)
            {
                getLastAppearedLongStr = "N/A";
            }
            else
            {
                getLastAppearedLongStr = "Last " + CURRENT_INDEX + " draw" + Utils.getPrural(CURRENT_INDEX) + " ago";
            }
        }

        String getLongestGapLongStr = "N/A";
        if (NO_OF_APPEARANCE != 0)
        {
            longestGap = getLongestGap(matches);
            // With only one match, getLongestGap returns 0, so this line shows a gap of 0.
            if (longestGap != -1)
            {
                getLongestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }
        ((TextView) view.findViewById(R.id.name)).setText("Double To Single R");
        ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView) view.findViewById(R.id.average)).setText(getAverageLongStr);
        ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);

        if (CURRENT_INDEX != -1)
        {
            // system_dates must line up with system_numbers index for index. substring(5) drops
            // the first five characters of the date, and a date shorter than that throws
            // StringIndexOutOfBoundsException.
            CharSequence r = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(CURRENT_INDEX) + "</b>, " + system_dates.get(CURRENT_INDEX).substring(5));
            ((TextView) view.findViewById(R.id.lastDraw)).setText(r == null ? "" : r);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // The badge is green only when getDueing is positive. With no matches getDueing stays 0,
        // so the badge is red, and it is also red when a pattern is exactly due.
        boolean notYetDue = getDueing > 0;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
    }

    /**
     * Returns the first index whose draw equals number, ignoring case, or -1 when no draw does.
     */
    public int getIndexs(String number)
    {
        int c = -1;
        for (int i = 0; i < system_numbers.size(); i++)
        {
            if (system_numbers.get(i).equalsIgnoreCase(number))
            {
                return i;
            }
        }
        return c;
    }

    /**
     * Returns the largest step between neighbouring entries of longest_gaps. For example, [3, 10,
     * 40] gives steps 7 and 30, so the result is 30. With fewer than two entries it returns 0.
     */
    public int getLongestGap(ArrayList<String> matches)
    {
        int c = 0;
        for (int i = 0; i < longest_gaps.size() - 1; i++)
        {
            int a = longest_gaps.get(i);
            int b = longest_gaps.get(i + 1);
            int d = b - a;
            if (d > c)
            {
                c = d;
            }
        }
        return c;
    }

    /**
     * Applies the same consecutive-pair test as setUpDoubleToSingleStat, but only returns the
     * matching indexes in increasing order, without touching any view or field.
     */
    public static ArrayList<Integer> getDoubleToSingleIndexes(ArrayList<String> system_numbers, PickType pickType)
    {
        ArrayList<Integer> result = new ArrayList<>();
        int COMP = pickType.getNoOfPicks() - 1;
        for (int i = 0; i < system_numbers.size() - 1; i++)
        {
            String a = system_numbers.get(i);
            String b = system_numbers.get(i + 1);
            int c = new DigitMatcher(a, b).getNumberOfCommonDigits();
            if (c >= COMP && new DigitMatcher(a, b).isSingleToDouble())
            {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Compares each entry to number ignoring case, and returns false for an empty list.
     */
    public static boolean hasNumber(ArrayList<String> target, String number)
    {
        boolean result = false;
        for (int i = 0; i < target.size(); i++)
        {
            if (target.get(i).equalsIgnoreCase(number))
            {
                return true;
            }
        }
        return result;
    }

    public static boolean hasNumber(ArrayList<Integer> target, int index)
    {
        boolean result = false;
        for (int i = 0; i < target.size(); i++)
        {
            // The Integer entry is unboxed to int here, so values are compared, not object
            // references.
            if (target.get(i) == index)
            {
                return true;
            }
        }
        return result;
    }
}
