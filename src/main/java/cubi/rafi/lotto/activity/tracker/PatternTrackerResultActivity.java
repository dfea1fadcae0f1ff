/*
 * Shows pattern-strategy tracking results by reusing the back-test result screen and swapping in a
 * pattern-specific adapter; the results list must not be empty, because its first entry is also
 * passed to the adapter separately.
 */
package cubi.rafi.lotto.activity.tracker;

import android.os.Bundle;

import cubi.rafi.lotto.activity.backtest.BackTestResultActivity;
import cubi.rafi.lotto.adapter.PatternStrategyResultAdapter;
import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;

import java.util.List;

public class PatternTrackerResultActivity extends BackTestResultActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BackTestResultAdapter getAdapter(List<String> results, String[] systemNumbers) {
		return new PatternStrategyResultAdapter(this, results, systemNumbers, pickType, results.get(0));
	}
    
}
