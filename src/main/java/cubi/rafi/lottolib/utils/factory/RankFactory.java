/*
 * Lets generic combination code create Rank items from an array of balls.
 */
package cubi.rafi.lottolib.utils.factory;

import cubi.rafi.lottolib.entity.drawitem.Rank;

public class RankFactory implements ItemFactory<Rank> {

    @Override
    public Rank create(int[] balls) {
        return new Rank(balls);
    }
}
