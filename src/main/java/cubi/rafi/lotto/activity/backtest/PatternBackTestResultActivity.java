/*
 * Shows back-test results through PatternBackTestAdapter, which also receives the listener's
 * dates. Tapping a row opens a dialog listing that pattern's extra info.
 */
package cubi.rafi.lotto.activity.backtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.adapter.backtest.PatternBackTestAdapter;

import java.util.List;

public class PatternBackTestResultActivity extends BackTestResultActivity {

    @Override
    protected BackTestResultAdapter getAdapter(final List<String> numbers, final String[] inputs) {
        return new PatternBackTestAdapter(this, numbers, inputs, pickType, listener.getDates());
    }
    
    @Override
    protected void onListItemClick(final ListView list, final View view, final int position,
            final long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The tapped list position indexes straight into the adapter's extra pattern info.
        PatternBackTestAdapter.ExtraPatternInfo info = ((PatternBackTestAdapter) adapter)
                .getExtraPatternInfo(position);
        builder.setTitle(info.patternName);
        // The entries have no click listener, so they only display the info.
        builder.setItems(info.items.toArray(new String[] {}), null);
        builder.show();
    }
}
