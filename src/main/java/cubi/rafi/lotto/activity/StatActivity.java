package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.List;

/**
 * The activity which is used to show the past draw stats of each entry together with the group details.
 */
public class StatActivity extends SherlockListActivity {


    private PastDrawInfoAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_draw_info_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadData();
    }


    /**
     * Fills the list and the summary header from getStats and getNoOfDraws. Subclasses may
     * override both.
     */
    protected void loadData() {

        List<PastDrawInfo> stats = getStats();
        // The draw count is -1 when the intent has no "no_of_draws" extra.
        int noOfDraws = getNoOfDraws();

        // With no stats, nothing is bound, and the list and header stay as laid out.
        if (stats == null) return;


        adapter = new PastDrawInfoAdapter(this, stats, noOfDraws);

        setListAdapter(adapter);

        // Load the total details.
        PastDrawInfo listTotal = PastDrawInfo.getGroupPastDrawInfo(stats);

        // View holder init.
        TextView status = (TextView) findViewById(R.id.status);
        TextView name = (TextView) findViewById(R.id.name);
        TextView total = (TextView) findViewById(R.id.total);
        TextView average = (TextView) findViewById(R.id.average);
        TextView due = (TextView) findViewById(R.id.due);
        TextView lastAppeared = (TextView) findViewById(R.id.lastAppeared);
        View longestGap = findViewById(R.id.longestGap);

        // We dont have a longest gap here.
        longestGap.setVisibility(View.GONE);

        name.setText("Group Details");
        total.setText(listTotal.getTotalAppearedLongStr());
        average.setText(listTotal.getAverageLongStr(noOfDraws));
        due.setText(listTotal.getDueLongStr(noOfDraws));
        lastAppeared.setText(listTotal.getLastAppearedLongStr());

        // A negative due value means overdue and shows red. Zero or more shows green.
        if (listTotal.getDue(noOfDraws) < 0) {
            //overdue
            status.setBackgroundColor(getResources().getColor(R.color.red_light));
        } else {
            status.setBackgroundColor(getResources().getColor(R.color.green_light));
        }
    }

    /**
     * Gets the total number of draws to be counted.
     *
     * @return The total number of draws.
     */
    protected int getNoOfDraws() {
        return getIntent().getIntExtra("no_of_draws", -1);
    }

    /**
     * Gets the list of complete stats of each rank we need to show.
     *
     * @return The list of complete stats.
     */
    protected List<PastDrawInfo> getStats() {
        return getIntent().getParcelableArrayListExtra("data");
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
