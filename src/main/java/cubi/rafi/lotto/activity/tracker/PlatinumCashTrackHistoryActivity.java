/*
 * Displays the grey history of one Platinum Cash tracker entry for a given state. Identifiers and
 * labels come from intent extras, stored records come from PlatinumCashDB, and system numbers and
 * dates come from static helpers on PlatinumCashTrackListActivity. PlatinumCashStatisticsGenerator
 * combines these into the grey history, which is passed through reversePlatinumCash and shown in a
 * non-scrolling list inside a ScrollView. Arrow buttons jump the ScrollView to its top or bottom,
 * and they are made visible only for long histories.
 */
package cubi.rafi.lotto.activity.tracker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PlatinumCashHistoryAdapter;
import cubi.rafi.lotto.database.PlatinumCashDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.utils.generator.PlatinumCashStatisticsGenerator;
import cubi.rafi.lotto.view.NonScrollableListView;

import java.util.ArrayList;

public class PlatinumCashTrackHistoryActivity extends SherlockListActivity {

	private NonScrollableListView listView = null;
	private Context context;
	PlatinumCashHistoryAdapter adapter = null;
	
	PlatinumCashDB gmDB = null;
	
	//Extras to get from intents
	private long trackerId, stateRankId;
	private String stateName;
	private int stateId;
	private StateTrack stateTrack;
	private PickType pickType;
	private DrawTime drawTime;
	private Tracker.Type trackerType;
	
	public static final String TRACKER_ID = "TRACKER_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_money_history);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		context = this;
		
		// A missing tracker id defaults to -1 and a missing row id to 0; both longs are narrowed
		// to int for the database and helper calls below.
		trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
		stateRankId = getIntent().getLongExtra("_id", 0);
		stateName = getIntent().getStringExtra("state_name");
		stateId = getIntent().getIntExtra("state_id", 0);
		// These enum lookups need the extras present and spelled as constant names; Enum.valueOf
		// throws on a null or unknown string, so onCreate fails without them.
		pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
		
		trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
		// The custom title applies only to Platinum Cash trackers; other types keep the default
		// title.
		if(trackerType == Tracker.Type.PlatinumCash)
			setTitle(getString(R.string.platinum_cash_tracker));
		
		((TextView) findViewById(R.id.trackName)).setText(stateName + " (" + pickType + ") (" + drawTime + ")");
		
		((ImageView) findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// The arrow is hidden while the jump runs and restored 50 ms later on the main
				// thread, at the same moment the ScrollView is sent to its bottom.
				v.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
					}
				}, 50);
			}
		});
		
		((ImageView) findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Same as the down arrow, but the delayed step sends the ScrollView to its top.
				v.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(View.FOCUS_UP);
					}
				}, 50);
			}
		});
		
		gmDB = new PlatinumCashDB(context);
		
		loadPlatinumCashHistory();
	}
	
	
	private void loadPlatinumCashHistory() {
		ArrayList<PlatinumCash> platinumCash = gmDB.getPlatinumCash((int)trackerId, (int)stateRankId);
		ArrayList<String> systemNumbers = PlatinumCashTrackListActivity.getSystemNumbers(this, (int)trackerId, (int)stateRankId);
		ArrayList<String> systemDates = PlatinumCashTrackListActivity.getSystemDates(this, (int)trackerId, (int)stateRankId);

		//calculate greyHistory
		PlatinumCashStatisticsGenerator pg = new PlatinumCashStatisticsGenerator(this, "", systemNumbers, systemDates, platinumCash, pickType, null);
		ArrayList<PlatinumCash> greyHistory = pg.getGreyHistory();

		// With more than ten entries, e.g. eleven, both arrows are made visible; at ten or fewer
		// they keep their layout visibility.
		if(greyHistory.size() > 10) {
			
			((ImageView) findViewById(R.id.scroll_down)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);
		}
		
		listView = (NonScrollableListView)findViewById(android.R.id.list);
		// The list shows the history in the order reversePlatinumCash returns, not the order the
		// generator produced.
		adapter = new PlatinumCashHistoryAdapter(this, PlatinumCashTrackListActivity.reversePlatinumCash(greyHistory));
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
			finish();
        	return true;
        }
        return false;
    }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        	
		// No menu items are inflated; home-as-up is still handled in onOptionsItemSelected.
		return true;
	}
	
}//End Class
