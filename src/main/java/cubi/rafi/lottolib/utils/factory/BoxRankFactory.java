/*
 * Lets generic combination code create BoxRank items from an array of balls.
 */
package cubi.rafi.lottolib.utils.factory;

import cubi.rafi.lottolib.entity.drawitem.BoxRank;

public class BoxRankFactory implements ItemFactory<BoxRank> {

    @Override
    public BoxRank create(int[] balls) {
        return new BoxRank(balls);
    }
}
