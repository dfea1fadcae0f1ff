/*
 * Top single numbers with both spinners and the tracker enabled. Two extra menu items open
 * TimesStraightPatternActivity with the adapter's combination data, and any other item goes to the
 * base handler.
 */
package cubi.rafi.lotto.fragment.topcombo;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.TimesStraightPatternActivity;
import cubi.rafi.lotto.adapter.topcombo.TopCombinationAdapter;
import cubi.rafi.lotto.adapter.topcombo.TopNumberAdapter;

public class TopNumberFragment extends TopCombinationsFragment {
	/**
	 * Set by getTopCombinationAdapter, so it holds the same latest adapter as the base class field
	 * with its TopNumberAdapter type.
	 */
	private TopCombinationAdapter adapter;
	@Override
	protected TopCombinationAdapter getTopCombinationAdapter(boolean isBox) {
		adapter = new TopNumberAdapter(getActivity(), numbers, pickType, isBox);
		return adapter;
	}

	@Override
	protected int getMenuLayoutId() {
		return R.menu.top_number_menu;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items open the same activity; only the "type" extra tells the time pattern from the
		// straight pattern.
		if (item.getItemId() == R.id.timePattern || item.getItemId() == R.id.straightPattern) {
			Intent intent = new Intent(getActivity(), TimesStraightPatternActivity.class);
			intent.putParcelableArrayListExtra("data", adapter.getTopCombinationData());
			intent.putExtra("type", item.getItemId() == R.id.timePattern ? TimesStraightPatternActivity.TIME_PATTERN
					: TimesStraightPatternActivity.STRAIGHT_PATTERN);
			// Passes the largest appearance count and the number of draws as extras.
			intent.putExtra("count", adapter.getMaximumAppearance());
			intent.putExtra("no_of_draws", numbers.size());
			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected boolean isNumberTypeFilterActive() {
		return true;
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
