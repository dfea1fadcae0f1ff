/*
 * Top pairs or triples, with a straight/box choice but no number-type spinner. The digit count
 * stored by the tracker is one less than the number of picks.
 */
package cubi.rafi.lotto.fragment.topcombo;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.topcombo.TopCombinationAdapter;
import cubi.rafi.lotto.adapter.topcombo.TopPairTripleAdapter;

public class TopPairTripleFragment extends TopCombinationsFragment {
	@Override
	protected int getMenuLayoutId() {
		return R.menu.top_pair_triple_menu;
	}

	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBox) {
		return new TopPairTripleAdapter(getActivity(), numbers, pickType, isBox);
	}
	@Override
	protected int getNoOfDigit() {
		// For a pick type of 4 picks, tracker records store 3 digits.
		return pickType.getNoOfPicks()-1;
	}
	
	@Override
	protected boolean isNumberTypeFilterActive() {
		// Without this spinner every filter uses NumberType.Number.
		return false;
	}

	@Override
	protected boolean isStraightBoxFilterActive() {
		return true;
	}

	@Override
	protected boolean isTrackerActive() {
		return true;
	}
}
