/*
 * Builds box-number combinations from the top numbers that TopPairTripleAdapter reports, and sorts
 * them into full and grey sets, all inside the constructor. The adapter's numbers and appearance
 * counts are grouped by count. Within each group, every pair of numbers sharing exactly one digit
 * (pick 3) or two digits (pick 4) is merged into a combination, while a text report of those pairs
 * is built up. Each combination is then compared with the number MostProbableNumberGenerator
 * produces from the recent draws, and close matches are marked grey. The getters only return what
 * the constructor filled, so everything is empty when either input list is empty.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;

import cubi.rafi.lotto.adapter.RankCalculatorAdapter;
import cubi.rafi.lotto.adapter.topcombo.TopPairTripleAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatinumGenerator {

    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private PickType pickType;

    /**
     * Parallel lists: numbers_came_out at position k is a top number from the adapter, and
     * numbers_total_appeared at position k is how many times it appeared.
     */
    ArrayList<String> numbers_came_out = new ArrayList<>();
    ArrayList<Integer> numbers_total_appeared = new ArrayList<>();

    private RankCalculatorAdapter rank_adapter;
    private ArrayList<BoxRank> ranks;

    /**
     * Dash-separated combinations from every count group, in group order; getCombosPick3 and
     * getCombosPick4 results are appended here.
     */
    ArrayList<String> number_combinations = new ArrayList<>();

    /**
     * full_numbers holds each combination with dashes removed, in the same order as
     * number_combinations; grey_numbers_index holds positions into full_numbers, and grey_numbers
     * holds the strings at those positions.
     */
    ArrayList<String> full_numbers = new ArrayList<>();
    ArrayList<Integer> grey_numbers_index = new ArrayList<>();
    ArrayList<String> grey_numbers = new ArrayList<>();

    /**
     * Text report of the pairs behind each combination: one heading per appearance count, then
     * numbered lines such as "1.  (left)(right)  --> combination".
     */
    StringBuilder group_two_top_ranks_combination = new StringBuilder();

    /**
     * Running number for report lines, shared across all count groups, so numbering continues from
     * one group to the next and starts at 1.
     */
    int index = 0;

    public PlatinumGenerator(Context context, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType) {
        this.numbers = numbers;
        this.dates = dates;
        this.pickType = pickType;

        // With no numbers or dates the constructor stops here, so every list and the report stay
        // empty.
        if (numbers.size() == 0 || dates.size() == 0) return;

        TopPairTripleAdapter yearly_top_rank_adapter = new TopPairTripleAdapter(context, numbers, this.pickType, true);
        ArrayList<PastDrawInfo> year_top_number_by_rank_datas = yearly_top_rank_adapter.getTopCombinationData();

        for (int i = 0; i < year_top_number_by_rank_datas.size(); i++) {
            PastDrawInfo year_top_pt = year_top_number_by_rank_datas.get(i);
            numbers_came_out.add(year_top_pt.number);
            numbers_total_appeared.add(year_top_pt.totalAppeared);
        }

        /*
         * Group same times together
         * Ex: Numbers
         * 1,1,1,2,3
         * Output
         * 1,2,3
         * */
        // get the distinct times from the list
        // it will list out total occurrence of an item as distinct.
        ArrayList<Integer> distinct_times = new ArrayList<>();
        // Keeps the first occurrence of each count in adapter order, e.g. counts [5, 3, 5, 2] give
        // [5, 3, 2].
        for (int i = 0; i < numbers_total_appeared.size(); i++) {
            if (!hasTimes(distinct_times, numbers_total_appeared.get(i))) {
                distinct_times.add(numbers_total_appeared.get(i));
            }
        }

        // for each times group all the nunmbers came out.
        for (int i = 0; i < distinct_times.size(); i++) {
            // Numbers that share this count, in adapter order; with counts [5, 3, 5, 2], the group
            // for 5 holds the numbers at positions 0 and 2.
            ArrayList<String> all_numbers = getAllNumbers(numbers_came_out, numbers_total_appeared, distinct_times.get(i));

            for (int j = 0; j < all_numbers.size(); j++) {
                // Only the call with j == 0 writes the group's heading, and later calls pass true,
                // so each count gets one heading. Each j pairs the number at j with every later
                // number in the group, so every unordered pair is tried once.
                boolean is_group_two_top_ranks_set = j != 0;

                // get matching combosPlatinus for each times
                if (pickType == PickType.pick3) {
                    number_combinations.addAll(getCombosPick3(all_numbers, j, is_group_two_top_ranks_set, distinct_times.get(i)));
                } else {
                    number_combinations.addAll(getCombosPick4(all_numbers, j, is_group_two_top_ranks_set, distinct_times.get(i)));
                }
            }
        }

        full_numbers.clear();
        grey_numbers_index.clear();
        // The first Limit.skip.getNoOfDays() draws feed MostProbableNumberGenerator; subList
        // requires numbers to hold at least that many entries.
        List<String> x_results = numbers.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator most_possible_number_gen = new MostProbableNumberGenerator(x_results, this.pickType);
        String last_number = most_possible_number_gen.generate(0);

        for (int i = 0; i < number_combinations.size(); i++) {
            // Dashes are stripped so the combination can be compared digit by digit, e.g. "1-2-3"
            // becomes "123".
            String one_number_combination = number_combinations.get(i).replace("-", "");
            DigitMatcher digit_evaluator = new DigitMatcher(one_number_combination, last_number);

            // A combination is grey when it shares all but one of its digits with last_number: at
            // least two for pick 3, at least three for pick 4.
            if (pickType == PickType.pick3) {
                if (digit_evaluator.getNumberOfCommonDigits() >= 2) {
                    grey_numbers_index.add(i);
                }
            } else {
                if (digit_evaluator.getNumberOfCommonDigits() >= 3) {
                    grey_numbers_index.add(i);
                }
            }

            // Every combination is added whether or not it is grey, so the grey indexes line up
            // with positions in full_numbers.
            full_numbers.add(one_number_combination);
        }

        grey_numbers.clear();
        for (int i = 0; i < grey_numbers_index.size(); i++) {
            grey_numbers.add(full_numbers.get(grey_numbers_index.get(i)));
        }
    }

    public String getGroupTwoTopRanks() {
        return group_two_top_ranks_combination.toString();
    }

    /**
     * Returns the list held by this object itself, so changes made by a caller are seen here too.
     */
    public ArrayList<String> getFullNumbers() {
        return full_numbers;
    }

    public ArrayList<String> getGreyNumbers() {
        return grey_numbers;
    }

    public ArrayList<Integer> getGreyNumbersIndex() {
        return grey_numbers_index;
    }

    /*
    * Get all numbers that appeared exactly total_times times.
    * */
    private ArrayList<String> getAllNumbers(ArrayList<String> numbers, ArrayList<Integer> numbers_total_appeared, Integer total_times) {
        ArrayList<String> temp = new ArrayList<>();

        for (int i = 0; i < numbers_total_appeared.size(); i++) {
            if (total_times.equals(numbers_total_appeared.get(i))) {
                temp.add(numbers.get(i));
            }
        }

        return temp;
    }

    /**
     * The Integer elements are unboxed for ==, so equal values match even when they are different
     * Integer objects.
     */
    private boolean hasTimes(ArrayList<Integer> list, int total_times) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == total_times) {
                return true;
            }
        }
        return false;
    }

    /*
     * Pair the number at left_index with each following number.
     * When a pair shares exactly one digit, their digits form a 3-digit combination.
     * */
    private ArrayList<String> getCombosPick3(ArrayList<String> temp, int left_index, boolean is_group_two_top_ranks_set, int total_times) {
        ArrayList<String> combinations = new ArrayList<>();
        // right_index walks from the number after left_index to the end of the group. The loop
        // counter i only bounds the iterations, and the break stops the loop once right_index
        // passes the last number.
        int right_index = left_index + 1;

        for (int i = 0; i < temp.size(); i++) {
            // The heading is written before any pair is checked, so a count group gets its heading
            // even when none of its pairs yields a combination; a count of 1 reads "time", any
            // other count "times".
            if (!is_group_two_top_ranks_set) {
                if (temp.size() != 0) {
                    String times = " times";

                    if (total_times == 1) {
                        times = " time";
                    }

                    group_two_top_ranks_combination.append("\n\n" + total_times + times + "\n----------------------------------\n");
                }
                is_group_two_top_ranks_set = true;
            }

            if (right_index >= temp.size()) break;

            String left_number = temp.get(left_index);
            String right_number = temp.get(right_index);

            ArrayList<String> digit_matches = DigitMatcher.getNumberOfCommonDigits(left_number, right_number);
            // Only pairs that DigitMatcher reports as sharing exactly one digit are merged.
            if (digit_matches.size() == 1) {
                String left_right = "(" + left_number + ")(" + right_number + ")  --> ";
                ArrayList<String> common_double_numbers = new ArrayList<>();
                common_double_numbers.addAll(Arrays.asList(new DigitCounter(left_number).convertToArray()));
                common_double_numbers.addAll(Arrays.asList(new DigitCounter(right_number).convertToArray()));
                // The digits of both numbers are pooled, and getUniqueDigits reduces them to a
                // dash-separated string.
                String triplet_number = DigitMatcher.getUniqueDigits(common_double_numbers);

                // The result is accepted only when splitting on dashes (spaces around them
                // allowed) yields exactly three parts, e.g. "1-2-3".
                if (Arrays.asList(triplet_number.split("\\s*-\\s*")).size() == 3) {
                    combinations.add(triplet_number);
                    group_two_top_ranks_combination.append((index + 1) + ".  " + left_right + triplet_number + "\n");
                    index++;
                } else {
                    // Otherwise the digit that getHighestDigitCount returns for the pool is
                    // appended as one more part and the count is checked again; a result that
                    // still lacks exactly three parts is dropped, with no report line.
                    triplet_number += "-" + DigitMatcher.getHighestDigitCount(common_double_numbers);
                    if (Arrays.asList(triplet_number.split("\\s*-\\s*")).size() == 3) {
                        combinations.add(triplet_number);
                        group_two_top_ranks_combination.append((index + 1) + ".  " + left_right + triplet_number + "\n");
                        index++;
                    }
                }
            }

            right_index++;
        }

        return combinations;
    }

    /*
     * Get all the combinations of tops numbers for 4-digits,
     * from pairs that share exactly two digits
     * */
    private ArrayList<String> getCombosPick4(ArrayList<String> temp, int left_index, boolean is_group_two_top_ranks_set, int total_times) {
        // Walks the same way as getCombosPick3, but pairs must share exactly two digits and the
        // merged result must split into exactly four dash-separated parts.
        ArrayList<String> combinations = new ArrayList<>();
        int right_index = left_index + 1;

        for (int i = 0; i < temp.size(); i++) {
            if (!is_group_two_top_ranks_set) {
                if (temp.size() != 0) {
                    String times = " times";

                    if (total_times == 1) {
                        times = " time";
                    }

                    group_two_top_ranks_combination.append("\n\n" + total_times + times + "\n----------------------------------\n");
                }
                is_group_two_top_ranks_set = true;
            }

            if (right_index >= temp.size()) break;

            String left_number = temp.get(left_index);
            String right_number = temp.get(right_index);

            ArrayList<String> digit_matches = DigitMatcher.getNumberOfCommonDigits(left_number, right_number);
            if (digit_matches.size() == 2) {
                String left_right = "(" + left_number + ")(" + right_number + ")  --> ";
                ArrayList<String> common_double_numbers = new ArrayList<>();
                common_double_numbers.addAll(Arrays.asList(new DigitCounter(left_number).convertToArray()));
                common_double_numbers.addAll(Arrays.asList(new DigitCounter(right_number).convertToArray()));
                String quad_number = DigitMatcher.getUniqueDigits(common_double_numbers);

                if (Arrays.asList(quad_number.split("\\s*-\\s*")).size() == 4) {
                    combinations.add(quad_number);
                    group_two_top_ranks_combination.append((index + 1) + ".  " + left_right + quad_number + "\n");
                    index++;
                } else {
                    // The fallback mirrors pick 3: add the most frequent digit, and keep the
                    // result only if that makes exactly four parts.
                    quad_number += "-" + DigitMatcher.getHighestDigitCount(common_double_numbers);
                    if (Arrays.asList(quad_number.split("\\s*-\\s*")).size() == 4) {
                        combinations.add(quad_number);
                        group_two_top_ranks_combination.append((index + 1) + ".  " + left_right + quad_number + "\n");
                        index++;
                    }
                }
            }

            right_index++;
        }

        return combinations;
    }

}
