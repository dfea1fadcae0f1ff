/*
 * Lists the user's trackers of one type, taken from the "track_type" extra, which also sets the
 * screen title. The adapter is rebuilt in every onResume, so trackers added in NewTrackActivity
 * appear when the user comes back. Tapping a row opens StateTrackListActivity for that tracker.
 * The menu offers a type-specific help text and a shortcut to NewTrackActivity.
 */
package cubi.rafi.lotto.activity.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.track.TrackerAdapter;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.view.HelpDialog;

import java.io.Serializable;

/**
 * Activity to show list of trackers added by users
 */
public class TrackerActivity extends SherlockListActivity {
    private TrackerAdapter adapter;
    private Tracker.Type trackerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        // The default title is the enum name plus " Tracker". GreenMoney and PlatinumCash replace
        // it with their own wording.
        setTitle(trackerType.name() + " Tracker");
        if (trackerType == Tracker.Type.GreenMoney) {
            setTitle("Green Money Tracker");
        }
        if (trackerType == Tracker.Type.PlatinumCash) {
            setTitle(getString(R.string.platinum_cash_tracker));
        }

        setContentView(R.layout.activity_tracker);
    }

    /**
     * Opens the screen for adding a new tracker of the current type.
     */
    public void onNewTrackerClick() {
        Intent intent = new Intent(getBaseContext(), NewTrackActivity.class);
        intent.putExtra("track_type", trackerType.name());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on each resume instead of in onCreate, so the list re-reads its
        // data after returning from other screens.
        adapter = new TrackerAdapter(this, trackerType);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Assumes the TrackerAdapter items are pairs: first is the tracker's id and second is its
        // display name.
        Pair<Long, String> pair = (Pair<Long, String>) adapter.getItem(position);
        Intent intent = new Intent(this, StateTrackListActivity.class);
        intent.putExtra("track_type", trackerType.name());
        // The id is passed as a Serializable Long extra under "_id".
        intent.putExtra("_id", (Serializable) pair.first);
        intent.putExtra("name", pair.second);
        intent.putExtra("track_type", trackerType.name());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.tracker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        if (item.getItemId() == R.id.help) {
            // The app name is the fallback text. Types with no case below, such as GreenMoney and
            // PlatinumCash, show it in the help dialog.
            int id = R.string.app_name;
            switch (trackerType) {
                case Rank:
                    id = R.string.helpRankTracker;
                    break;
                case Number:
                    id = R.string.helpNumberTracker;
                    break;
                case Sum:
                    id = R.string.helpSumTracker;
                    break;
                case Money4Life:
                    id = R.string.helpMoney4lifeTracker;
                    break;
                case Tynic:
                    id = R.string.helpTynicTracker;
                    break;
                case RedNumbers:
                    id = R.string.helprednumbersTracker;
                    break;
                case VpDoubles:
                    id = R.string.helpvpdoublesTracker;
                    break;
                case VpSystem:
                    id = R.string.helpvpsystemTracker;
                    break;
                case DrSystem:
                    id = R.string.helpdrsystemracker;
                    break;
                case Paid4Life:
                    id = R.string.helppaid4lifeTracker;
                    break;
                case GoldmineSystem:
                    id = R.string.helpgoldmineTracker;
                    break;
                case DoubleFlashSystem:
                    id = R.string.helpdoubleflashTracker;
                    break;
                case SuperSum:
                    id = R.string.helpsupersum;
                    break;
                case Straight4Life:
                    id = R.string.helpstraight4lifeTracker;
                    break;
            }

            HelpDialog dialog = new HelpDialog(this, getResources().getString(id));
            dialog.show();

            return true;
        }

        if (item.getItemId() == R.id.newTracker) {
            onNewTrackerClick();
            return true;
        }

        // Unhandled items return false directly rather than going to the superclass.
        return false;
    }
}
