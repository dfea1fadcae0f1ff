/*
 * Decides whether a draw matches a digit track by comparing digit counts: the track matches when
 * each digit it holds appears at least as often in the draw's result, in any order.
 */
package cubi.rafi.lotto.entity.track;

import cubi.rafi.lotto.entity.FullResult;

public class NumberTrack extends Track {

	public NumberTrack(long id, String trackValue, String tag,
			int lastAppeared, int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullResult) {
		// Tallies are indexed by digit value 0 to 9, and non-digit characters are skipped, so
		// track "112" matches result "1-2-1" but "111" does not.
		int[] fullCount = new int[10];
		int[] trackCount = new int[10];

		for (int i = 0; i < fullResult.getResult().length(); i++) {
			if (!Character.isDigit(fullResult.getResult().charAt(i)))
				continue;

			fullCount[fullResult.getResult().charAt(i) - '0']++;
		}

		for (int i = 0; i < getTrackValue().length(); i++) {
			if (!Character.isDigit(getTrackValue().charAt(i)))
				continue;

			trackCount[getTrackValue().charAt(i) - '0']++;
		}

		// every digit of the track must occur at least as often in the result
		for (int i = 0; i < 10; i++)
			if (fullCount[i] < trackCount[i])
				return false;

		return true;
	}

}
