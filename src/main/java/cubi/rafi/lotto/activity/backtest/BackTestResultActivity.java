/*
 * Base screen for back-test results. onCreate reads the intent's "data" inputs, "pickType" and
 * "name", plus a NumberDateHolder built from the extras, then sets up the action-bar navigation
 * listener and runs load() through ProgressDialogController. load() asks the subclass's getAdapter
 * for an adapter over the listener's numbers and the inputs, then posts the text and list updates
 * to the UI thread. Picking another navigation item calls afterItemSelected, which runs the same
 * load again. Subclasses supply the adapter and may replace the layout or the help text.
 */
package cubi.rafi.lotto.activity.backtest;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.view.ProgressDialogController;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.List;

public abstract class BackTestResultActivity extends SherlockListActivity implements
        ProgressDialogController.Worker, ActionBarNavigationListener.NavigationListenerCallback {

    private TextView nameView;
    private TextView groupTotalView;
    private TextView totalView;
    protected ActionBarNavigationListener listener;
    protected BackTestResultAdapter adapter;
    /**
     * The "data" string array from the intent, passed unchanged to getAdapter on every load.
     */
    private String[] inputs;
    protected PickType pickType;
    protected String name;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever layout getLayoutId returns must contain the name, groupCount and drawTotal ids,
        // because the next lines cast each of them to TextView.
        setContentView(getLayoutId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameView = (TextView) findViewById(R.id.name);
        groupTotalView = (TextView) findViewById(R.id.groupCount);
        totalView = (TextView) findViewById(R.id.drawTotal);
        // The same holder goes to both the listener constructor and setUpActionBar.
        final NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        inputs = getIntent().getStringArrayExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        name = getIntent().getStringExtra("name");
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(getSupportActionBar(), holder);
        // load() reads listener, inputs and the three views, so the controller is started only
        // after all of them are assigned.
        new ProgressDialogController(this, this).execute();
    }

    @Override
    public void load() {
        // The adapter is built before the Runnable is posted. The Runnable reads the adapter
        // field, so the list shows whatever adapter this call stored.
        adapter = getAdapter(listener.getNumbers(), inputs);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The header counts come from listener.getNumbers().size(), so they match the
                // numbers the adapter was just built from.
                totalView.setText("Group total = " + adapter.getTotal());
                nameView.setText(name);
                groupTotalView.setText("Showing statistics for last " +
                        listener.getNumbers().size() + " draws");
                setListAdapter(adapter);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home closes the screen and help opens getHelp() in a dialog. Any other item returns
        // false, so it is left unhandled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {

            new HelpDialog(this, getHelp()).show();
            return true;
        }
        return false;
    }

    protected int getLayoutId() {
        return R.layout.activity_back_test_result;
    }

    @Override
    public void afterItemSelected(final int position) {
        // Rebuilds the adapter from listener's current numbers. This runs load() through
        // ProgressDialogController, as onCreate does.
        new ProgressDialogController(this, this).execute();
    }

    /**
     * Called on every load(). numbers comes from the listener's current selection and inputs from
     * the intent.
     */
    protected abstract BackTestResultAdapter getAdapter(final List<String> numbers,
            final String[] inputs);
    
    /**
     * The base class returns an empty string. Subclasses may override it to supply text for the
     * help dialog.
     */
    public String getHelp() {
        return "";
    }
}
