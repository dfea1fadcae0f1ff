/*
 * Matches a draw when the track value, read as an integer, equals the sum the parser computes for
 * the draw's result; any exception, such as a non-numeric track value, means no match.
 */
package cubi.rafi.lotto.entity.track;

import cubi.rafi.lotto.entity.FullResult;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;

public class SumTrack extends Track {

	public SumTrack(long id, String trackValue, String tag, int lastAppeared,
			int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullResult) {
		String result = fullResult.getResult();

		try {
			return Integer.parseInt(getTrackValue()) == MillsNumberRankParserOld
					.getSum(result) ? true : false;
		} catch (Exception e) {
			return false;
		}
	}

}
