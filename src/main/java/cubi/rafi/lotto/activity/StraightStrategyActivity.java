/*
 * Reuses TimesStraightPatternActivity with its own menu, a help dialog for the help item, and
 * filtering switched off through filteringEnabled.
 */
package cubi.rafi.lotto.activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.view.HelpDialog;

public class StraightStrategyActivity extends TimesStraightPatternActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.straight_strategy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After the help dialog is shown, the item still goes to the superclass, which handles
        // home and any shared items.
        if (item.getItemId() == R.id.help) {
            new HelpDialog(this, getString(R.string.helpStraightStrategy)).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean filteringEnabled() {
        // Returning false tells the base activity to skip filtering.
        return false;
    }
}
