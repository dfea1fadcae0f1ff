/*
 * Matches a draw when every number from 1 to 10 in the track value, split on runs of non-digits,
 * occurs at least as often in the draw's rank string.
 */
package cubi.rafi.lotto.entity.track;

import cubi.rafi.lotto.entity.FullResult;

public class PatternTrack extends Track {

	public PatternTrack(long id, String trackValue, String tag,
			int lastAppeared, int count) {
		super(id, trackValue, tag, lastAppeared, count);

	}

	@Override
	public boolean equals(FullResult fullResult) {

		int[] fullCount = new int[11];
		int[] trackCount = new int[11];

		String[] fullRankS = fullResult.getRank().split("\\D+");

		String[] trackS = getTrackValue().split("\\D+");

		for (int i = 0; i < fullRankS.length; i++) {
			int index = Integer.parseInt(fullRankS[i]);
			fullCount[index]++;
		}

		for (int i = 0; i < trackS.length; i++) {
			int index = Integer.parseInt(trackS[i]);
			trackCount[index]++;
		}

		// Slot 0 is counted but never compared.
		for (int i = 1; i < 11; i++)
			if (fullCount[i] < trackCount[i])
				return false;

		return true;
	}

}
