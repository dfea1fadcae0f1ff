/*
 * Pattern back test: labels the screen Pattern and, through the shared base flow, sends the typed
 * numbers to PatternBackTestResultActivity.
 */
package cubi.rafi.lotto.fragment.backtest;

import android.content.Intent;

import cubi.rafi.lotto.activity.backtest.PatternBackTestResultActivity;

public class PatternBackTestFragment extends BackTestFragment {
    @Override
    protected Intent getResultIntent() {
	return new Intent(getActivity(), PatternBackTestResultActivity.class);
    }

    @Override
    protected String getName() {
	return "Pattern";
    }
}
