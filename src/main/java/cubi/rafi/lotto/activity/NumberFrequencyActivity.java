/*
 * Hosts a NumberFrequencyFragment under an action bar drop-down driven by
 * ActionBarNavigationListener. Intent extras are wrapped in a NumberDateHolder, which sets up both
 * the listener and the action bar. Whenever the listener reports a selection through
 * afterItemSelected, a new fragment replaces the old one. The new fragment gets the listener's
 * current numbers and the pick type from the original intent.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.fragment.NumberFrequencyFragment;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.NumberDateHolder;

public class NumberFrequencyActivity extends SherlockFragmentActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    /**
     * Holds the current selection; setFragment reads its numbers, so it must be set before
     * setFragment runs.
     */
    protected ActionBarNavigationListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // All intent extras are wrapped once here and shared by the listener and the action bar
        // setup.
        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());

        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(getSupportActionBar(),holder);
        // Shows the fragment for the initial selection without waiting for a navigation event.
        setFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            new HelpDialog(this,getString(R.string.helpNumberFrequency)).show();
            return true;
        }
        return false;
    }

    @Override
    public void afterItemSelected(int position) {
        setFragment();
    }

    private void setFragment() {
        NumberFrequencyFragment numberFrequencyFragment = new NumberFrequencyFragment();

        Bundle args = new Bundle();
        // Numbers come from the listener's current selection, so they change as the user
        // navigates.
        args.putStringArrayList("numbers", listener.getNumbers());
        // The pick type never changes after launch; it is copied from the starting intent each
        // time.
        args.putSerializable("pickType",getIntent().getSerializableExtra("pickType"));

        numberFrequencyFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace discards the previous fragment, so only one frequency view is ever in the
        // container.
        fragmentTransaction.replace(R.id.fragment_container,numberFrequencyFragment);
        fragmentTransaction.commit();
    }
}
