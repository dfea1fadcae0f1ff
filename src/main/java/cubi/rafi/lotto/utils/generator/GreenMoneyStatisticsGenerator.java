/*
 * Computes hit statistics for one category of past draws and writes them into a stats view. The
 * constructor splits each GreenMoney record into index-aligned lists of full, green and gold
 * numbers plus the record's draw date. Each set...Statistics method pairs record i with the system
 * number at the position just before that record's date in system_dates, keeps the numbers that
 * qualify, and appends each hit's index to the shared longest_gaps list. It then turns those hits
 * into count, average, due, last-appeared and longest-gap texts and fills the view's TextViews.
 * getGreenHistory walks the same pairs but returns labelled GreenMoney entries and leaves the view
 * and longest_gaps untouched.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenMoneyStatisticsGenerator
{
    Context context = null;
    View view = null;
    String title = null;
    /**
     * Supplies noOfPicks, the minimum number of shared digits that the digit-based checks require.
     */
    PickType pickType = null;

    /**
     * One list per GreenMoney record, parsed from its comma-separated FULL_NUMBERS; index i here
     * lines up with index i of green_numbers, gold_numbers and both date lists.
     */
    ArrayList<List<String>> full_numbers = new ArrayList<List<String>>();
    ArrayList<List<String>> green_numbers = new ArrayList<List<String>>();
    ArrayList<String> green_number_dates = new ArrayList<String>();
    ArrayList<List<String>> gold_numbers = new ArrayList<List<String>>();
    ArrayList<String> gold_number_dates = new ArrayList<String>();
    /**
     * system_numbers and system_dates are parallel: one index gives a draw's number and its date,
     * and indexOf on system_dates finds a record's draw.
     */
    ArrayList<String> system_numbers = new ArrayList<String>();
    ArrayList<String> system_dates = new ArrayList<String>();
    /**
     * Indexes into system_numbers, one per hit, appended in record order by each set...Statistics
     * method. It is never cleared, so if two of those methods are called on one instance, the
     * second also sees the first one's hits.
     */
    ArrayList<Integer> longest_gaps = new ArrayList<>();

    public int lastAppeared = 0;
    public int longestGap = 0;
    public String getLastAppearedLongStr = "N/A";
    public String getLongestGapLongStr = "N/A";
    public String getTotalAppearedLongStr = "N/A";
    public String getAverageLongStr = "N/A";
    public String getDueLongStr = "N/A";

    /**
     * The caller's system lists are kept by reference, not copied, so later changes to them show
     * up in every statistic.
     */
    public GreenMoneyStatisticsGenerator(Context context, String title, ArrayList<String>system_numbers, ArrayList<String>system_dates, ArrayList<GreenMoney>green_money_list, PickType pickType, View view)
    {
        this.title = title;
        this.context = context;
        this.system_numbers = system_numbers;
        this.system_dates = system_dates;
        this.pickType = pickType;
        this.view = view;

        full_numbers.clear();
        green_numbers.clear();
        green_number_dates.clear();

        // A null green_money_list, or a null FULL_NUMBERS, GREEN_NUMBERS or GOLD_NUMBERS field,
        // throws NullPointerException here.
        for (int i=0; i< green_money_list.size(); i++)
        {
            GreenMoney greenMoney =  green_money_list.get(i);
            // The regex also strips spaces around each comma, so "123 , 456" yields ["123",
            // "456"]. Arrays.asList returns fixed-size lists.
            full_numbers.add(Arrays.asList(greenMoney.FULL_NUMBERS.split("\\s*,\\s*")));
            green_numbers.add(Arrays.asList(greenMoney.GREEN_NUMBERS.split("\\s*,\\s*")));
            green_number_dates.add(greenMoney.DRAW_DATE);

            // Gold numbers are stored at the same index as the record's full and green numbers, so
            // index i always refers to one record.
            gold_numbers.add(Arrays.asList(greenMoney.GOLD_NUMBERS.split("\\s*,\\s*")));
            // The draw date is stored for both colours, so green_number_dates and
            // gold_number_dates hold the same value at each index.
            gold_number_dates.add(greenMoney.DRAW_DATE);
        }
    }

    /**
     * Counts full numbers that are also gold numbers for their record and share at least noOfPicks
     * digits with the preceding system number, then fills the stats view.
     */
    public void setGoldStatistics()
    {
        ArrayList<String> goldNumbers = new ArrayList<>();
        int noOfPicks = pickType.getNoOfPicks();

        for (int i=0; i<full_numbers.size();i++)
        {
            // Get numbers available for this category
            List<String> full_system_numbers = full_numbers.get(i);

            // Get gold number for the corresponding game of this green money date
            List<String> gold_system_numbers = gold_numbers.get(i);

            // Gold dates equal green dates, so this lookup finds the same index as the one in
            // setGreenMoneyStatistics.
            String green_number_date = gold_number_dates.get(i);

            // indexOf returns the first matching position, or -1 when the date is absent.
            int system_number_date_index = system_dates.indexOf(green_number_date);

            // Index 0 has no earlier system number, so the record is skipped. A missing date (-1)
            // becomes -2 after the decrement and is skipped by the next check.
            if (system_number_date_index == 0) continue;

            else system_number_date_index--;

            if (system_number_date_index < 0) continue;

            String main_system_number = system_numbers.get(system_number_date_index);

            for (int j=0; j<full_system_numbers.size(); j++)
            {
                String other_system_number = full_system_numbers.get(j);

                // Gold membership is tested case-insensitively by isAGoldNumber.
                if (!isAGoldNumber(other_system_number, gold_system_numbers)) continue;

                DigitMatcher digitMatcher = new DigitMatcher(main_system_number, other_system_number);

                // A pair is rejected when DigitMatcher counts fewer than noOfPicks shared digits.
                if (digitMatcher.getNumberOfCommonDigits() < noOfPicks) continue;

                goldNumbers.add(other_system_number);
                // The index is appended once per qualifying number, so a record with two hits adds
                // it twice, which gives a zero gap in getLongestGap.
                longest_gaps.add(system_number_date_index);
            }
        }

        int gold_counts = goldNumbers.size();

        int lastAppeared = -1;
        // This local shadows the public field lastAppeared. It takes the index of the hit appended
        // last, which is the last in record order and not necessarily the largest index.
        if (gold_counts > 0) lastAppeared = longest_gaps.get(longest_gaps.size()-1);

        String totalAppeared = "Appeared "+gold_counts  +" time"+ Utils.getPrural(gold_counts);
        int average = 0;
        String averageStr = "N/A";
        if (gold_counts != 0)
        {
            // Integer division spreads 365 over the hit count: 4 hits give 91, and more than 365
            // hits give 0.
            average = (365 / gold_counts);
            averageStr =   "Avg "+ average+" draw"+ Utils.getPrural(average);
        }

        String dueStr = "N/A";
        int due = 0;
        if (gold_counts != 0)
        {
            // The average is compared with lastAppeared, an index into system_numbers: an average
            // of 91 with lastAppeared 100 gives -9, reported as past due by 9 draws.
            due = average - lastAppeared;

            if (due < 0)
            {
                int pastDue = -due;
                dueStr = "Past due "+ pastDue +" draw"+ Utils.getPrural(pastDue);
            }
            else dueStr = "Due in "+ due +" draw"+ Utils.getPrural(due);
        }

        String getLastAppearedStr = "N/A";
        if (gold_counts != 0) getLastAppearedStr = lastAppeared == -1 ? "N/A" : "Last "+lastAppeared +" draw"+ Utils.getPrural(lastAppeared)+" ago";

        String getLongestGapStr = "N/A";
        if (gold_counts != 0)
        {
            // The gap is measured on the spacing of the indexes in longest_gaps.
            int longestGap = getLongestGap(goldNumbers);
            getLongestGapStr = longestGap == -1 ? "N/A" : "Longest gap "+ longestGap+" draw"+ Utils.getPrural(longestGap);
        }

        // Update view with the latest stat
        // Set title, total, due, average, longest_gap and last_appeared TextViews
        ((TextView)this.view.findViewById(R.id.name)).setText(title);
        ((TextView)this.view.findViewById(R.id.total)).setText(totalAppeared);
        ((TextView)this.view.findViewById(R.id.due)).setText(dueStr);
        ((TextView)this.view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView)this.view.findViewById(R.id.average)).setText(averageStr);
        ((TextView)this.view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        // lastAppeared stays -1 only when there were no hits. Otherwise the number and date at
        // that index are shown on the lastDraw line.
        if (lastAppeared != -1)
        {
            // substring(5) drops the first five characters of the stored date. It throws
            // StringIndexOutOfBoundsException if the date is shorter than that.
            String message = "Last # Appeared: <b>"+ system_numbers.get(lastAppeared) +"</b>, "+ system_dates.get(lastAppeared).substring(5);
            // Html.fromHtml turns the <b> tags into a bold span around the number.
            Spanned spanned = Html.fromHtml(message);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setText(spanned == null ? "" : spanned);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        // Only a positive due paints the status view green. Zero hits leave due at 0, so that case
        // shows red, as does being exactly due.
        boolean status = due > 0 ? true : false;
        ((TextView) this.view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Works like setGoldStatistics, but a full number counts only if it appears in the record's
     * green list.
     */
    public void setGreenMoneyStatistics()
    {
        ArrayList<String> greenNumbers = new ArrayList<>();
        int noOfPicks = pickType.getNoOfPicks();

        for (int i=0; i<full_numbers.size();i++)
        {
            // Get numbers available for this category
            List<String> full_system_numbers = full_numbers.get(i);

            // Get green number for the corresponding game of this green money date
            List<String> green_system_numbers = green_numbers.get(i);
            // The green date picks the system number one position before it, the same pairing used
            // by every other method here.
            String green_number_date = green_number_dates.get(i);
            int system_number_date_index = system_dates.indexOf(green_number_date);

            if (system_number_date_index == 0) continue;

            else system_number_date_index--;

            if (system_number_date_index < 0) continue;

            String main_system_number = system_numbers.get(system_number_date_index);

            for (int j=0; j<full_system_numbers.size(); j++)
            {
                String other_system_number = full_system_numbers.get(j);

                // Green membership is a case-insensitive match against the record's own green
                // list.
                if (!isAGreenNumber(other_system_number, green_system_numbers)) continue;

                DigitMatcher digitMatcher = new DigitMatcher(main_system_number, other_system_number);

                if (digitMatcher.getNumberOfCommonDigits() < noOfPicks) continue;

                greenNumbers.add(other_system_number);
                // Appends to the same longest_gaps that the gold and other statistics methods use.
                longest_gaps.add(system_number_date_index);
            }
        }

        int green_counts = greenNumbers.size();

        int lastAppeared = -1;
        if (green_counts > 0) lastAppeared = longest_gaps.get(longest_gaps.size()-1);

        String totalAppeared = "Appeared "+green_counts +" time"+Utils.getPrural(green_counts);
        int average = 0;
        String averageStr = "N/A";
        if (green_counts != 0)
        {
            // Same spread as the gold figure: 5 hits give 73.
            average = (365 / green_counts);
            averageStr =  "Avg "+average +" draw"+Utils.getPrural(average);
        }

        String dueStr = "N/A";
        int due = 0;
        if (green_counts != 0)
        {
            // A due of 0 prints "Due in 0 draw" plus the getPrural suffix, but the status colour
            // below treats 0 as red.
            due = average - lastAppeared;

            if (due < 0)
            {
                int pastDue = -due;
                dueStr = "Past due "+pastDue +" draw"+Utils.getPrural(pastDue);
            }
            else dueStr = "Due in "+due +" draw"+ Utils.getPrural(due);
        }

        String getLastAppearedStr = "N/A";
        if (green_counts != 0) getLastAppearedStr = lastAppeared == -1 ? "N/A" : "Last "+lastAppeared +" draw"+Utils.getPrural(lastAppeared)+" ago";

        String getLongestGapStr = "N/A";
        if (green_counts != 0)
        {
            int longestGap = getLongestGap(greenNumbers);
            getLongestGapStr = longestGap == -1 ? "N/A" : "Longest gap "+ longestGap+" draw"+Utils.getPrural(longestGap);
        }

        // Update view with the latest stat
        // Set title, total, due, average, longest_gap and last_appeared TextViews
        ((TextView)this.view.findViewById(R.id.name)).setText(title);
        ((TextView)this.view.findViewById(R.id.total)).setText(totalAppeared);
        ((TextView)this.view.findViewById(R.id.due)).setText(dueStr);
        ((TextView)this.view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView)this.view.findViewById(R.id.average)).setText(averageStr);
        ((TextView)this.view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (lastAppeared != -1)
        {
            String message = "Last # Appeared: <b>"+system_numbers.get(lastAppeared) +"</b>, "+ system_dates.get(lastAppeared).substring(5);
            Spanned spanned = Html.fromHtml(message);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setText(spanned == null ? "" : spanned);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean status = due > 0 ? true : false;
        ((TextView) this.view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Counts every pairing of a full number with the preceding system number that shares at least
     * noOfPicks digits, with no green or gold filter.
     */
    public void setFullSystemStatistics()
    {
        ArrayList<String> greenNumbers = new ArrayList<>();
        int noOfPicks = pickType.getNoOfPicks();

        for (int i=0; i<full_numbers.size();i++)
        {
            // Get numbers available for this category
            List<String> full_system_numbers = full_numbers.get(i);

            // Only the date list is needed here, because no colour list is consulted.
            String green_number_date = green_number_dates.get(i);
            int system_number_date_index = system_dates.indexOf(green_number_date);

            if (system_number_date_index == 0) continue;

            else system_number_date_index--;

            if (system_number_date_index < 0) continue;

            String main_system_number = system_numbers.get(system_number_date_index);

            for (int j=0; j<full_system_numbers.size(); j++)
            {
                String other_system_number = full_system_numbers.get(j);

                DigitMatcher digitMatcher = new DigitMatcher(main_system_number, other_system_number);

                if (digitMatcher.getNumberOfCommonDigits() < noOfPicks) continue;

                // The system number is stored, not the matched full number, so one draw that
                // matches three full numbers counts three times and adds its index three times.
                greenNumbers.add(main_system_number);
                longest_gaps.add(system_number_date_index);
            }
        }

        int green_counts = greenNumbers.size();

        int lastAppeared = -1;
        if (green_counts > 0) lastAppeared = longest_gaps.get(longest_gaps.size()-1);

        String totalAppeared = "Appeared "+green_counts+" time"+ Utils.getPrural(green_counts);
        int average = 0;
        String averageStr = "N/A";
        if (green_counts != 0)
        {
            // Because repeats inflate green_counts, the average falls with each extra match in the
            // same draw: 3 matches in one draw give 121.
            average = (365 / green_counts);
            averageStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }

        String dueStr = "N/A";
        int due = 0;
        if (green_counts != 0)
        {
            due = average - lastAppeared;

            if (due < 0)
            {
                int pastDue = -due;
                dueStr = "Past due "+pastDue + " draw"+Utils.getPrural(pastDue);
            }
            else dueStr = "Due in "+due + " draw"+Utils.getPrural(due);
        }

        String getLastAppearedStr = "N/A";
        if (green_counts != 0) getLastAppearedStr = lastAppeared == -1 ? "N/A" : "Last "+lastAppeared+" draw"+Utils.getPrural(lastAppeared)+" ago";

        String getLongestGapStr = "N/A";
        if (green_counts != 0)
        {
            int longestGap = getLongestGap(greenNumbers);
            getLongestGapStr = longestGap == -1 ? "N/A" : "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        // Update view with the latest stat
        // Set title, total, due, average, longest_gap and last_appeared TextViews
        ((TextView)this.view.findViewById(R.id.name)).setText(title);
        ((TextView)this.view.findViewById(R.id.total)).setText(totalAppeared);
        ((TextView)this.view.findViewById(R.id.due)).setText(dueStr);
        ((TextView)this.view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView)this.view.findViewById(R.id.average)).setText(averageStr);
        ((TextView)this.view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (lastAppeared != -1)
        {
            String message = "Last # Appeared: <b>"+system_numbers.get(lastAppeared) +"</b>, "+ system_dates.get(lastAppeared).substring(5);
            Spanned spanned = Html.fromHtml(message);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setText(spanned == null ? "" : spanned);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean status = due > 0 ? true : false;
        ((TextView) this.view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Counts only exact, case-insensitive equality between a full number and the preceding system
     * number. noOfPicks is not consulted.
     */
    public void setStraightStatistics()
    {
        ArrayList<String> greenNumbers = new ArrayList<>();

        for (int i=0; i<full_numbers.size(); i++)
        {
            // Get numbers available for this category
            List<String> full_system_numbers = full_numbers.get(i);

            String green_number_date = green_number_dates.get(i);
            int system_number_date_index = system_dates.indexOf(green_number_date);

            if (system_number_date_index == 0) continue;

            else system_number_date_index--;

            if (system_number_date_index < 0) continue;

            String main_system_number = system_numbers.get(system_number_date_index);

            for (int j=0; j<full_system_numbers.size(); j++)
            {
                String other_system_number = full_system_numbers.get(j);

                // equalsIgnoreCase compares whole strings, so the digits must match in order, not
                // just in content.
                if (!main_system_number.equalsIgnoreCase(other_system_number)) continue;

                // Duplicate full numbers in one record each add a hit and repeat the index.
                greenNumbers.add(main_system_number);
                longest_gaps.add(system_number_date_index);
            }
        }

        int green_counts = greenNumbers.size();

        int lastAppeared = -1;
        if (green_counts > 0) lastAppeared = longest_gaps.get(longest_gaps.size()-1);

        String totalAppeared = "Appeared "+green_counts+" time"+Utils.getPrural(green_counts);
        int average = 0;
        String averageStr = "N/A";
        if (green_counts != 0)
        {
            // With one exact hit the average is 365, so due is 365 minus that hit's index.
            average = (365 / green_counts);
            averageStr = "Avg "+average+" draw"+Utils.getPrural(average);
        }

        String dueStr = "N/A";
        int due = 0;
        if (green_counts != 0)
        {
            due = average - lastAppeared;

            if (due < 0)
            {
                int pastDue = -due;
                dueStr = "Past due "+pastDue + " draw"+Utils.getPrural(pastDue);
            }
            else dueStr = "Due in "+due + " draw"+Utils.getPrural(due);
        }

        String getLastAppearedStr = "N/A";
        if (green_counts != 0) getLastAppearedStr = lastAppeared == -1 ? "N/A" : "Last "+lastAppeared+" draw"+Utils.getPrural(lastAppeared)+" ago";

        String getLongestGapStr = "N/A";
        if (green_counts != 0)
        {
            int longestGap = getLongestGap(greenNumbers);
            getLongestGapStr = longestGap == -1 ? "N/A" : "Longest gap "+longestGap+" draw"+Utils.getPrural(longestGap);
        }

        // Update view with the latest stat
        // Set title, total, due, average, longest_gap and last_appeared TextViews
        ((TextView)this.view.findViewById(R.id.name)).setText(title);
        ((TextView)this.view.findViewById(R.id.total)).setText(totalAppeared);
        ((TextView)this.view.findViewById(R.id.due)).setText(dueStr);
        ((TextView)this.view.findViewById(R.id.lastAppeared)).setText(getLastAppearedStr);
        ((TextView)this.view.findViewById(R.id.average)).setText(averageStr);
        ((TextView)this.view.findViewById(R.id.longestGap)).setText(getLongestGapStr);

        if (lastAppeared != -1)
        {
            String message = "Last # Appeared: <b>"+system_numbers.get(lastAppeared) +"</b>, "+ system_dates.get(lastAppeared).substring(5);
            Spanned spanned = Html.fromHtml(message);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setText(spanned == null ? "" : spanned);
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) this.view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
        }

        boolean status = due > 0 ? true : false;
        ((TextView) this.view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(status ? R.color.green_light : R.color.red_light));
    }

    /**
     * Builds one GreenMoney for each full number that matches the preceding system number in any
     * way, labelled with every way it matched. Reads the parsed lists but does not change
     * longest_gaps or the view.
     */
    public ArrayList<GreenMoney> getGreenHistory()
    {
        ArrayList<GreenMoney> greenMonies = new ArrayList<>();
        int noOfPicks = pickType.getNoOfPicks();

        for (int i=0; i<full_numbers.size();i++)
        {
            // Get numbers available for this category
            List<String> full_system_numbers = full_numbers.get(i);

            // Get green number for the corresponding game of this green money date
            List<String> green_system_numbers = green_numbers.get(i);

            // Get gold number for the corresponding game of this green money date
            List<String> gold_system_numbers = gold_numbers.get(i);

            String green_number_date = green_number_dates.get(i);

            int system_number_date_index = system_dates.indexOf(green_number_date);

            // Same skip rules as the statistics methods: index 0 and missing dates produce no
            // history.
            if (system_number_date_index == 0) continue;

            else system_number_date_index--;

            // -1 since we are looking one step back
            if (system_number_date_index < 0) continue;

            String main_system_number = system_numbers.get(system_number_date_index);
            // The history date is the system draw's date, not the record's own date.
            String main_system_number_date = system_dates.get(system_number_date_index);

            for (int j=0; j<full_system_numbers.size(); j++)
            {
                String other_system_number = full_system_numbers.get(j);

                DigitMatcher digitMatcher = new DigitMatcher(main_system_number, other_system_number);

                // A fresh object for each full number, so the labels of one pair never carry over
                // to the next.
                GreenMoney greenMoneyHistory = new GreenMoney();

                // The digit threshold alone earns "Full".
                if (digitMatcher.getNumberOfCommonDigits() >= noOfPicks)
                {
                    greenMoneyHistory.GREEN_MONEY_HISTORY_NUMBER = main_system_number;
                    greenMoneyHistory.GREEN_MONEY_HISTORY_DATE = main_system_number_date;
                    greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE = "Full";
                }

                // Green and gold also need the digit threshold, so when either passes, "Full" is
                // already set and the label grows, as in "Full - Green".
                if (isAGreenNumber(other_system_number, green_system_numbers) && digitMatcher.getNumberOfCommonDigits() >= noOfPicks)
                {
                    greenMoneyHistory.GREEN_MONEY_HISTORY_NUMBER = main_system_number;
                    greenMoneyHistory.GREEN_MONEY_HISTORY_DATE = main_system_number_date;

                    if (greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE == null) greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE = "Green";
                    else greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE += " - Green";
                }

                if (isAGoldNumber(other_system_number, gold_system_numbers) && digitMatcher.getNumberOfCommonDigits() >= noOfPicks)
                {
                    greenMoneyHistory.GREEN_MONEY_HISTORY_NUMBER = main_system_number;
                    greenMoneyHistory.GREEN_MONEY_HISTORY_DATE = main_system_number_date;

                    if (greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE == null) greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE = "Gold";
                    else greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE += " - Gold";
                }

                // Straight needs only case-insensitive equality; when all four hold the label
                // reads "Full - Green - Gold - Straight".
                if (main_system_number.equalsIgnoreCase( other_system_number))
                {
                    greenMoneyHistory.GREEN_MONEY_HISTORY_NUMBER = main_system_number;
                    greenMoneyHistory.GREEN_MONEY_HISTORY_DATE = main_system_number_date;

                    if (greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE == null) greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE = "Straight";
                    else greenMoneyHistory.GREEN_MONEY_HISTORY_TYPE += " - Straight";
                }

                // The number stays null only when no check passed, so such pairs are dropped.
                if (greenMoneyHistory.GREEN_MONEY_HISTORY_NUMBER != null) greenMonies.add(greenMoneyHistory);
            }
        }

        return greenMonies;
    }

    /**
     * Returns the largest rise between neighbouring entries of longest_gaps, starting from 0. For
     * example, [3, 10, 12] give steps 7 and 2, so 7. A falling pair gives a negative step that is
     * ignored, and fewer than two entries give 0.
     */
    public int getLongestGap(ArrayList<String>greens)
    {
        int longest_longest_gaps = 0;

        // On an empty list size()-1 is -1, so the loop does not run.
        for (int i=0; i<longest_gaps.size()-1; i++)
        {
            int current_longest_gaps = longest_gaps.get(i);
            int future_longest_gaps = longest_gaps.get(i+1);

            int temp = future_longest_gaps - current_longest_gaps;

            if (temp > longest_longest_gaps) longest_longest_gaps = temp;
        }

        return longest_longest_gaps;
    }

    /**
     * Returns the live list, so changes made by a caller affect later statistics on this instance.
     */
    public ArrayList<Integer> getCameoutsIndexes()
    {
        return longest_gaps;
    }

    /**
     * Also the live list of per-record green lists, not a copy.
     */
    public ArrayList<List<String>> getGreenNumbers()
    {
        return this.green_numbers;
    }

    // Checks whether a number is a green number
    private boolean isAGreenNumber(String check_number, List<String> green_numbers)
    {
        // A case-insensitive linear scan; an empty list returns false.
        for (int i=0; i<green_numbers.size(); i++)
        {
            String green_number = green_numbers.get(i);
            if (green_number.equalsIgnoreCase(check_number)) return true;
        }
        return false;
    }

    // Checks whether a number is a gold number
    private boolean isAGoldNumber(String check_number, List<String> gold_numbers)
    {
        // Same case-insensitive scan as isAGreenNumber, applied to the record's gold list.
        for (int i=0; i<gold_numbers.size(); i++)
        {
            String gold_number = gold_numbers.get(i);
            if (gold_number.equalsIgnoreCase(check_number)) return true;
        }
        return false;
    }
}
