/*
 * Result screen for sum back-tests. It builds a SumBackTestAdapter from the inherited numbers,
 * inputs and pickType, using the base layout.
 */
package cubi.rafi.lotto.activity.backtest;

import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.adapter.backtest.SumBackTestAdapter;

import java.util.List;

public class SumBackTestResultActivity extends BackTestResultActivity {
    
    @Override
    protected BackTestResultAdapter getAdapter(final List<String> numbers, final String[] inputs) {
        return new SumBackTestAdapter(this, numbers, inputs, pickType);
    }
}
