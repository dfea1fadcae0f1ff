/*
 * Finds candidate numbers whose digit group appears exactly `times` times in the draw history,
 * optionally keeping only those whose digits never decrease. It reports when such a number last
 * appeared, the average spacing, the due status and the longest gap. Candidates come from
 * RedNumbers365Generator as a number list and an index list that are read in step.
 * setUpFiveTimesStat writes the results into a card view, while setAllStats stores the same
 * results in the public fields. Both first clear longest_gaps, which getLongestGap then reads. The
 * static methods group the full history by shared digits on their own.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FiveTimesGenerator
{
    Context context = null;
    String name = null;
    ArrayList<String> system_numbers = null;
    ArrayList<String> system_dates = null;
    PickType pickType = null;
    View view = null;
    boolean isStraight = false;
    /**
     * This is the exact occurrence count a candidate needs in order to be kept. The constructors
     * that take a times argument overwrite it.
     */
    int times = 5;
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    /**
     * Only setAllStats writes these fields. setUpFiveTimesStat declares local variables with the
     * same names and leaves these fields untouched.
     */
    public int lastAppeared = 0;
    public int longestGap = 0;
    public int totalAppeared = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    /**
     * Leaves the lists, pick type and view null, so the stat methods throw NullPointerException
     * until those are supplied through the other constructors.
     */
    public FiveTimesGenerator()
    {
        super();
    }

    /**
     * This constructor sets no view or name, so only setAllStats can run. setUpFiveTimesStat would
     * throw NullPointerException at view.findViewById.
     */
    public FiveTimesGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, boolean isStraight, int times)
    {
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.isStraight = isStraight;
        this.times = times;
    }

    public FiveTimesGenerator(Context context, String name, ArrayList<String> system_numbers, ArrayList<String> system_dates, PickType pickType, View view, boolean isStraight, int times)
    {
        this.context = context;
        this.name = name;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;
        this.isStraight = isStraight;
        this.times = times;
    }

    public void setUpFiveTimesStat()
    {
        ArrayList<String> matches = new ArrayList<>();
        // Clearing first keeps a repeated call from stacking indexes from an earlier run.
        longest_gaps.clear();

        ArrayList<String> redStats = RedNumbers365Generator.getRedStats(system_numbers, pickType);
        // r.get(i) is read as the draw index of redStats.get(i), so the two lists must stay the
        // same length and in the same order.
        ArrayList<Integer> r = RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);

        for (int i = 0; i < redStats.size(); i++)
        {
            if (getNumberOfTimes(system_numbers, redStats.get(i)) == times)
            {
                // The two branches exclude each other, so each candidate is added at most once.
                if (isStraight && isStraightNumber(redStats.get(i)))
                {
                    matches.add(redStats.get(i));
                    longest_gaps.add(r.get(i));
                }
                if (!isStraight)
                {
                    matches.add(redStats.get(i));
                    longest_gaps.add(r.get(i));
                }
            }
        }

        // This local variable shadows the public field, so the longestGap field keeps its earlier
        // value here.
        int longestGap = 0;

        int NO_OF_APPEARANCE = matches.size();
        int CURRENT_INDEX = -1;
        if (NO_OF_APPEARANCE > 0)
        {
            // This is the index of the first kept candidate in the red-stats order, and it is
            // shown as the number of draws ago.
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
            // For example, 4 matches give 365 / 4 = 91. A last index of 60 then gives 31, shown as
            // "Due in 31 draws".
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
            if (longestGap != -1)
            {
                getLongestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }
        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
        ((TextView) view.findViewById(R.id.due)).setText(getDueLongStr);
        ((TextView) view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
        ((TextView) view.findViewById(R.id.average)).setText(getAverageLongStr);
        ((TextView) view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);

        if (CURRENT_INDEX != -1)
        {
            // Needs a date at the same index with at least five characters, because the first five
            // are dropped.
            CharSequence text = Html.fromHtml("Last # Appeared: <b>" + system_numbers.get(CURRENT_INDEX) + "</b>, " + system_dates.get(CURRENT_INDEX).substring(5));
            ((TextView) view.findViewById(R.id.lastDraw)).setText(text == null ? "" : text);
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // The badge is green only when getDueing is positive. Zero matches leave getDueing at 0,
        // so the badge is red.
        boolean notYetDue = getDueing > 0;
        ((TextView) view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
    }

    /** computes the stats into the public fields without touching any view */
    public void setAllStats()
    {
        ArrayList<String> matches = new ArrayList<>();
        longest_gaps.clear();

        ArrayList<String> redStats = RedNumbers365Generator.getRedStats(system_numbers, pickType);
        ArrayList<Integer> r = RedNumbers365Generator.getRedStatsIndexes(system_numbers, pickType);

        for (int i = 0; i < redStats.size(); i++)
        {
            if (getNumberOfTimes(system_numbers, redStats.get(i)) == times)
            {
                if (isStraight && isStraightNumber(redStats.get(i)))
                {
                    matches.add(redStats.get(i));
                    longest_gaps.add(r.get(i));
                }
                if (!isStraight)
                {
                    matches.add(redStats.get(i));
                    longest_gaps.add(r.get(i));
                }
            }
        }
        totalAppeared = matches.size();
        int CURRENT_INDEX = -1;
        if (totalAppeared > 0)
        {
            CURRENT_INDEX = longest_gaps.get(0);
        }
        // Set to -1 when nothing matched, so callers can tell "never" apart from index 0.
        lastAppeared = CURRENT_INDEX;
        getTotalAppearedLongStr = "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
        int getAverage;

        getAverageLongStr = "N/A";
        getDueLongStr = "N/A";
        int getDueing = 0;

        if (totalAppeared != 0)
        {
            getAverage = 365 / totalAppeared;
            getAverageLongStr = "Avg " + getAverage + " draw" + Utils.getPrural(getAverage);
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
        getLastAppearedLongStr = "N/A";
        if (totalAppeared != 0)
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

        getLongestGapLongStr = "N/A";
        if (totalAppeared != 0)
        {
            // The field changes only when something matched. Otherwise it keeps its previous
            // value, which is 0 on a fresh instance.
            longestGap = getLongestGap(matches);
            if (longestGap != -1)
            {
                getLongestGapLongStr = "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
            }
        }
    }

    /**
     * Walks longest_gaps in stored order and keeps the largest positive step. Steps of zero or
     * below are ignored, so the result is never negative. For example, [5, 12, 30] gives 18, and
     * fewer than two entries give 0.
     */
    public int getLongestGap(ArrayList<String> matches)
    {
        int result = 0;
        for (int i = 0; i < longest_gaps.size() - 1; i++)
        {
            int a = longest_gaps.get(i);
            int b = longest_gaps.get(i + 1);
            int d = b - a;
            if (d > result)
            {
                result = d;
            }
        }
        return result;
    }

    /**
     * Groups the draws so that each one joins the first existing key with which its DigitMatcher
     * common-digit count reaches the draw's length, or else starts a new key. It returns the
     * first-seen index of every group that was counted exactly 4 times.
     */
    public static ArrayList<Integer> getFiveTimestatsIndexes(ArrayList<String> allNumbers)
    {
        ArrayList<Integer> result = new ArrayList<>();
        HashMap<String, Integer> map = new HashMap<>();
        HashMap<String, Integer> map_index = new HashMap<>();
        for (int i = 0; i < allNumbers.size(); i++)
        {
            String number = allNumbers.get(i);
            boolean f = false;
            String key = null;
            for (Map.Entry<String, Integer> entry : map.entrySet())
            {
                key = entry.getKey();
                int v = new DigitMatcher(number, entry.getKey()).getNumberOfCommonDigits();
                if (v >= number.length())
                {
                    f = true;
                    break;
                }
            }
            if (f)
            {
                // After the break, key still names the entry that matched, so that group's count
                // is the one raised.
                map.put(key, map.get(key) + 1);
            }
            else
            {
                map.put(number, 1);
                // Only the first draw of a group records an index. Later members raise the count
                // without moving it.
                map_index.put(number, i);
            }
        }
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
            int v2 = entry.getValue();
            // HashMap iteration order is unspecified, so the returned indexes come in no
            // particular order.
            if (v2 == 4)
            {
                result.add(map_index.get(entry.getKey()));
            }
        }
        return result;
    }

    /**
     * Repeats the grouping from getFiveTimestatsIndexes, sorts the resulting indexes ascending,
     * and keeps the groups whose first draw shares at least the pick count minus one digits with
     * bestNumber. Each kept number is returned in digit-sorted form.
     */
    public static ArrayList<String> generateSystemNumbers(ArrayList<String> allNumbers, PickType pickType, String bestNumber)
    {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<Integer> resultIndex = new ArrayList<>();
        ArrayList<Integer> allFiveTimesIndexes = new ArrayList<>();

        /**intialize map*/
        HashMap<String, Integer> map = new HashMap<>();
        HashMap<String, Integer> map_index = new HashMap<>();
        for (int i = 0; i < allNumbers.size(); i++)
        {
            String number = allNumbers.get(i);
            boolean f = false;
            String key = null;
            for (Map.Entry<String, Integer> entry : map.entrySet())
            {
                key = entry.getKey();
                int v = new DigitMatcher(number, entry.getKey()).getNumberOfCommonDigits();
                if (v >= number.length())
                {
                    f = true;
                    break;
                }
            }
            if (f)
            {
                map.put(key, map.get(key) + 1);
            }
            else
            {
                map.put(number, 1);
                map_index.put(number, i);
            }
        }
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
            int v2 = entry.getValue();
            if (v2 == 4)
            {
                allFiveTimesIndexes.add(map_index.get(entry.getKey()));
            }
        }
        //Sort red numbers indexes
        Collections.sort(allFiveTimesIndexes, new Comparator<Integer>()
        {
            public int compare(Integer s1, Integer s2)
            {
                if (s1 == s2)
                {
                    return 0;
                }
                else
                {
                    // Draw indexes are never negative, so s1 - s2 cannot overflow and this sorts
                    // in ascending order.
                    return s1 - s2;
                }
            }
        });

        final int COMP = pickType.getNoOfPicks() - 1;
        for (int i = 0; i < allFiveTimesIndexes.size(); i++)
        {
            String a = allNumbers.get(allFiveTimesIndexes.get(i));
            String b = bestNumber;
            int c = new DigitMatcher(a, b).getNumberOfCommonDigits();
            if (c >= COMP)
            {
                // The result is digit-sorted, so permutations of one group come out as the same
                // string.
                result.add(sortString(a));
                resultIndex.add(allFiveTimesIndexes.get(i));
            }
        }
        return result;
    }

    /**
     * Joins the DigitCounter array after a string sort, so "321" becomes "123" when each element
     * holds a single digit.
     */
    public static String sortString(String str)
    {
        String result = "";
        String[] arr = new DigitCounter(str).convertToArray();
        Arrays.sort(arr);
        for (int i = 0; i < arr.length; i++)
        {
            result += arr[i];
        }
        return result;
    }

    /**
     * Counts the draws whose common-digit count with redNumber reaches the draw's length. If
     * redNumber itself appears among the draws, it counts as well.
     */
    public static int getNumberOfTimes(ArrayList<String> allNumbers, String redNumber)
    {
        int result = 0;
        for (int i = 0; i < allNumbers.size(); i++)
        {
            String number = allNumbers.get(i);
            int v = new DigitMatcher(number, redNumber).getNumberOfCommonDigits();
            if (v >= number.length())
            {
                result++;
            }
        }
        return result;
    }

    /**
     * For example, "1123" returns true and "1320" returns false at the step from 3 to 2. Fewer
     * than two digits return true, and a non-numeric element throws NumberFormatException.
     */
    public boolean isStraightNumber(String inputString)
    {
        boolean result = true;
        String[] arr = new DigitCounter(inputString).convertToArray();
        // digits must never decrease; equal neighbours are allowed
        for (int i = 0; i < arr.length - 1; i++)
        {
            int a = Integer.parseInt(arr[i]);
            int b = Integer.parseInt(arr[i + 1]);
            int d = b - a;
            if (d < 0)
            {
                result = false;
                break;
            }
        }
        return result;
    }
}
