/*
 * Lists the states of one tracker and lets the user open or delete it. The Tracker is loaded from
 * TrackerDB by the "_id" extra; its pick type and draw time fill the info line, and its state ids
 * feed the list. Tapping a state starts the track-list activity that matches the tracker type,
 * with the extras that activity reads. The delete button asks for confirmation, removes the
 * tracker and, for Green Money and Platinum Cash trackers, their stored draws, then closes the
 * screen.
 */
package cubi.rafi.lotto.activity.tracker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.track.StateTrackAdapter;
import cubi.rafi.lotto.database.GreenMoneyDB;
import cubi.rafi.lotto.database.PlatinumCashDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.model.PlatinumCash;

public class StateTrackListActivity extends SherlockListActivity {

	private Tracker stateTrack;
	private String trackerName;
	private long trackerId;
	private Tracker.Type trackerType;
	private TextView trackerNameView;
	private TextView stateTrackInfoView;
	private Button deleteButton;
	private StateTrackAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_state_track_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// track_type must hold an exact Tracker.Type name or valueOf throws.
		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
		trackerId = getIntent().getLongExtra("_id", -1);
		trackerName = getIntent().getStringExtra("name");

		final TrackerDB db = new TrackerDB(StateTrackListActivity.this);
		// The loaded tracker supplies the info text, the adapter's state ids, and the draw time
		// and pick type passed to each state screen.
		stateTrack = db.getTracker(trackerId);

		if (trackerType == Tracker.Type.GreenMoney)
			setTitle("Green Money Tracker");
		if (trackerType == Tracker.Type.PlatinumCash)
			setTitle(getString(R.string.platinum_cash_tracker));

		deleteButton = (Button) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(StateTrackListActivity.this);
				builder.setTitle("Delete").setMessage("Do you want to delete " + trackerName + "?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// The tracker row is removed first; the type-specific rows are
								// then removed through a blank model that carries only the tracker
								// id.
								db.deleteTracker(trackerId);
								if (trackerType == Tracker.Type.GreenMoney) {
									GreenMoneyDB gmDB = new GreenMoneyDB(StateTrackListActivity.this);
									GreenMoney gm = new GreenMoney();
									gm.GREEN_MONEY_ID = (int) trackerId;
									gmDB.deleteGreenMoney(gm);
								}
								if (trackerType == Tracker.Type.PlatinumCash) {
									PlatinumCashDB pcDB = new PlatinumCashDB(StateTrackListActivity.this);
									PlatinumCash pc = new PlatinumCash();
									// Platinum Cash records also use the GREEN_MONEY_ID field to
									// hold the tracker id.
									pc.GREEN_MONEY_ID = (int) trackerId;
									pcDB.deletePlatinumCash(pc);
								}
								Toast.makeText(StateTrackListActivity.this, trackerName + " Deleted",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						}).setNegativeButton("No", null);
				builder.show();

			}
		});
		trackerNameView = (TextView) findViewById(R.id.name);
		trackerNameView.setText(trackerName);

		stateTrackInfoView = (TextView) findViewById(R.id.state_track_info);
		stateTrackInfoView.setText(stateTrack.getPickType() + " " + stateTrack.getDrawTime());

		adapter = new StateTrackAdapter(this, stateTrack.getStateIds());
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Each adapter item is a (state rank row id, state id) pair: first is sent as "_id",
		// second as "state_id" and as the DrawInfo.DRAWS key.
		Pair<Long, Integer> item = (Pair<Long, Integer>) adapter.getItem(position);
		String stateName = DrawInfo.DRAWS.get(item.second).getStateName();

		Intent intent;
		if (trackerType == Tracker.Type.GreenMoney) {
			intent = new Intent(this, GreenMoneyTrackListActivity.class);
			// The literal "TRACKER_ID" equals PlatinumCashTrackListActivity.TRACKER_ID.
			intent.putExtra("TRACKER_ID", trackerId);
		} else if (trackerType == Tracker.Type.PlatinumCash) {
			intent = new Intent(this, PlatinumCashTrackListActivity.class);
			intent.putExtra(PlatinumCashTrackListActivity.TRACKER_ID, trackerId);
		} else {
			// Other tracker types open TrackListActivity without a tracker id.
			intent = new Intent(this, TrackListActivity.class);

		}
		// Enums travel as name() strings because the receiving activities rebuild them with
		// valueOf.
		intent.putExtra("track_type", trackerType.name());
		intent.putExtra("state_name", stateName);
		intent.putExtra("_id", item.first);
		intent.putExtra("state_id", item.second);
		intent.putExtra("time", stateTrack.getDrawTime().name());
		intent.putExtra("pick_type", stateTrack.getPickType().name());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
