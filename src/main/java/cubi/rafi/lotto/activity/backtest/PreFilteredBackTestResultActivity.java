/*
 * Result screen for pre-filtered number sets. It builds a NumberBackTestAdapter from the inherited
 * numbers, inputs and pickType, using the base layout.
 */
package cubi.rafi.lotto.activity.backtest;

import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.adapter.backtest.NumberBackTestAdapter;

import java.util.List;

public class PreFilteredBackTestResultActivity extends BackTestResultActivity {

    @Override
    protected BackTestResultAdapter getAdapter(final List<String> numbers, final String[] inputs) {
        return new NumberBackTestAdapter(this, numbers, inputs, pickType);
    }
}
