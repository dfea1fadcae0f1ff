/*
 * Shows one green money tracker: its stored draw records in a list, plus four statistics panels
 * filled by GreenMoneyStatisticsGenerator. onCreate reads the intent extras, opens GreenMoneyDB,
 * calls loadGreenMoney and then refresh, which starts TrackersNotificationService and shows a
 * spinner. When the service broadcasts processing.draws.stopped, the receiver registered in
 * onResume hides the spinner and reloads the data. onPause unregisters that receiver. The static
 * helpers read comma-separated draws and dates from preferences, under keys built from the tracker
 * id and rank state id, and the history screen uses them too.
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
import cubi.rafi.lotto.adapter.GreenMoneyTrackerAdapter;
import cubi.rafi.lotto.database.GreenMoneyDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.service.TrackersNotificationService;
import cubi.rafi.lotto.utils.PreferenceUtility;
import cubi.rafi.lotto.utils.ServiceUtility;
import cubi.rafi.lotto.utils.generator.GreenMoneyStatisticsGenerator;
import cubi.rafi.lotto.view.NonScrollableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class GreenMoneyTrackListActivity extends SherlockListActivity {

	/**
	 * Extra key read with a -1 default. The whole intent, this key included, is copied to the
	 * history screen.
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
	GreenMoneyTrackerAdapter adapter = null;
	
	GreenMoneyDB gmDB = null;
	
	private View stat_1_view;
	private View stat_2_view;
	private View stat_3_view;
	private View stat_4_view;

	/**
	 * The receiver is kept in a field so that the same instance is registered in onResume and
	 * unregistered in onPause.
	 */
	private BroadcastReceiver draw_processor = new BroadcastReceiver() {
		
	    @Override
	    public void onReceive( Context context, Intent intent ) {
	        // The action is checked even though the filter admits only this one. On a match the
	        // spinner is hidden, and the list and panels are rebuilt from the database.
	        if(intent.getAction().equals( "processing.draws.stopped" )) {
	        	
	        	((ProgressBar)findViewById( R.id.progress )).setVisibility( View.GONE );
	        	
	        	loadGreenMoney();
	        }
	    }
    };
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_green_money_track_list );

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        
        context = GreenMoneyTrackListActivity.this;
        
        // As in the history screen, pick_type, time and track_type must be exact enum constant
        // names, or valueOf throws.
        trackerId = getIntent().getLongExtra(TRACKER_ID, -1);
        stateRankId = getIntent().getLongExtra("_id", 0);
        stateName = getIntent().getStringExtra( "state_name" );
        stateId = getIntent().getIntExtra( "state_id", 0 );
        pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));
        
        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));
        
        if(trackerType == Tracker.Type.GreenMoney)
        {
        	setTitle("Green Money Tracker");
        }
        
        // The four panel views are cached before loadGreenMoney, which hands each one to its own
        // statistics generator.
        stat_1_view = findViewById(R.id.stat_1_view);
        stat_2_view = findViewById(R.id.stat_2_view);
        stat_3_view = findViewById(R.id.stat_3_view);
        stat_4_view = findViewById(R.id.stat_4_view);
        
        // full name
        ((TextView)findViewById( R.id.trackName )).setText( stateName +
                " (" + pickType + ") (" + drawTime + ")" );
        
        ((ImageView)findViewById(R.id.scroll_down)).setVisibility(View.GONE);
    	((ImageView)findViewById(R.id.scroll_up)).setVisibility(View.GONE);
        
        ((ImageView)findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// The button is hidden, then 50 ms later on the main thread it is shown again
				// while the ScrollView jumps to its bottom.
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
				
				// Same pattern as the down button, scrolling to the top instead.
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
        
        // The database must exist before loadGreenMoney runs. refresh comes afterwards, so the
        // stored data shows at once while the service runs.
        gmDB = new GreenMoneyDB(context);
        
        loadGreenMoney();
        
        refresh();
    }
    
    /**
     * Keeps only the first record for each DRAW_DATE, in input order, and drops records whose
     * FULL_NUMBERS or GREEN_NUMBERS is empty. A dropped record does not claim its date, so for
     * dates B (empty), B, A the result is B, A.
     */
    public static ArrayList<GreenMoney> firstPerDrawDate(ArrayList<GreenMoney> dB)
    {
    	// The LinkedHashMap keeps the order in which dates are first inserted. For dates A, A, C
    	// the map holds the first A and then C, which gives two records.
    	LinkedHashMap<String, GreenMoney> kept = new LinkedHashMap<String, GreenMoney>();
    	for(int i = 0; i < dB.size(); i++)
		{
    		String s = dB.get(i).DRAW_DATE;
    	
    		// Because containsKey is tested first, a later duplicate never replaces the first kept
    		// record. FULL_NUMBERS and GREEN_NUMBERS must be non-null, since isEmpty is called on
    		// them.
    		if(kept.containsKey(s) || dB.get(i).FULL_NUMBERS.isEmpty() || dB.get(i).GREEN_NUMBERS.isEmpty())
    			continue;
    		
    		kept.put(s,dB.get(i));
		}
    	
    	// Copies the map values into a new list. An empty input gives an empty list.
    	ArrayList<GreenMoney> cor = new ArrayList<GreenMoney>();
    	for ( GreenMoney e : kept.values() ){
    	    cor.add(e);
    	}
    	
    	return cor;
    }
    
    /**
     * Rebuilds everything from the database, so it can be called again after each refresh. Each
     * call creates a new adapter and four new generators.
     */
    private void loadGreenMoney()
    {	
    	ArrayList<GreenMoney> stored = gmDB.getGreenMoney((int) trackerId, (int) stateRankId);
    	
    	// Repeated draw dates and records missing numbers are dropped before either the list or
    	// the statistics see them.
    	ArrayList<GreenMoney> DBSaved = firstPerDrawDate(stored);
    	
    	ArrayList<String> systemNumbers = getSystemNumbers(this, (int) trackerId, (int) stateRankId);
        
        ArrayList<String> dates = getSystemDates(this, (int) trackerId, (int) stateRankId);
        
    	listView = (NonScrollableListView) findViewById(android.R.id.list);

        adapter = new GreenMoneyTrackerAdapter(this, pickType, TrackersNotificationService.reverseGreenMoney(DBSaved));
        
        listView.setAdapter(adapter);

        // All four generators get the same filtered records and preference lists. Each gets its
        // own label, panel view and setter, one per statistic kind.
        GreenMoneyStatisticsGenerator gmStats1 = new GreenMoneyStatisticsGenerator(this,"Money Green", systemNumbers, dates, DBSaved, pickType, stat_1_view);
        gmStats1.setGreenMoneyStatistics();
        
        GreenMoneyStatisticsGenerator gmStats2 = new GreenMoneyStatisticsGenerator(this,"Full system", systemNumbers, dates, DBSaved, pickType, stat_2_view);
        gmStats2.setFullSystemStatistics();

        GreenMoneyStatisticsGenerator gmStats3 = new GreenMoneyStatisticsGenerator(this,"Straight", systemNumbers, dates, DBSaved, pickType, stat_3_view);
        gmStats3.setStraightStatistics();
        
        GreenMoneyStatisticsGenerator gmStats4 = new GreenMoneyStatisticsGenerator(this,"Gold", systemNumbers, dates, DBSaved, pickType, stat_4_view);
        gmStats4.setGoldStatistics();
    }
    
    /**
     * Starts the service on every call. The spinner stays visible until the stop broadcast arrives
     * or onResume finds the service stopped.
     */
    private void refresh()
    {
    	startService( new Intent( this, TrackersNotificationService.class ) );
        
        ((ProgressBar)findViewById( R.id.progress )).setVisibility( View.VISIBLE );

    	Toast.makeText(this, "Refreshing data", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Returns an empty list when the draws preference is missing.
     */
    public static ArrayList<String> getSystemNumbers(Context context, int trackerId, int rankStateId)
	{
		ArrayList<String> cor = new ArrayList<String>();
		
		// For trackerId 3 and rankStateId 7 the key is 3_7_draws.
		String draws_data = PreferenceUtility.getStringPrefrence( context, trackerId + "_" + rankStateId + "_draws", null );
		
		if(draws_data == null)
			return cor;
		
		// The regex splits on commas together with any whitespace around them, so "a , b,c" gives
		// a, b, c. An empty stored string gives one empty entry.
		List<String> draws = Arrays.asList(draws_data.split("\\s*,\\s*"));
		
		for(int i = 0; i < draws.size(); i++)
		{
			cor.add(draws.get(i));
		}
		
		return cor;
	}
	
	/**
	 * Reads the dates preference for the same pair of ids and returns an empty list when it is
	 * missing.
	 */
	public static ArrayList<String> getSystemDates(Context context, int trackerId, int rankStateId)
	{
		ArrayList<String> cor = new ArrayList<String>();
		
		String dates_data = PreferenceUtility.getStringPrefrence( context, trackerId + "_" + rankStateId + "_dates", null );
		
		if(dates_data == null)
			return cor;
		
		List<String> dates = Arrays.asList(dates_data.split("\\s*,\\s*"));
		
		for(int i = 0; i < dates.size(); i++)
		{
			// Each '*' in a stored date is turned back into a comma, because a real comma would
			// have been taken as a separator by the split. For example, "X* Y" becomes "X, Y". The
			// list from Arrays.asList allows set, so the entry is replaced in place.
			if(dates.get(i).contains("*"))
			{
				String correction = dates.get(i).replace("*", ",");
				dates.set(i, correction);
			}
		}
		
		for(int i = 0; i < dates.size(); i++)
		{
			cor.add(dates.get(i));
		}
		
		return cor;
	}
	
	/**
	 * Pairs each date with the draw at the same index. Equal dates keep only the last draw, since
	 * put overwrites the earlier value.
	 */
	public static HashMap<String, String> getPastDrawsData(Context context, int trackerId, int rankStateId)
	{
		HashMap<String, String> cor = new HashMap<String, String>();
		
		String draws_data = PreferenceUtility.getStringPrefrence( context, trackerId + "_" + rankStateId + "_draws", null );
		String dates_data = PreferenceUtility.getStringPrefrence( context, trackerId + "_" + rankStateId + "_dates", null );
		
		if(draws_data == null || dates_data == null)
			return cor;
		
		List<String> draws = Arrays.asList(draws_data.split("\\s*,\\s*"));
		List<String> dates = Arrays.asList(dates_data.split("\\s*,\\s*"));
		
		// Returns an empty map when the two lists have different lengths, so no date is paired
		// with the wrong draw.
		if(draws.size() != dates.size())
			return cor;
		
		for(int i = 0; i < dates.size(); i++)
		{
			if(dates.get(i).contains("*"))
			{
				String correction = dates.get(i).replace("*", ",");
				dates.set(i, correction);
			}
		}
		
		for(int i = 0; i < draws.size(); i++)
		{
			cor.put(dates.get(i), draws.get(i));
		}
		
		return cor;
	}
	
	/**
	 * Parses the short weekday form and rewrites it with the full weekday in upper case. For
	 * example, a value starting "Tue, " comes back starting "TUESDAY, ". Upper-casing uses the
	 * default locale.
	 */
	public static String formatDate(String rawDate)
	{
		SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH);
		SimpleDateFormat df2= new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.ENGLISH);
		Date date = null;
		
		try {
			date = df.parse(rawDate);
		} catch (ParseException e1) {

			e1.printStackTrace();
		}
		
		String cor = df2.format(date);
		return cor.toUpperCase(Locale.getDefault());
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Pairs with the registration in onResume, and both run on every pause and resume cycle.
        unregisterReceiver( draw_processor );
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        registerReceiver( draw_processor, new IntentFilter( "processing.draws.stopped" ) );
        
        // A stop broadcast sent while paused is missed, so if the service is no longer running
        // the spinner is hidden here, and the list reloads when a refresh finished meanwhile.
        if(!ServiceUtility.isServiceRunning( this, TrackersNotificationService.class )) {
        	ProgressBar progress = (ProgressBar)findViewById( R.id.progress );
        	if(progress.getVisibility() == View.VISIBLE)
        		loadGreenMoney();
        	progress.setVisibility( View.GONE );
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
       
        // The shared menu resource is inflated and its help item removed. The refresh and history
        // ids are handled in onOptionsItemSelected.
        getSupportMenuInflater().inflate( R.menu.green_money_tracker_menu, menu );
        
        menu.removeItem(R.id.help);
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( com.actionbarsherlock.view.MenuItem item ) {

        switch ( item.getItemId() ) {

            case android.R.id.home:

                finish();

                return true;
                
            case R.id.refresh:
            	
            	refresh();
            	
            	return true;
            	
            case R.id.history:
            	
            	// All extras of this screen's intent are copied, because the history screen reads
            	// the same keys and parses the same enum extras in its onCreate.
            	Intent history = new Intent(this, GreenMoneyTrackHistoryActivity.class);
            	history.putExtras(getIntent());
            	startActivity(history);
            	
            	return true;

            default:

                return false;
        }
    }
}
