package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.comparator.LastAppearedPriorityComparator;
import cubi.rafi.lottolib.entity.Appearance;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchedDrawGenerator
{
    /**
     * Use this method to find matched draw numbers. Consecutive draws sharing at least
     * (number of picks - 1) common digits are counted.
     *
     * @param appearances List of past draws.
     * @param pickType PickType.
     * @return List of AppearancePastDrawInfo sorted by LastAppearedPriorityComparator.
     */
    public static List<AppearancePastDrawInfo> generateNumberMatch(List<String> appearances, PickType pickType) {
        // Sort the draws
        StringUtils.sortStringList(appearances);

        // Map contain the generated information
        Map<String, AppearancePastDrawInfo> results = new HashMap<>();

        // The minimum common digits to consider appearance
        int minCommonDigits = pickType.getNoOfPicks() - 1;

        // Each pass compares entry i with entry i + 1 after sorting, and fewer than two entries
        // give an empty list. The appearance records i, the position of the first draw in the
        // pair.
        for (int i = 0; i < appearances.size() - 1; i++) {
            String candidate = appearances.get(i);
            String nextCandidate = appearances.get(i + 1);
            DigitMatcher digitMatcher = new DigitMatcher(candidate, nextCandidate);

            // E.g. a pick type with 3 picks accepts pairs that share 2 digits.
            if (digitMatcher.getNumberOfCommonDigits() < minCommonDigits) continue;

            // Results are keyed by the draw string, so a draw that repeats collects all its
            // appearances in one entry.
            if (!results.containsKey(candidate)) results.put(candidate, new AppearancePastDrawInfo(candidate));
            results.get(candidate).addAppearance(new Appearance(i, null));
        }

        // Sort information
        List<AppearancePastDrawInfo> resultsList = new ArrayList<>(results.values());
        Collections.sort(resultsList, new LastAppearedPriorityComparator());

        return resultsList;
    }

    /**
     * Use this method to find matched draw sums. Consecutive draws sharing the total sum are counted.
     *
     * @param appearances List of past draws.
     * @return List of AppearancePastDrawInfo sorted by LastAppearedPriorityComparator.
     */
    public static List<AppearancePastDrawInfo> generateSumMatch(List<String> appearances) {
        // Map contain the generated information
        Map<Integer, AppearancePastDrawInfo> results = new HashMap<>();

        // Unlike generateNumberMatch, this list is not sorted, so i is a position in the order
        // given.
        for (int i = 0; i < appearances.size() - 1; i++) {
            String candidate = appearances.get(i);
            String nextCandidate = appearances.get(i + 1);
            int sum = StringUtils.getSum(candidate);
            int nextSum = StringUtils.getSum(nextCandidate);

            if (sum != nextSum) continue;

            // Results are keyed by the sum value, so different draws with equal sums share one
            // entry named by that sum.
            if (!results.containsKey(sum)) results.put(sum, new AppearancePastDrawInfo(String.valueOf(sum)));
            results.get(sum).addAppearance(new Appearance(i, null));
        }

        // Sort information
        List<AppearancePastDrawInfo> resultsList = new ArrayList<>(results.values());
        Collections.sort(resultsList, new LastAppearedPriorityComparator());

        return resultsList;
    }
}
