/*
 * Matches a draw by comparing counts of the whole numbers in the draw's rank string and in the
 * track value, both split on non-digit runs, over the values 1 to 10.
 */
package cubi.rafi.lotto.entity.track;

import android.util.Log;

import cubi.rafi.lotto.entity.FullResult;

import java.util.Arrays;

public class RankTrack extends Track {

	public RankTrack(long id, String trackValue, String tag, int lastAppeared,
			int count) {
		super(id, trackValue, tag, lastAppeared, count);
	}

	@Override
	public boolean equals(FullResult fullResult) {

		int[] fullCount = new int[11];
		int[] trackCount = new int[11];

		String[] fullRankS = fullResult.getRank().split("\\D+");

		String[] trackS = getTrackValue().split("\\D+");

		// Any parse or index failure is logged with both split arrays and counts as no match.
		try {
			for (int i = 0; i < fullRankS.length; i++) {
				int index = Integer.parseInt(fullRankS[i]);
				fullCount[index]++;
			}

			for (int i = 0; i < trackS.length; i++) {
				int index = Integer.parseInt(trackS[i]);
				trackCount[index]++;
			}

			// For rank "3-3-7" and track "3 7", the counts 3:2 and 7:1 cover 3:1 and 7:1, so it
			// matches.
			for (int i = 1; i < 11; i++)
				if (fullCount[i] < trackCount[i])
					return false;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Result Split", Arrays.toString(fullRankS));
			Log.e("Rank Split", Arrays.toString(trackS));
			return false;
		}

		return true;
	}

}
