/*
 * Adapts the library combination generator to a pick type by turning the pick type into its pick
 * count before calling the superclass constructor.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.drawitem.DrawItem;
import cubi.rafi.lottolib.utils.CombinationGenerator;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

public class MillsCombinationGenerator<E extends DrawItem> extends CombinationGenerator<E>
{
    public MillsCombinationGenerator(String numbers, PickType pickType, boolean ignoreLength, ItemFactory<E> millsItemFactory)
    {
        super(numbers, PickType.getNoOfPicks(pickType), ignoreLength, millsItemFactory);
    }
}
