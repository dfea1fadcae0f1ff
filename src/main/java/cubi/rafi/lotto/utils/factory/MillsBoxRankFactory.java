/*
 * Builds BoxRank items in two ways. One takes the values of existing Rank objects. The other
 * parses a draw string with the static MillsNumberRankParserOld.getNumbers and passes the
 * resulting int array to the inherited create.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.utils.factory.BoxRankFactory;

import java.util.ArrayList;
import java.util.List;

public class MillsBoxRankFactory extends BoxRankFactory implements MillsItemFactory<BoxRank> {
    public BoxRank create(Rank rank) {
        return new BoxRank(rank.getValues());
    }

    /**
     * Keeps the input order, one BoxRank per Rank; an empty list gives an empty list.
     */
    public ArrayList<BoxRank> createList(List<Rank> ranks) {
        ArrayList<BoxRank> boxRanks = new ArrayList<BoxRank>();

        for (Rank rank : ranks) {
            boxRanks.add(create(rank));
        }

        return boxRanks;
    }

    @Override
    public BoxRank create(String str, PickType pickType) {
        return create(MillsNumberRankParserOld.getNumbers(str, pickType));
    }
}
