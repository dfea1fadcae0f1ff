/*
 * Creates plain DrawItem objects, either straight from an int array or from a draw string parsed
 * by a MillsNumberRankParserOld set up for the given pick type.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.drawitem.DrawItem;

public class MillsDrawItemFactory implements MillsItemFactory<DrawItem> {
    @Override
    public DrawItem create(int[] values) {
        return new DrawItem(values);
    }


    @Override
    public DrawItem create(String str, PickType pickType) {
        MillsNumberRankParserOld n = new MillsNumberRankParserOld(pickType);
        int[] values = n.getBalls(str);
        return create(values);
    }
}
