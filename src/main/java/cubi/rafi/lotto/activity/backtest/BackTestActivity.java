package cubi.rafi.lotto.activity.backtest;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.fragment.backtest.NumberBackTestFragment;
import cubi.rafi.lotto.fragment.backtest.PatternBackTestFragment;
import cubi.rafi.lotto.fragment.backtest.RankBackTestFragment;
import cubi.rafi.lotto.fragment.backtest.SumBackTestFragment;
import cubi.rafi.lotto.fragment.listener.MyListTabListener;
import cubi.rafi.lotto.fragment.listener.MyTabListener;

/**
 * Four tabs for the number, sum, pattern and rank back tests. The fragments read the draws from
 * this activity's intent and pass its extras on to the result screens.
 */
public class BackTestActivity extends SherlockFragmentActivity {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBar = getSupportActionBar();
        // Tab navigation has to be on before tabs are added.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.Tab tabNumber = actionBar.newTab().setText("Number");
        ActionBar.Tab tabSum = actionBar.newTab().setText("Sum");
        ActionBar.Tab tabPattern = actionBar.newTab().setText("Pattern");
        ActionBar.Tab tabRank = actionBar.newTab().setText("Rank");

        tabNumber.setTabListener(new MyTabListener(new NumberBackTestFragment()));
        tabSum.setTabListener(new MyTabListener(new SumBackTestFragment()));
        tabPattern.setTabListener(new MyTabListener(new PatternBackTestFragment()));
        tabRank.setTabListener(new MyListTabListener(new RankBackTestFragment()));

        // The first tab added becomes the selected one and shows its fragment.
        actionBar.addTab(tabNumber);
        actionBar.addTab(tabSum);
        actionBar.addTab(tabPattern);
        actionBar.addTab(tabRank);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
