/*
 * Shows back-test results through NumberBackTestAdapter in its own layout. It also opens a dialog
 * with the total wager potential the adapter computes for a 25-cent wager.
 */
package cubi.rafi.lotto.activity.backtest;

import android.app.AlertDialog;
import android.view.View;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.adapter.backtest.NumberBackTestAdapter;
import cubi.rafi.lotto.entity.DrawGain;

import java.util.List;

public class NumberBackTestResultActivity extends BackTestResultActivity {

    @Override
    protected BackTestResultAdapter getAdapter(final List<String> numbers, final String[] inputs) {
        return new NumberBackTestAdapter(this, numbers, inputs, pickType);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_back_test_result;
    }
    
    /**
     * The public (View) signature is the form Android uses for onClick handlers named in a layout.
     */
    public void onWagerPotentialClick(final View view) {

        // The cast holds because getAdapter here always builds a NumberBackTestAdapter. The
        // adapter field is only set once load() has run.
        DrawGain total = ((NumberBackTestAdapter) adapter).getTotalWagerPotential();
        new AlertDialog.Builder(this)
                .setTitle("Wager Potential (for 25\u00a2 wager)")
                .setMessage(total.toString())
                .show();
    }
}
