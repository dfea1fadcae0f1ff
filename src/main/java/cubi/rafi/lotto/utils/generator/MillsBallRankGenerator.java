/*
 * Builds one box rank per draw by ranking that draw's balls against a window of later draws. The
 * parser chosen for the pick type turns the draw strings into the inherited numbers array. The
 * pick type is kept so that the factory can build each BoxRank for that pick type.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;
import java.util.List;

public class MillsBallRankGenerator extends BallRankGenerator
{
    private PickType pickType;

    public MillsBallRankGenerator(PickType pickType, List<String> numbers)
    {
        super(numbers, Holder.maxBall, Holder.firstBall, new MillsNumberRankParser(pickType));
        this.pickType = pickType;
    }

    public List<BoxRank> getBoxRanks()
    {
        List<BoxRank> boxRanks = new ArrayList<>();
        MillsItemFactory<BoxRank> factory = new MillsBoxRankFactory();

        // Rank each draw against the following 10 draws.
        int i = 0;
        // Stops while ten later rows still exist, so fifteen rows give five ranks (indexes 0 to 4)
        // and ten or fewer rows give an empty list.
        while (i < numbers.length - 10)
        {
            int[] number = numbers[i];
            // Incrementing before getRank makes the window start at the row after the one being
            // ranked.
            ++i;
            boxRanks.add(factory.create(getRank(number, i, 10).toString(), pickType));
        }
        return boxRanks;
    }
}
