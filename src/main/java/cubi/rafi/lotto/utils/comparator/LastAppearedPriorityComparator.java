package cubi.rafi.lotto.utils.comparator;

import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.Comparator;

/**
 * The most recently appeared come first (lowest lastAppeared); -1, never appeared, goes last.
 * Equal recency puts the higher count first.
 */
public class LastAppearedPriorityComparator implements Comparator<PastDrawInfo> {

	@Override
	public int compare(PastDrawInfo item1, PastDrawInfo item2) {
		if (item1.lastAppeared != item2.lastAppeared) {
			if (item1.lastAppeared == -1)
				return 1;
			if (item2.lastAppeared == -1)
				return -1;
			return item1.lastAppeared < item2.lastAppeared ? -1 : 1;
		}
		return item2.totalAppeared - item1.totalAppeared;
	}
}
