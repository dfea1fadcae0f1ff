/*
 * Builds BoxRank items from an int array or from a string. A string is first parsed into balls by
 * an uncapped BigGamesNumberRankParser, which keeps every number found.
 */
package cubi.rafi.lottobiggames.util.factory;

import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.utils.factory.ItemFactory;

public class BigGamesBoxRankFactory implements ItemFactory<BoxRank> {

    public BoxRank create(String str){
        BigGamesNumberRankParser parser = new BigGamesNumberRankParser();
        return create(parser.getBalls(str));
    }

    @Override
    public BoxRank create(int[] balls){
            return new BoxRank(balls);
    }
}
