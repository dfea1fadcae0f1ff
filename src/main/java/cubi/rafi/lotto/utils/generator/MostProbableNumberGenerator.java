/*
 * Builds a single predicted draw from the ball ranks of a list of past draws. The top-ranked ball
 * is repeated, and the rest of the pick count is filled in rank order.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.BallRank;

import java.util.List;

public class MostProbableNumberGenerator
{
    private List<String> numbers;
    private PickType pickType;

    public MostProbableNumberGenerator(List<String> numbers, PickType pickType)
    {
        this.numbers = numbers;
        this.pickType = pickType;
    }

    /**
     * For pick 3 with ranks a, b, c and no dominance, digitCount 1 gives "a", then the fill adds a
     * and b to give "aab", because the fill also starts at rank 0.
     */
    public String generate(int digitCount)
    {
        List<BallRank> ballRanks = new MillsBallRankGenerator(pickType, numbers).getBallRanks();
        String answer = "";

        for (int i = 0; i < digitCount; ++i)
            answer += ballRanks.get(0).getBall();

        // if first frequency is at least twice the second, add it once more.
        if (ballRanks.size() > 0 && ballRanks.get(0).getFrequency() >= ballRanks.get(1).getFrequency() * 2)
            answer += ballRanks.get(0).getBall();

        int loop = answer.length();
        int index = 0;

        while (loop < pickType.getNoOfPicks())
        {
            answer += ballRanks.get(index).getBall();
            ++index;
            ++loop;
        }

        return answer;
    }
}
