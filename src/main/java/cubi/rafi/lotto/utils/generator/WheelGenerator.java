/*
 * Takes the ball of each of the first Holder.maxBall ball ranks that MillsBallRankGenerator
 * produces for the given draws. getWheel joins the leading digits of those balls into a string.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.Holder;

import java.util.List;

public class WheelGenerator {

    private int[] digits;

    public WheelGenerator(List<String> numbers, PickType pickType) {
        MillsBallRankGenerator rankGenerator = new MillsBallRankGenerator(pickType, numbers);
        List<BallRank> ballRanks = rankGenerator.getBallRanks();
        digits = new int[Holder.maxBall];
        // getBallRanks must return at least Holder.maxBall entries, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < digits.length; i++) {
            digits[i] = ballRanks.get(i).getBall();
        }
    }

    /**
     * With balls 7, 3, 1 and an argument of 2 the result is "73". Zero gives an empty string, and
     * more than Holder.maxBall throws ArrayIndexOutOfBoundsException.
     */
    public String getWheel(int digitsToConsider) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digitsToConsider; i++) {
            sb.append(digits[i]);
        }
        return sb.toString();
    }
}
