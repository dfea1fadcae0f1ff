/*
 * Adds to the library item factory a create that takes a raw string plus a pick type.
 */
package cubi.rafi.lotto.utils.factory;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

public interface MillsItemFactory<E> extends ItemFactory<E> {


    E create(String str, PickType pickType);
}
