/*
 * Shows the green money history for one tracker and state rank, using the intent extras that the
 * tracker list copies over. onCreate reads the extras, sets up two scroll buttons, opens
 * GreenMoneyDB and then calls loadGreenMoneyHistory. That call needs trackerId, stateRankId,
 * pickType and gmDB to be set first. GreenMoneyStatisticsGenerator builds the history from the
 * stored records and from the system numbers and dates kept in preferences. The result is bound to
 * a NonScrollableListView that sits inside a ScrollView.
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
import cubi.rafi.lotto.adapter.GreenMoneyHistoryAdapter;
import cubi.rafi.lotto.database.GreenMoneyDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.service.TrackersNotificationService;
import cubi.rafi.lotto.utils.generator.GreenMoneyStatisticsGenerator;
import cubi.rafi.lotto.view.NonScrollableListView;

import java.util.ArrayList;

public class GreenMoneyTrackHistoryActivity extends SherlockListActivity {

	/**
	 * Intent extra key for the tracker id. A missing extra gives -1.
	 */
	public static final String TRACKER_ID = "TRACKER_ID";
	
	private long trackerId;
	private long stateRankId;
	private String stateName;
	private int stateId;
	private PickType pickType;
	private DrawTime drawTime;
	private Tracker.Type trackerType;
	
	private StateTrack stateTrack;
	private Context context;
	
	private NonScrollableListView listView = null;
	GreenMoneyHistoryAdapter adapter = null;
	
	GreenMoneyDB gmDB = null;
	
    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_green_money_history );

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        
        context = GreenMoneyTrackHistoryActivity.this;
        
        // The caller must supply pick_type, time and track_type as exact enum constant names,
        // because Enum.valueOf throws on a null or unknown name.
        trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
        stateRankId = getIntent().getLongExtra("_id", 0);
        stateName = getIntent().getStringExtra( "state_name" );
        stateId = getIntent().getIntExtra( "state_id", 0 );
        pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        
        // Only the GreenMoney type sets a title here. Any other type keeps the title the activity
        // already has.
        if(trackerType == Tracker.Type.GreenMoney)
        {
        	setTitle("Green Money History");
        }
        
        // full name
        ((TextView)findViewById( R.id.trackName )).setText( stateName +
                " (" + pickType + ") (" + drawTime + ")" );
        
        ((ImageView)findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// The button is hidden and the scroll is posted 50 ms later on a Handler made on
				// the main thread, so the jump happens in a later message rather than inside the
				// click. The button shows again when the jump runs.
				v.setVisibility(View.INVISIBLE);
				 
				new Handler().postDelayed(new Runnable() {
	
		            @Override
		            public void run() {
		            	v.setVisibility(View.VISIBLE);
		    			((ScrollView)findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_DOWN);
		            }
		        }, 50);
			}
		});
        
        ((ImageView)findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// Same hide, 50 ms delay and reshow as the down button, but fullScroll(FOCUS_UP)
				// jumps to the top of the ScrollView.
				v.setVisibility(View.INVISIBLE);
				
				new Handler().postDelayed(new Runnable() {
	
		            @Override
		            public void run() {
		            	v.setVisibility(View.VISIBLE);
		            	((ScrollView)findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
		            }
		        }, 50);
			}
		});
        
        gmDB = new GreenMoneyDB(context);
        
        loadGreenMoneyHistory();
    }
    
    /**
     * Builds the history rows. The two preference lists come from GreenMoneyTrackListActivity's
     * static helpers, keyed by the same cast ids used for the database query.
     */
    private void loadGreenMoneyHistory()
    {	
    	// Unlike the tracker list, this raw list is not passed through firstPerDrawDate
    	// first. The ids are cast to int, and the default tracker id of -1 stays -1.
    	ArrayList<GreenMoney> DBSaved = gmDB.getGreenMoney((int) trackerId, (int) stateRankId);
    	
        ArrayList<String> systemNumbers = GreenMoneyTrackListActivity.getSystemNumbers(this, (int) trackerId, (int) stateRankId);
        
        ArrayList<String> dates = GreenMoneyTrackListActivity.getSystemDates(this, (int) trackerId, (int) stateRankId);
        
        // No label or panel view is given, since this generator is only asked for getGreenHistory.
        GreenMoneyStatisticsGenerator gmStat = new GreenMoneyStatisticsGenerator(this,"", systemNumbers, dates, DBSaved, pickType, null);
        
        ArrayList<GreenMoney> gmHistory = gmStat.getGreenHistory();
        
        // The scroll buttons are made visible only when there are more than 10 rows. Otherwise
        // they keep whatever visibility the layout gives them.
        if(gmHistory.size() > 10)
        {
        	((ImageView)findViewById(R.id.scroll_down)).setVisibility(View.VISIBLE);
        	((ImageView)findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);
        }
        
        listView = (NonScrollableListView) findViewById(android.R.id.list);

        // The rows pass through TrackersNotificationService.reverseGreenMoney before binding, as
        // the tracker list does with its records.
        adapter = new GreenMoneyHistoryAdapter(this, TrackersNotificationService.reverseGreenMoney(gmHistory));
        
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

    /**
     * Only the Up button is handled, and it closes this screen. Any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected( com.actionbarsherlock.view.MenuItem item ) {

        switch ( item.getItemId() ) {

            case android.R.id.home:

                finish();

                return true;

            default:

                return false;
        }
    }

    /**
     * No items are inflated, and returning true lets the menu show with nothing in it.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
       
        return true;
    }
}
