/*
 * Hosts three action-bar tabs, Number, Sum and either Pair or Triple, each bound to its own
 * top-combo fragment inside a shared container layout. The pick type from the launching intent
 * only decides the third tab's label: Pair for pick3, Triple for every other type. Up navigation
 * finishes the activity.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.fragment.listener.MyListTabListener;
import cubi.rafi.lotto.fragment.topcombo.TopNumberFragment;
import cubi.rafi.lotto.fragment.topcombo.TopPairTripleFragment;
import cubi.rafi.lotto.fragment.topcombo.TopSumFragment;

public class TopComboActivity extends SherlockFragmentActivity {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        PickType pickType = (PickType) getIntent().getSerializableExtra("pickType");

        ActionBar.Tab tabNumber = actionBar.newTab().setText("Number");
        ActionBar.Tab tabSum = actionBar.newTab().setText("Sum");
        // Any pick type other than pick3, including a missing extra (null), gets the Triple label.
        ActionBar.Tab tabPair = actionBar.newTab().setText(pickType == PickType.pick3 ? "Pair" : "Triple");

        // Each fragment is created once here and handed to its tab's listener.
        TopNumberFragment topNumberFragment = new TopNumberFragment();
        TopSumFragment topSumFragment = new TopSumFragment();
        TopPairTripleFragment topPairTripleFragment = new TopPairTripleFragment();

        tabNumber.setTabListener(new MyListTabListener(topNumberFragment));
        tabSum.setTabListener(new MyListTabListener(topSumFragment));
        tabPair.setTabListener(new MyListTabListener(topPairTripleFragment));

        // Tabs appear in the order they are added, so Number is leftmost and the Pair/Triple tab
        // is last.
        actionBar.addTab(tabNumber);
        actionBar.addTab(tabSum);
        actionBar.addTab(tabPair);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; go home
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
