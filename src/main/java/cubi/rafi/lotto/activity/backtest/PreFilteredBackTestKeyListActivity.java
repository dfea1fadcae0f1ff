/*
 * Parses the text file named by the "filter" extra into PreFilteredValues and lists each entry's
 * key. Tapping a key opens PreFilteredBackTestResultActivity with the incoming extras. It also
 * adds that entry's numbers as "data", a fixed "name" and the key as "title".
 */
package cubi.rafi.lotto.activity.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.entity.PreFilteredValues;
import cubi.rafi.lotto.utils.parser.PreFilteredParser;

import java.util.ArrayList;
import java.util.List;

public class PreFilteredBackTestKeyListActivity extends SherlockListActivity {

    /**
     * Parallel to preFilteredValues: index i in both refers to the same parsed entry.
     */
    private String[] keys;
    private List<PreFilteredValues> preFilteredValues;
    private ArrayAdapter<String> keyAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The filter label plus ".txt" is the name handed to PreFilteredParser.
        String filter = getIntent().getStringExtra("filter") + ".txt";
        preFilteredValues = new PreFilteredParser(this, filter).parse();
        keys = new String[preFilteredValues.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = preFilteredValues.get(i).getKey();
            if (keys[i] == null || keys[i].length() == 0) {
                // A null or empty key is shown as "Key" so the row is not blank.
                keys[i] = "Key";
            }
        }
        keyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, keys);
        setListAdapter(keyAdapter);
    }

    @Override
    protected void onListItemClick(final ListView list, final View view, final int position,
            final long id) {

        PreFilteredValues values = preFilteredValues.get(position);
        ArrayList<String> numbers = values.numbers;
        Intent intent = new Intent(this, PreFilteredBackTestResultActivity.class);
        // Incoming extras, including pickType, are forwarded. The "data" array becomes the inputs
        // that BackTestResultActivity passes to getAdapter.
        intent.putExtras(getIntent());
        intent.putExtra("name", "Name");
        intent.putExtra("title", keys[position]);
        intent.putExtra("data", numbers.toArray(new String[numbers.size()]));
        startActivity(intent);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
       
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
