/*
 * Creates DrawNumber objects from an int array or from a draw string. For strings, a
 * MillsNumberRankParserOld built for the pick type first extracts the ball values.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.drawitem.DrawNumber;

public class MillsDrawNumberFactory implements MillsItemFactory<DrawNumber> {
    @Override
    public DrawNumber create(int[] values) {
        return new DrawNumber(values);
    }

    @Override
    public DrawNumber create(String str, PickType pickType) {
        MillsNumberRankParserOld n = new MillsNumberRankParserOld(pickType);
        int[] values = n.getBalls(str);
        return create(values);
    }
}
