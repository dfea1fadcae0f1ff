/*
 * Shows the statistics of one time tracker. onCreate reads the TimeTracker and the full, midday
 * and evening number lists from the intent, then hands load to ProgressDialogController through
 * the Worker interface. load filters the draws for the tracker's draw time and number type and
 * builds the adapter. It pushes all view updates through runOnUiThread, so they reach the UI
 * thread whichever thread calls load. The delete menu item removes the tracker from TimeTrackerDB
 * after confirmation.
 */
package cubi.rafi.lotto.activity.tracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.track.TimeTrackerAdapter;
import cubi.rafi.lotto.database.TimeTrackerDB;
import cubi.rafi.lotto.entity.track.TimeTracker;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawFilter;
import cubi.rafi.lotto.utils.view.ProgressDialogController;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class TimeTrackerActivity extends SherlockListActivity implements ProgressDialogController.Worker {

	private TimeTracker timeTracker;

	protected ArrayList<String> numbers;
	protected ArrayList<String> middayNumbers;
	protected ArrayList<String> eveningNumbers;

	private TimeTrackerAdapter adapter;

	protected PickType pickType;
	protected int stateId;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		timeTracker = (TimeTracker) getIntent().getSerializableExtra("data");
		Bundle extras = getIntent().getExtras();
		// The pick type arrives as a Serializable under "pickType", unlike the string names used
		// by the other tracker screens.
		pickType = (PickType) extras.getSerializable("pickType");
		stateId = extras.getInt("state_id");

		// The layout is set before the controller starts, because load looks up views in it.
		setContentView(R.layout.activity_track_list);
		numbers = extras.getStringArrayList("numbers");
		middayNumbers = extras.getStringArrayList("numbers_midday");
		eveningNumbers = extras.getStringArrayList("numbers_evening");

		new ProgressDialogController(this, this).execute();
	}

	@Override
	public void load() {

		DrawFilter filter = new DrawFilter(numbers, null, middayNumbers, null, eveningNumbers, null);

		// The draw count covers every draw at this draw time before filtering by number type; it
		// feeds the adapter and the "last N draws" line.
		final int noOfDraws = filter.getFilteredNumbers(timeTracker.getDrawTime()).size();

		// This local list shadows the numbers field and holds only the draws matching both the
		// draw time and the number type.
		ArrayList<String> numbers = filter.getFilteredNumbers(timeTracker.getDrawTime(),
				timeTracker.getNumberType());

		adapter = new TimeTrackerAdapter(this, numbers, timeTracker.getTimeCount(), noOfDraws,
				timeTracker.getNoOfDigits(), pickType);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setListAdapter(adapter);
				((TextView) findViewById(R.id.trackName)).setText(timeTracker.getTimeCount()
						+ " time" + Utils.getPrural(timeTracker.getTimeCount()));

				TextView groupAverage = (TextView) findViewById(R.id.groupAverage);
				TextView groupTotal = (TextView) findViewById(R.id.groupTotal);
				TextView grouplastAppeared = (TextView) findViewById(R.id.grouplastAppeared);
				TextView groupDue = (TextView) findViewById(R.id.groupDue);
				TextView total = (TextView) findViewById(R.id.total);

				// A group average of -1 means the adapter has no group statistics, and the group
				// fields keep their layout text.
				if (adapter.getGroupAverage() != -1) {
					groupAverage.setText(adapter.getGroupAverage() + " draws");
					groupTotal.setText(adapter.getGroupTotal() + " times");
					grouplastAppeared.setText(adapter.getGroupLastAppeared()
							+ " draw"
							+ Utils.getPrural(adapter.getGroupLastAppeared()) + " ago");
					// A negative due value is shown as past due by its magnitude, e.g. -3 gives
					// "Past due (3 draw… ago)", while 2 gives "In 2 draw…".
					groupDue.setText((adapter.getGroupDue() < 0) ? ("Past due ("
							+ (-adapter.getGroupDue()) + " draw" + Utils.getPrural((-adapter.getGroupDue())) + " ago)")
							: ("In " + adapter.getGroupDue() + " draw" + Utils.getPrural(adapter
							.getGroupDue())));
					total.setText("Showing statistics for" + " last " + noOfDraws + " draws");
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.time_tracker_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.delete) {
			new AlertDialog.Builder(this).setTitle("Delete").setMessage("Delete this time tracker?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletion is by the tracker's id; the screen then closes because its
							// data no longer exists.
							new TimeTrackerDB(context).delete(timeTracker.getId());
							Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
							finish();
						}
					}).setNegativeButton("No", null).show();

			return true;
		}
		// Items other than home and delete are reported as unhandled.
		return false;
	}
}
