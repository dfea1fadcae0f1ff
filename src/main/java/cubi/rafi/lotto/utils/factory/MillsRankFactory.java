/*
 * Makes a Rank from a draw string: MillsNumberRankParserOld.getNumbers parses it for the pick
 * type, and the inherited RankFactory create builds the Rank.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.utils.factory.RankFactory;

public class MillsRankFactory extends RankFactory implements MillsItemFactory<Rank> {
    @Override
    public Rank create(String str, PickType pickType) {
        return create(MillsNumberRankParserOld.getNumbers(str, pickType));
    }
}
