/*
 * Lists group rankings built from BoxRank records passed in the launching intent, with a spinner
 * choosing the group size. onCreate sorts each rank, offers two group sizes for pick3 and three
 * for other types, and attaches the listener. Each selection rebuilds the list through
 * MillsPastDrawInfoGenerator and a new DrawResultAdapter. The menu copies the shown items to the
 * clipboard or opens the number generator with the same extras.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.DrawResultAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopRankActivity extends SherlockListActivity {

    private ArrayList<BoxRank> ranks;
    private Spinner spinner;
    private PickType pickType;
    private String[] spinnerItems;
    /**
     * Maps a spinner position to the middle-column index given to the generator: position 0
     * ("Group Two") gives 2, 1 gives 3 and 2 gives 4; pick3 offers only two items, so it never
     * reaches 4.
     */
    private int[] spinnerIndices = { 2, 3, 4 };

    /**
     * Replaced on every selection; onCopyClick reads whichever adapter was built last.
     */
    private DrawResultAdapter adapter;

    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
            MillsBoxRankFactory factory = new MillsBoxRankFactory();
            int indexOfMiddleColumn = spinnerIndices[index];
            List pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(ranks,
                    indexOfMiddleColumn, factory);
            // The generator's result is a raw List, so this sort relies on its elements having a
            // natural order; it runs before the list is displayed.
            Collections.sort(pastDrawInfos);

            // A new adapter is built each time, so the list shows only the latest group size.
            adapter = new DrawResultAdapter(getBaseContext());
            adapter.setData(pastDrawInfos);
            setListAdapter(adapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_ranks);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ranks = getIntent().getParcelableArrayListExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        // Each rank is sorted in place and stored back at the same index before any list is built,
        // so every group size works from sorted ranks.
        for (int i = 0; i < ranks.size(); i++) {
            BoxRank rank = ranks.get(i);
            rank.sort();
            ranks.set(i, rank);
        }

        if (pickType == PickType.pick3) {
            spinnerItems = new String[] { "Group Two", "Group Three" };
        } else {
            spinnerItems = new String[] { "Group Two", "Group Three", "Group Four" };
        }

        spinner = (Spinner) findViewById(R.id.numberOfBalls);
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp);
        // The list is built only inside the listener, so nothing shows until the spinner reports a
        // selection; position 0 is the starting one.
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.top_rank_menu, menu);
        return true;
    }

    public boolean onCopyClick(MenuItem item) {
        // Joins the current adapter's draw items with newlines into one clipboard string.
        CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getDrawItems(), "\n"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; go home
            this.finish();
            return true;
        }
        if (item.getItemId() == R.id.combination) {
            Intent intent = new Intent(this, NumberGeneratorActivity.class);
            // Every extra this screen received, including data and pickType, is passed on to the
            // generator screen.
            intent.putExtras(getIntent());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
