/*
 * Builds Sum items from one int, from the first element of an int array, or from
 * StringUtils.getSum of a string; the pick type is ignored.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.drawitem.Sum;
import cubi.rafi.lottolib.utils.StringUtils;

public class MillsSumFactory implements MillsItemFactory<Sum> {

    public Sum create(int value) {
        return new Sum(value);
    }

    @Override
    public Sum create(int[] v) {
        // Only element 0 is read; an empty array throws ArrayIndexOutOfBoundsException.
        return create(v[0]);
    }


    @Override
    public Sum create(String str, PickType pickType) {
        return create(StringUtils.getSum(str));
    }
}
