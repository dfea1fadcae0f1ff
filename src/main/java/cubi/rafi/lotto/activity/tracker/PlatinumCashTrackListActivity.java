/*
 * Shows the tracked Platinum Cash results for one state of a tracker. Draws are read from
 * PlatinumCashDB and reduced to one entry per draw date. They fill a list in reverse of stored
 * order, and three statistics panels built from system numbers and dates kept in preferences.
 * onCreate loads the cached data and then calls refresh, which starts TrackersNotificationService
 * and shows the progress bar. The receiver registered in onResume reacts to
 * "processing.draws.stopped" by hiding the progress bar and reloading; onResume also reloads when
 * the service has already stopped while the progress bar was still showing.
 */
package cubi.rafi.lotto.activity.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PlatinumCashTrackerAdapter;
import cubi.rafi.lotto.database.PlatinumCashDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.service.TrackersNotificationService;
import cubi.rafi.lotto.utils.PreferenceUtility;
import cubi.rafi.lotto.utils.ServiceUtility;
import cubi.rafi.lotto.utils.generator.PlatinumCashStatisticsGenerator;
import cubi.rafi.lotto.view.NonScrollableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class PlatinumCashTrackListActivity extends SherlockListActivity {

	/**
	 * Intent extra key for the tracker id; StateTrackListActivity writes it and onCreate reads it
	 * with -1 as the default when absent.
	 */
	public static final String TRACKER_ID = "TRACKER_ID";

	private DrawTime drawTime;
	private PickType pickType;
	private long stateRankId;
	private int stateId;
	private String stateName;
	private StateTrack stateTrack;
	private long trackerId;
	private Tracker.Type trackerType;
	private Context context;
	/**
	 * Statistics panels one to three are filled by the three generators in loadPlatinumCash; the
	 * fourth stays hidden.
	 */
	private View stat_1_view;
	private View stat_2_view;
	private View stat_3_view;
	private View stat_4_view;
	/**
	 * Assigned each time loadPlatinumCash runs, so a reload replaces the adapter on the same list
	 * view.
	 */
	private NonScrollableListView listView = null;
	PlatinumCashTrackerAdapter adapter = null;
	PlatinumCashDB pcDB = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_money_track_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;

		// stateRankId comes from "_id", the first value of the state pair that
		// StateTrackListActivity passes, and defaults to 0.
		trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
		stateRankId = getIntent().getLongExtra("_id", 0);
		stateName = getIntent().getStringExtra("state_name");
		stateId = getIntent().getIntExtra("state_id", 0);
		// valueOf needs these three extras present and holding exact enum names; a missing extra
		// or an unknown name throws and the activity fails to start.
		pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));

		// Other tracker types keep the title given by the layout or manifest.
		if (trackerType == Tracker.Type.PlatinumCash)
			setTitle(getString(R.string.platinum_cash_tracker));

		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		stat_3_view = findViewById(R.id.stat_3_view);
		stat_4_view = findViewById(R.id.stat_4_view);
		// Only three generators are run, so the fourth panel is removed from layout.
		stat_4_view.setVisibility(View.GONE);

		((TextView) findViewById(R.id.trackName))
				.setText(stateName + " (" + pickType + ") (" + drawTime + ")");

		((ImageView) findViewById(R.id.scroll_down)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.scroll_up)).setVisibility(View.GONE);

		((ImageView) findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 50);
			}
		});
		((ImageView) findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
					}
				}, 50);
			}
		});
		// The database must exist before loadPlatinumCash, which reads from it straight away.
		pcDB = new PlatinumCashDB(context);

		// Cached data is shown first, then refresh asks the service for new draws; the receiver
		// reloads when the service finishes.
		loadPlatinumCash();
		refresh();
	}

	// Keeps the first entry per draw date that has both full and green numbers, in insertion order
	public static ArrayList<PlatinumCash> firstPerDrawDate(ArrayList<PlatinumCash> pcList) {
		// Keyed by DRAW_DATE with insertion order kept, so the first qualifying entry per date
		// wins and dates stay in input order. For example, with [A(d1, green empty), B(d1), C(d2),
		// D(d1)], A is skipped because its green numbers are empty, B is kept for d1, C is kept
		// for d2 and D is dropped, giving [B, C].
		LinkedHashMap<String, PlatinumCash> kept = new LinkedHashMap<String, PlatinumCash>();

		for (int i = 0; i < pcList.size(); i++) {
			String key = pcList.get(i).DRAW_DATE;
			if (!(kept.containsKey(key)))
				if (!pcList.get(i).FULL_NUMBERS.isEmpty() && !pcList.get(i).GREEN_NUMBERS.isEmpty())
					kept.put(key, pcList.get(i));
		}
		ArrayList<PlatinumCash> returnList = new ArrayList<PlatinumCash>();
		for (PlatinumCash pc : kept.values()) {
			returnList.add(pc);
		}
		return returnList;
	}

	private void loadPlatinumCash() {
		// Both ids are narrowed to int for the DB and preference keys.
		ArrayList<PlatinumCash> savedPlatinumCash = pcDB.getPlatinumCash((int) trackerId,
				(int) stateRankId);
		// The reduced list feeds both the adapter and every statistics generator, so all views
		// agree on the same draws.
		savedPlatinumCash = firstPerDrawDate(savedPlatinumCash);

		ArrayList<String> systemCombinations = getSystemNumbers(this, (int) trackerId,
				(int) stateRankId);
		ArrayList<String> systemDates = getSystemDates(this, (int) trackerId, (int) stateRankId);
		listView = ((NonScrollableListView) findViewById(android.R.id.list));
		// The adapter gets a reversed copy, while the generators get the list in stored order.
		adapter = new PlatinumCashTrackerAdapter(this, pickType,
				reversePlatinumCash(savedPlatinumCash));
		listView.setAdapter(adapter);
		// All three generators share the same inputs; they differ only in label, target panel and
		// which set…Statistics method fills it.
		PlatinumCashStatisticsGenerator greenStats = new PlatinumCashStatisticsGenerator(this,
				"Platinum Cash", systemCombinations, systemDates, savedPlatinumCash, pickType,
				stat_1_view);
		greenStats.setPlatinumCashStatistics();

		PlatinumCashStatisticsGenerator fullSystemStats = new PlatinumCashStatisticsGenerator(this,
				"Full system", systemCombinations, systemDates, savedPlatinumCash, pickType,
				stat_2_view);
		fullSystemStats.setFullSystemStatistics();

		PlatinumCashStatisticsGenerator straightStats = new PlatinumCashStatisticsGenerator(this,
				"Straight", systemCombinations, systemDates, savedPlatinumCash, pickType,
				stat_3_view);
		straightStats.setStraightStatistics();
	}

	private void refresh() {
		// The progress bar stays visible until the receiver or onResume hides it.
		startService(new Intent(this, TrackersNotificationService.class));
		((ProgressBar) findViewById(R.id.progress)).setVisibility(View.VISIBLE);
		Toast.makeText(PlatinumCashTrackListActivity.this, "Refreshing data", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Reads the comma-separated preference "<id>_<stateRankId>_draws", e.g. "5_12_draws". It
	 * splits on commas with the surrounding whitespace removed, so "1 2 3 , 4 5 6" gives ["1 2 3",
	 * "4 5 6"]. An unset preference gives an empty list, but an empty string gives one empty
	 * element.
	 */
	public static ArrayList<String> getSystemNumbers(Context context, int id, int stateRankId) {
		ArrayList<String> thisList = new ArrayList<String>();
		String savedSystem = PreferenceUtility.getStringPrefrence(context, (id) + "_"
				+ (stateRankId) + "_draws", null);
		if (savedSystem == null) {
			return thisList;
		}
		// Arrays.asList is fixed-size, so its items are copied into a growable ArrayList before
		// returning.
		List<String> system = Arrays.asList(savedSystem.split("\\s*,\\s*"));
		for (int i = 0; i < system.size(); i++) {
			thisList.add(system.get(i));
		}
		return thisList;
	}

	/**
	 * Same parsing as getSystemNumbers on the "_dates" key, with each '*' turned back into ','
	 * after the split, e.g. "a*b" becomes "a,b".
	 */
	public static ArrayList<String> getSystemDates(Context context, int id, int stateRankId) {
		ArrayList<String> thisList = new ArrayList<String>();
		String savedSystem = PreferenceUtility.getStringPrefrence(context, (id) + "_"
				+ (stateRankId) + "_dates", null);
		if (savedSystem == null) {
			return thisList;
		}
		List<String> system = Arrays.asList(savedSystem.split("\\s*,\\s*"));
		// Commas inside stored dates are saved as '*'
		for (int i = 0; i < system.size(); i++) {
			if (system.get(i).contains("*")) {
				// set is allowed on the fixed-size Arrays.asList view; only adding or removing
				// items would throw.
				system.set(i, system.get(i).replace("*", ","));
			}
		}

		for (int i = 0; i < system.size(); i++) {
			thisList.add(system.get(i));
		}
		return thisList;
	}

	/**
	 * Pairs the stored dates with the stored draws by position into a date-to-draw map. It returns
	 * an empty map when either preference is unset or the two lists differ in length. A repeated
	 * date keeps the draw from its last position, and the map has no order.
	 */
	public static HashMap<String, String> getPastDrawsData(Context context, int id, int stateRankId) {
		HashMap<String, String> data = new HashMap<String, String>();

		String savedSystem = PreferenceUtility.getStringPrefrence(context, (id) + "_"
				+ (stateRankId) + "_draws", null);
		String savedDates = PreferenceUtility.getStringPrefrence(context, (id) + "_"
				+ (stateRankId) + "_dates", null);

		if (savedSystem == null || savedDates == null) {
			return data;
		}
		List<String> system = Arrays.asList(savedSystem.split("\\s*,\\s*"));
		List<String> dates = Arrays.asList(savedDates.split("\\s*,\\s*"));

		if (system.size() != dates.size())
			return data;

		for (int i = 0; i < dates.size(); i++) {
			if (dates.get(i).contains("*")) {
				dates.set(i, dates.get(i).replace("*", ","));
			}
		}

		for (int i = 0; i < system.size(); i++) {
			data.put(dates.get(i), system.get(i));
		}

		return data;
	}

	/**
	 * Walks i from the last index down while j counts the items, so a list of n items gives n
	 * items in reverse; an empty list gives an empty list.
	 */
	public static ArrayList<PlatinumCash> reversePlatinumCash(ArrayList<PlatinumCash> combos) {
		ArrayList<PlatinumCash> thisList = new ArrayList<PlatinumCash>();

		for (int i = combos.size() - 1, j = 0; j < combos.size(); --i, ++j) {
			thisList.add(combos.get(i));
		}
		return thisList;
	}

	/**
	 * Registered only between onResume and onPause; the filter limits it to the one action, so the
	 * equals check always matches here.
	 */
	private BroadcastReceiver draw_processor = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("processing.draws.stopped")) {
				((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
				loadPlatinumCash();
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume. A broadcast sent while paused is not received,
		// so onResume reloads if a refresh finished meanwhile.
		unregisterReceiver(draw_processor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The visible progress bar marks a refresh that started earlier. If the service is no
		// longer running, that refresh ended while no receiver was registered, so the data is
		// reloaded once before the bar is hidden.
		registerReceiver(draw_processor, new IntentFilter("processing.draws.stopped"));
		if (!ServiceUtility.isServiceRunning(this, TrackersNotificationService.class)) {
			ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
			if (progress.getVisibility() == View.VISIBLE)
				loadPlatinumCash();
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.green_money_tracker_menu, menu);
		// The menu resource is shared, and its help item is dropped for this screen.
		menu.removeItem(R.id.help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.refresh) {
			refresh();
			return true;
		}else if (item.getItemId() == R.id.history) {
			Intent intent = new Intent(this, PlatinumCashTrackHistoryActivity.class);
			// All of this activity's extras are forwarded, so the history screen receives the same
			// tracker, state, pick type and draw time.
			intent.putExtras(getIntent());
			startActivity(intent);
			return true;
		}
		// Other items are reported as unhandled without calling super.
		return false;
	}
}
