package cubi.rafi.lotto.activity.tracker;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.fragment.listener.MyListTabListener;
import cubi.rafi.lotto.fragment.tracker.PatternTrackerFragment;
import cubi.rafi.lotto.fragment.tracker.TimeTrackerListFragment;

/**
 * Two tabs for the pattern trackers and the time trackers. The fragments read the draws from this
 * activity's intent.
 */
public class MenuTrackerActivity extends SherlockFragmentActivity {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBar = getSupportActionBar();
        // Tab navigation has to be on before tabs are added.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.Tab tabPattern = actionBar.newTab().setText("Pattern");
        ActionBar.Tab tabTime = actionBar.newTab().setText("Time");

        tabPattern.setTabListener(new MyListTabListener(new PatternTrackerFragment()));
        tabTime.setTabListener(new MyListTabListener(new TimeTrackerListFragment()));

        actionBar.addTab(tabPattern);
        actionBar.addTab(tabTime);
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
