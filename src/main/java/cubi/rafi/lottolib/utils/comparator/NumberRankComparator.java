package cubi.rafi.lottolib.utils.comparator;

import cubi.rafi.lottolib.entity.BallRank;

import java.util.Comparator;

public class NumberRankComparator implements Comparator<BallRank> {

    @Override
    public int compare(BallRank item1, BallRank item2) {
        // Higher frequency comes first; equal frequencies put the lower ball first. A result of 0
        // is returned only when both frequency and ball are equal.
        if (item1.getFrequency() < item2.getFrequency()) {
            return 1;
        } else if (item1.getFrequency() == item2.getFrequency() && item1.getBall() > item2.getBall()) {
            return 1;
        } else if (item1.getFrequency() == item2.getFrequency() && item1.getBall() == item2.getBall()) {
            return 0;
        }
        return -1;
    }


}
