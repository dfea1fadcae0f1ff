/*
 * Lists pre-filtered sets for one pick type. It keeps only those entries of the preFiltered string
 * array resource whose text contains the pick count of the intent's pickType. Tapping an entry
 * opens PreFilteredBackTestKeyListActivity with all of this screen's extras plus the chosen
 * "filter".
 */
package cubi.rafi.lotto.activity.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.List;

public class PreFilteredBackTestActivity extends SherlockListActivity {

    private ArrayAdapter<String> preFilteredAdapter;
    /**
     * Filtered entries; list positions index into this list in onListItemClick.
     */
    private List<String> preFilteredNumberTypes;
    private PickType pickType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preFilteredNumberTypes = new ArrayList<String>();
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        for (String filter : getResources().getStringArray(R.array.preFiltered)) {
            // This is a substring test. If getNoOfPicks returns 3, any entry containing the
            // character "3" anywhere is kept, so "13" would match too.
            if (filter.contains(String.valueOf(PickType.getNoOfPicks(pickType)))) {
                preFilteredNumberTypes.add(filter);
            }
        }
        preFilteredAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                preFilteredNumberTypes);
        getListView().setAdapter(preFilteredAdapter);
    }

    @Override
    protected void onListItemClick(final ListView list, final View view, final int position,
            final long id) {
        String data = preFilteredNumberTypes.get(position);
        Intent intent = new Intent(this, PreFilteredBackTestKeyListActivity.class);
        // Copying every incoming extra forwards pickType and the rest to the screens opened later.
        intent.putExtras(getIntent());
        intent.putExtra("filter", data);
        startActivity(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
       
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Items other than home are passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
