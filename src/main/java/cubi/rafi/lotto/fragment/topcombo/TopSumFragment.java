/*
 * Top digit sums, with both spinners hidden, so only the appearance-count groups filter the list.
 */
package cubi.rafi.lotto.fragment.topcombo;

import cubi.rafi.lotto.adapter.topcombo.TopCombinationAdapter;
import cubi.rafi.lotto.adapter.topcombo.TopSumAdapter;

public class TopSumFragment extends TopCombinationsFragment {

	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBox) {
		// The straight/box flag is ignored, since sums are built the same way in either mode.
		return new TopSumAdapter(getActivity(), numbers, pickType);
	}

	@Override
	protected boolean isNumberTypeFilterActive() {
		return false;
	}

	@Override
	protected boolean isStraightBoxFilterActive() {
		return false;
	}

	@Override
	protected boolean isTrackerActive() {
		return false;
	}

}
