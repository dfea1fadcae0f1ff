/*
 * Measures how often a draw reappears among the draws predicted from the draws that follow it. For
 * each draw, the callable receives the window that follows and returns candidate draws. A match
 * records that draw's index overall and under the sum of its digits.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.Utils;

import java.util.List;

public class NextAppearanceStatGenerator
{
    /**
     * Receives a window of draws and returns the candidate draws to test against the draw just
     * before that window.
     */
    public interface NextAppearanceStatCallable
    {
        List<String> call(List<String> newData, PickType drawType);
    }

    /**
     * Draw i-1 is tested against candidates built from draws i to i+length-1, so draws without a
     * full window after them are skipped. With isAppearance set, both sides are sorted first, so
     * "321" matches "123".
     */
    public DetailedStat getNextAppearanceStats(List<String> numbers, int length, PickType pickType, boolean isAppearance, NextAppearanceStatCallable callable)
    {
        DetailedStat detailedStat = new DetailedStat(pickType);

        for (int i = 1; i <= numbers.size() - length; ++i)
        {
            String pastDraw = numbers.get(i - 1);

            if (isAppearance)
                pastDraw = StringUtils.sortString(pastDraw);

            List<String> nextDraws = callable.call(numbers.subList(i, i + length), pickType);

            for (String nextDraw : nextDraws)
            {
                if (isAppearance)
                    nextDraw = StringUtils.sortString(nextDraw);

                if (pastDraw.equals(nextDraw))
                {
                    int sum = Utils.getSum(pastDraw);
                    // Sums beyond the pick type's maximum have no slot and count only in the
                    // overall info.
                    if (sum < detailedStat.sumPastDrawInfos.length)
                        detailedStat.sumPastDrawInfos[sum].update(i - 1);
                    detailedStat.pastDrawInfo.update(i - 1);
                    // One match is enough, so duplicate candidates cannot count a draw twice.
                    break;
                }
            }
        }
        return detailedStat;
    }

    public static class DetailedStat
    {
        public AppearancePastDrawInfo pastDrawInfo;
        public PastDrawInfo[] sumPastDrawInfos;

        public DetailedStat(AppearancePastDrawInfo pastDrawInfo, PastDrawInfo[] sumPastDrawInfos)
        {
            this.pastDrawInfo = pastDrawInfo;
            this.sumPastDrawInfos = sumPastDrawInfos;
        }

        public DetailedStat(PickType pickType)
        {
            this.pastDrawInfo = new AppearancePastDrawInfo();
            // Slots run from 0 to the maximum sum, each labelled with its sum, such as "Sum 5".
            this.sumPastDrawInfos = new PastDrawInfo[pickType.getMaxSum() + 1];
            for (int i = 0; i < this.sumPastDrawInfos.length; ++i)
            {
                this.sumPastDrawInfos[i] = new PastDrawInfo();
                this.sumPastDrawInfos[i].number = "Sum " + i;
            }
        }
    }
}
