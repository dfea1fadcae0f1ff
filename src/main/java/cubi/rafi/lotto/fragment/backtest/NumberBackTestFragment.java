/*
 * Number back test: labels the screen Number and, through the shared base flow, sends the typed
 * numbers to NumberBackTestResultActivity.
 */
package cubi.rafi.lotto.fragment.backtest;

import android.content.Intent;

import cubi.rafi.lotto.activity.backtest.NumberBackTestResultActivity;

public class NumberBackTestFragment extends BackTestFragment {
    @Override
    protected Intent getResultIntent() {
	return new Intent(getActivity(), NumberBackTestResultActivity.class);
    }

    @Override
    protected String getName() {
	return "Number";
    }
}
