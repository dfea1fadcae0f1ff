/*
 * Shows generated number patterns in a list and lets the user switch between single, double or
 * combined sets from an action bar drop-down. The "single" and "double" intent extras are each
 * passed once to MostProbablePatternGenerator in onCreate, and the two resulting lists are kept
 * for the life of the activity. The navigation listener picks which list becomes the current
 * patterns and rebuilds the list adapter from it. The copy menu item hands that current list to
 * CopyPasteUtil.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.generator.MostProbablePatternGenerator;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

public class MostProableNumberPatternActivity extends SherlockListActivity {

    /**
     * Order matters: index 0, 1 and 2 must match the id checks in the navigation listener.
     */
    private static final String[] OPTIONS = {"Single", "Double", "Both"};
    private List<String> singlePatterns;
    private List<String> doublePatterns;

    /**
     * Only the navigation listener assigns this, so the copy action always works on whatever
     * selection the listener last handled.
     */
    private List<String> patterns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proable_number_pattern);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Action Bar spinner
        ArrayAdapter<String> list = new ArrayAdapter<String>(getSupportActionBar().getThemedContext(), android.R.layout.simple_spinner_item, OPTIONS);
        list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Either extra may be absent; the raw string goes to the generator unchanged.
        String singleNumber = getIntent().getStringExtra("single");
        String doubleNumber = getIntent().getStringExtra("double");

        singlePatterns = new MostProbablePatternGenerator(singleNumber).generateNumbers();
        doublePatterns = new MostProbablePatternGenerator(doubleNumber).generateNumbers();

        ActionBar.OnNavigationListener listener = new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int position, long id) {
                // An ArrayAdapter reports each item's position as its id, so "Single" gives 0 and
                // "Double" gives 1. Any other id falls through to "Both".
                if (id == 0) {
                    patterns = singlePatterns;
                } else if (id == 1) {
                    patterns = doublePatterns;
                } else {
                    // "Both" builds a fresh list, singles first and then doubles, so the two
                    // stored lists are not changed. For example, 3 singles and 4 doubles give 7
                    // rows.
                    patterns = new ArrayList<String>();
                    patterns.addAll(singlePatterns);
                    patterns.addAll(doublePatterns);
                }
                // A new adapter is built on every selection rather than updating the old one.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, patterns);
                setListAdapter(adapter);
                return false;
            }
        };

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setListNavigationCallbacks(list, listener);
        // Starts on "Both"; selecting the item runs the listener, which fills the list and sets
        // patterns.
        actionBar.setSelectedNavigationItem(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.proable_number_pattern, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            // Copies the patterns currently shown, not necessarily both sets.
            CopyPasteUtil.copy(this,patterns);
            return true;
        }
        return false;
    }
}
