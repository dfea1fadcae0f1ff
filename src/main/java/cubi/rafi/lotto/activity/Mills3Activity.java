/*
 * Turns the three top-ranked balls from recent numbers into strings that join each ball with every
 * given date, for the rank strategy screen this class extends.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.List;

public class Mills3Activity extends RankStrategyActivity {
	@Override
	public List<String> join(final List<String> numbers, final List<String> dates,
			final PickType pickType) {
		// Ranks come only from numbers cut by Limit.ten, while the dates are used whole; at least
		// three ranks are needed, or get(i) throws.
		final List<BallRank> ballRanks = new MillsBallRankGenerator(pickType,
				Limit.ten.limitList(numbers)).getBallRanks();
		final List<String> list = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			final int ball = ballRanks.get(i).getBall();
			// Output is grouped by ball: for balls 5, 2 and 8 and dates d1 and d2, the list is
			// 5d1, 5d2, 2d1, 2d2, 8d1, 8d2.
			for (final String date : dates) {
				list.add(ball + date);
			}
		}
		return list;
	}

}
