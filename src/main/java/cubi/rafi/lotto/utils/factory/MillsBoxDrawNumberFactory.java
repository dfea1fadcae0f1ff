/*
 * Turns a raw draw string into a BoxDrawNumber. A MillsNumberRankParser built for the pick type
 * extracts the ball values, and the inherited BoxDrawNumberFactory int-array create builds the
 * item from them.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.utils.factory.BoxDrawNumberFactory;

public class MillsBoxDrawNumberFactory extends BoxDrawNumberFactory implements MillsItemFactory<BoxDrawNumber> {


    @Override
    public BoxDrawNumber create(String str, PickType pickType) {
        MillsNumberRankParser n = new MillsNumberRankParser(pickType);
        int[] values = n.getBalls(str);
        return create(values);
    }
}
