package cubi.rafi.lotto.utils;

import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.RankToNumberConverter;

import java.util.List;

public class MillsRankToNumberConverter extends RankToNumberConverter {

	public MillsRankToNumberConverter(List<BallRank> numberRanks) {
		super(numberRanks);
	}

	/**
	 * Ranks are 1-based, so "1-3" gives the rank-1 digit then the rank-3 digit, joined with no
	 * separator. A part that is not a rank becomes '?'.
	 */
	@Override
	public String convert(String rankString) {
		StringBuilder sb = new StringBuilder();
		String ranks = rankString.replaceFirst("^\\D+", "");
		if (ranks.length() == 0)
			return "";
		String[] rankParts = ranks.split("\\D+");
		for (int i = 0; i < rankParts.length; ++i) {
			try {
				final int intRank = Integer.parseInt(rankParts[i]);
				sb.append(numberRanks.get(intRank - 1).getBall());
			} catch (Exception e) {
				sb.append('?');
			}
		}
		return sb.toString();
	}
}
