/*
 * Lets generic combination code create BoxDrawNumber items from an array of balls.
 */
package cubi.rafi.lottolib.utils.factory;

import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;

public class BoxDrawNumberFactory implements ItemFactory<BoxDrawNumber> {

    @Override
    public BoxDrawNumber create(int[] balls) {
        return new BoxDrawNumber(balls);
    }
}
