/*
 * Backtests the most-probable-number prediction on a list of draws. For each draw, it predicts
 * from the following step draws and counts the digits the prediction shares with the actual draw.
 * It records a hit at that draw's index in one tracker per count of shared digits.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MostProbableNumberPastDrawInfoGenerator
{
    private int step;
    private PickType pickType;
    private List<String> numbers;

    public MostProbableNumberPastDrawInfoGenerator(List<String> numbers, int step, PickType pickType)
    {
        // Copying first means the sort below leaves the caller's list untouched.
        this.numbers = new ArrayList<String>(numbers);
        this.step = step;
        this.pickType = pickType;
        StringUtils.sortStringList(this.numbers);
    }

    public MostProbableNumberPastDrawInfoGenerator(List<String> numbers, PickType pickType)
    {
        this(numbers, Limit.skip.getNoOfDays(), pickType);
    }

    /**
     * A digitCount of 0 means the top ball is not repeated beyond what generate adds on its own.
     */
    public List<AppearancePastDrawInfo> generateSinglePastDrawInfo()
    {
        return generate(0);
    }

    public List<AppearancePastDrawInfo> generateDoublePastDrawInfo()
    {
        return generate(1);
    }

    public List<AppearancePastDrawInfo> generate(int digitCount)
    {
        // One tracker for each possible number of shared digits, from 1 up to the pick count.
        AppearancePastDrawInfo[] appearancePastDrawInfos = new AppearancePastDrawInfo[pickType.getNoOfPicks()];

        for (int i = 1; i <= appearancePastDrawInfos.length; ++i)
            appearancePastDrawInfos[i - 1] = new AppearancePastDrawInfo(i + " digit" + Utils.getPrural(i));

        // Draw i-1 is predicted from draws i to i+step-1, and the loop ends once fewer than step
        // draws follow it.
        for (int i = 1; i <= numbers.size() - step; ++i)
        {
            String mostProbableNumber = new MostProbableNumberGenerator(numbers.subList(i, i + step), pickType).generate(digitCount);
            String actualString = numbers.get(i - 1);

            int commonDigits = new DigitMatcher(mostProbableNumber, actualString).getNumberOfCommonDigits();

            // Hits are cumulative: a draw with 2 common digits updates trackers 1 and 2, so
            // tracker k counts draws sharing at least k digits.
            for (int j = 1; j <= commonDigits && j <= appearancePastDrawInfos.length; ++j)
                appearancePastDrawInfos[j - 1].update(i - 1);
        }
        return Arrays.asList(appearancePastDrawInfos);
    }
}
