/*
 * Stores the draw numbers and, at construction, builds a BallRankGenerator from them with the
 * given block size and maximum rank size.
 */
package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.drawitem.DrawNumber;

import java.util.List;

public class RankStatistics {

    private List<DrawNumber> drawNumbers;
    private BallRankGenerator ballRankGenerator;

    public RankStatistics(List<DrawNumber> drawNumbers, int blockSize, int drawSize, int rankMaxSize) {
        this.drawNumbers = drawNumbers;
        ballRankGenerator = new BallRankGenerator(drawNumbers, blockSize, rankMaxSize);
    }

}
