/*
 * Collects a tracker definition from a form (name, pick type, draw time, selected states and one
 * value per line), then on save loads each selected state's draw history and stores the resulting
 * per-state tracks. onCreate prefills the form from intent extras, onActivityResult records the
 * chosen state indexes, and the save menu item leads through onSaveClick into saveTracker.
 * saveTracker runs a background thread that starts one HtmlParser per state on the UI thread, then
 * blocks on the shared stateTracks list until TrackerCallback.afterLoading has added that state's
 * StateTrack and notified. States are therefore handled one at a time, in selection order, and
 * several system types may post a notification as they go. Once every state has reported, an
 * AsyncTask writes the tracker (plus the Green Money or Platinum Cash rows for those types) and
 * the activity finishes.
 */
package cubi.rafi.lotto.activity.tracker;

import static cubi.rafi.lotto.entity.DrawInfo.DRAWS;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.DoubleFlashSystemActivity;
import cubi.rafi.lotto.activity.DrFullActivity;
import cubi.rafi.lotto.activity.FlashCountActivity;
import cubi.rafi.lotto.activity.GoldmineSystemActivity;
import cubi.rafi.lotto.activity.MainActivity;
import cubi.rafi.lotto.activity.Money4LifeActivity;
import cubi.rafi.lotto.activity.Paid4LifeActivity;
import cubi.rafi.lotto.activity.StateListActivity;
import cubi.rafi.lotto.activity.Straight4LifeActivity;
import cubi.rafi.lotto.activity.Tynic34SystemActivity;
import cubi.rafi.lotto.activity.VpDoublesSystemActivity;
import cubi.rafi.lotto.activity.VpSystemActivity;
import cubi.rafi.lotto.database.GreenMoneyDB;
import cubi.rafi.lotto.database.PlatinumCashDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.track.NumberTrack;
import cubi.rafi.lotto.entity.track.RankTrack;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.SumTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.entity.track.Tracker.Type;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.StatisticsUtility;
import cubi.rafi.lotto.utils.drawresult.HtmlParser;
import cubi.rafi.lotto.utils.drawresult.HtmlParser.DataLoaderCallback;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.factory.MillsSumFactory;
import cubi.rafi.lotto.utils.generator.DrGenerator;
import cubi.rafi.lotto.utils.generator.FiveTimesGenerator;
import cubi.rafi.lotto.utils.generator.GreenMoneyGenerator;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator.DetailedStat;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator.NextAppearanceStatCallable;
import cubi.rafi.lotto.utils.generator.PlatinumGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.SingleToDoubleRGenerator;
import cubi.rafi.lotto.utils.generator.Straight4LifeGenerator;
import cubi.rafi.lotto.utils.generator.TynicNumberGenerator;
import cubi.rafi.lotto.utils.generator.VpNumberGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lotto.utils.view.NotificationUtil;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.entity.drawitem.Sum;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form's views and the chosen settings as fields. pickType and drawTime start from
 * intent extras and are overwritten by the radio groups on save. stateIndexes stays null until a
 * state list result arrives, and saveTracker treats null as no selection.
 */
public class NewTrackActivity extends SherlockActivity{

	private EditText nameField;
	private RadioGroup pickTypeGroup;
	private RadioGroup drawTimeGroup;
	private Button selectStatesButton;
	private EditText tracksField;
	private TextView stateCountView;

	/**
	 * Settings taken from the launching intent. trackerType decides the title, which inputs are
	 * shown and which branch of afterLoading runs, so onCreate needs the track_type extra.
	 */
	private Type trackerType;
	private PickType pickType;
	private DrawTime drawTime;
	private String trackValue;

	/**
	 * Indexes into DrawInfo's state list, rebuilt in onActivityResult. The same number indexes
	 * states[] and DRAWS and becomes each callback's stateId.
	 */
	private List<Integer> stateIndexes;
	private Context context;
	
	/**
	 * Most recently created parser. The save thread replaces it before starting each state, and
	 * afterLoading passes it to showTrackerNotification so the loaded draw lists can be copied
	 * into the notification intent.
	 */
	private HtmlParser htmlParser=null;
	/**
	 * State names by index, used to prefix notification titles with the state's name.
	 */
	String [] states= DrawInfo.getStateNames();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_new_tracker);

		
		// Each enum extra goes through valueOf, which throws IllegalArgumentException for a name
		// that is not a constant. Extras that are absent leave the fields null.
		trackValue = getIntent().getStringExtra("track_value");
		if(getIntent().getStringExtra("track_type")!=null)
			trackerType = Type.valueOf(getIntent().getStringExtra("track_type"));
		if(getIntent().getStringExtra("pick_type")!=null)
			pickType = PickType.valueOf(getIntent().getStringExtra("pick_type"));
		if(getIntent().getStringExtra("time")!=null)
			drawTime = DrawTime.valueOf(getIntent().getStringExtra("time"));

		// The generic title is set first and then replaced for two types. For example, Rank gives
		// "Rank Tracker", while GreenMoney gets "Green Money Tracker".
		setTitle(trackerType.name()+" Tracker");
		if(trackerType ==Type.GreenMoney)
			setTitle("Green Money Tracker");
		if (trackerType ==Type.PlatinumCash)
			setTitle(getString(R.string.platinum_cash_tracker));
		// Kept so the anonymous classes and the callback can reach the activity for toasts and
		// database helpers.
		context  = this;
		TextView trackTypeView = (TextView)findViewById(R.id.trackType);
		// The label pluralises the enum name, so Sum shows "Sums".
		trackTypeView.setText(trackerType.name()+"s");
		nameField = (EditText) findViewById(R.id.name);
		pickTypeGroup = (RadioGroup) findViewById(R.id.pickType);
		drawTimeGroup = (RadioGroup) findViewById(R.id.drawTime);
		selectStatesButton = (Button) findViewById(R.id.selectStates);
		stateCountView = (TextView) findViewById(R.id.stateConut);
		tracksField = (EditText) findViewById(R.id.ranks); 
		// Green Money takes no typed values, so its input and label are hidden. On save the empty
		// field still splits into one empty value.
		if(trackerType ==Type.GreenMoney)
		{
			tracksField.setVisibility(View.GONE);
			trackTypeView.setVisibility(View.GONE);
		}
		
		if(trackValue!=null)
			tracksField.setText(trackValue);

		// Radio buttons are prechecked only for values the intent supplied. With no extra nothing
		// is checked, and onSaveClick keeps whatever the field already holds.
		if(drawTime!=null){
			if(drawTime == DrawTime.midday){
				drawTimeGroup.check(R.id.midday);
			}
			else if(drawTime == DrawTime.evening){
				drawTimeGroup.check(R.id.evening);
			}
		}

		if(pickType!=null){
			if(pickType == PickType.pick3){
				pickTypeGroup.check(R.id.pick3);
			}
			else if(pickType == PickType.pick4){
				pickTypeGroup.check(R.id.pick4);
			}
		}

		// The state picker's choice is read in onActivityResult from StateListActivity's static
		// selected array, not from the result intent.
		selectStatesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewTrackActivity.this.getBaseContext(), StateListActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	/**
	 * Reads the radio groups into pickType and drawTime (an unchecked group keeps the earlier
	 * value), splits the text field into one value per line and hands everything to saveTracker.
	 * Example: "123\n456 " trims to "123\n456" and splits into "123" and "456". An empty field
	 * still yields one element, because String.split on an empty string returns an array holding
	 * that empty string.
	 */
	public void onSaveClick(){

		if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick3)
			pickType = PickType.pick3;
		else if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick4)
			pickType = PickType.pick4;

		if(drawTimeGroup.getCheckedRadioButtonId() == R.id.midday)
			drawTime = DrawTime.midday;
		else if(drawTimeGroup.getCheckedRadioButtonId() == R.id.evening)
			drawTime = DrawTime.evening;

		String [] values = tracksField.getText().toString().trim().split("\n");
		try {
			// One tag slot per value. The slots are null here and are stored as the tag of the
			// Rank, Sum and Number tracks at the same index.
			String [] tags = new String[values.length];
			saveTracker(pickType, drawTime, trackerType, stateIndexes, values, tags);
		} catch(IllegalStateException e)	{
			Toast.makeText(context, "Please select one or more states", Toast.LENGTH_SHORT).show();
			return;
		}catch (Exception e) {
			Toast.makeText(context, "Error saving. Please check if all values are correct", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return;
		}
		// Reached once the save thread has started. The form is swapped for the progress view, and
		// the activity finishes later from the insert task's onPostExecute.
		findViewById(R.id.mainViewContainer).setVisibility(View.INVISIBLE);
		findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true shows the inflated menu. Its home, save and paste item ids are handled in
		// onOptionsItemSelected.
		getSupportMenuInflater().inflate(R.menu.new_track, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home closes without saving, save starts the save flow, and paste fills the values field
		// through CopyPasteUtil. Any other item returns false so the framework can handle it.
		if(item.getItemId() == android.R.id.home){
			finish();
			return true;
		}
		else if(item.getItemId() == R.id.save){
			onSaveClick();
			return true;
		}
		else if(item.getItemId() == R.id.paste){
			CopyPasteUtil.paste(context, tracksField);
			return true;
		}
		return false;
	}

	/**
	 * Precondition: at least one state selected, otherwise IllegalStateException is thrown on the
	 * calling thread. The three lists are filled by TrackerCallback instances and read by the
	 * insert task only after every state has reported. Each state adds one StateTrack, and for the
	 * two special types one GreenMoney or PlatinumCash entry, always in stateIndexes order.
	 */
	private void saveTracker(final PickType pickType, final DrawTime drawTime, final Type trackerType,
			final List<Integer> stateIndexList, final String [] values, final String [] tags) {
		if(stateIndexes==null || stateIndexes.isEmpty()){
			throw new IllegalStateException();
		}
		final List<StateTrack> stateTracks = new ArrayList<StateTrack>();
		final ArrayList<GreenMoney> gms = new ArrayList<GreenMoney>();
		final ArrayList<PlatinumCash> pcs = new ArrayList<PlatinumCash>();
		// Runs off the UI thread because it blocks in wait once per state. An interrupted wait is
		// printed and the loop moves on to the next state.
		Thread saveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				for(final int index:stateIndexes)
				{
					// A fresh callback per state carries that state's index, while all callbacks
					// share the same three result lists.
					TrackerCallback trackerCallback = new TrackerCallback(index, pickType, trackerType, values, tags, stateTracks,gms,pcs);
					// The parser is built for this state, pickType, drawTime and Limit.year. Its
					// callback's afterLoading, or onNetworkError, ends this state's wait.
					htmlParser =  new HtmlParser(index, pickType, drawTime, Limit.year,trackerCallback,false);
					// wait releases the monitor, so afterLoading, which locks the same list, can
					// run and add its result. The parser starts while the monitor is held, so its
					// notify cannot come before the wait.
					synchronized (stateTracks) {
						//The parser is started on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								htmlParser.start();
							}
						});
						try {
							// Used only in the two log lines around the wait.
							String stateName = DRAWS.get(index).getStateName();
							Log.i("Tracker", "Waiting.. "+stateName);
							stateTracks.wait();
							Log.i("Tracker", "Notified! "+stateName);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// Built after the loop, so it runs only once every state has reported. It uses id
				// 0, the typed name and two null arguments.
				final Tracker tracker = new Tracker(0, nameField.getText().toString(), pickType, drawTime, null, trackerType, null);

				// All three helpers are created for every tracker type, but GreenMoneyDB and
				// PlatinumCashDB are only written for their own type.
				final TrackerDB db = new TrackerDB(context);
				//Green money and platinum cash values are saved in their own DBs
				final GreenMoneyDB db2=new GreenMoneyDB(context);
				final PlatinumCashDB pcDB= new PlatinumCashDB(context);
				
				// The database writes happen in doInBackground, and the toast and finish happen in
				// onPostExecute.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected void onPreExecute() {
						Log.i("Tracker","inserting into DB");
					};

					@Override
					protected Void doInBackground(Void... params) {
						// insertTracker returns an id list for the state tracks. For the two
						// special types those ids go in with gms or pcs, which hold one entry per
						// state in the same order as stateTracks.
						ArrayList<Long> trackIds = db.insertTracker(tracker, stateTracks);
						if(trackerType ==Type.GreenMoney)
							db2.insertGreenMoney(trackIds, gms);
						if(trackerType ==Type.PlatinumCash)
							pcDB.insertPlatinumCash(trackIds, pcs);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
						finish();
					};
				}.execute();
			}
		});
		// start() returns at once, and onSaveClick then shows the progress view while the thread
		// works.
		saveThread.start();
	}

	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

		// Rebuilt from scratch on every return from a started activity, whatever the request and
		// result codes, using StateListActivity's static selected flags: position i true means
		// state index i. Example: flags false, true, true give [1, 2] and "2 states selected".
		stateIndexes = new ArrayList<Integer>();
		for(int i=0; i<StateListActivity.selected.length; i++){
			if( StateListActivity.selected[i])
				stateIndexes.add(i);
		}
		stateCountView.setText(stateIndexes.size()+" states selected");
	}
	
	/******Class to handle Callbacks******/
	class TrackerCallback implements DataLoaderCallback  {
		/**
		 * State index this callback serves. It is stored in the StateTrack, indexes states[] for
		 * the notification title and serves as the PendingIntent request code.
		 */
		private int stateId;
		private PickType pickType;
		private Type trackerType;
		/**
		 * Typed lines and their tags, matched by index.
		 */
		private String[] values;
		private String[] tags;
		private List<StateTrack> stateTracks;
		
		/*******saves list of all green money**********/
		private ArrayList<GreenMoney> gms;
		/**
		 * One PlatinumCash per state for that tracker type, later read by the insert task.
		 */
		ArrayList<PlatinumCash> pcs;
		
		public TrackerCallback(int stateId,PickType pickType , Type trackerType, String[] values,
				String[] tags, List<StateTrack> stateTracks,ArrayList<GreenMoney> gms,ArrayList<PlatinumCash> pcs) {
			this.stateId = stateId;
			this.pickType = pickType;
			this.trackerType = trackerType;
			this.values = values;
			this.tags = tags;
			this.stateTracks = stateTracks;
			this.gms=gms;
			this.pcs = pcs;
		}

		@Override
		public void beforeLoading() {
		}

		@Override
		public void publishProgress(String value) {
		}

		/*******Callback from the parser***********/
		@Override
		public void afterLoading(List<String> numbers, List<String> dates) {

			// The whole computation holds the stateTracks lock, so it cannot interleave with the
			// save thread's wait. The notify at the end is legal only because this thread owns the
			// monitor; otherwise it would throw IllegalMonitorStateException.
			synchronized (stateTracks) {

				//Newest draw, saved with the state track as the last result TrackerService compares
				String savedKey=numbers.size()>0?numbers.get(0):null;

				// appearances collects (result, date) rows and trackItems collects the per-value
				// tracks. Both end up in this state's StateTrack.
				List<TrackAppearance> appearances = new ArrayList<TrackAppearance>();
				List<Track> trackItems = new ArrayList<Track>();
				MillsItemFactory boxRankFactory = new MillsBoxRankFactory();
				MillsItemFactory boxDrawNumberFactory = new MillsBoxDrawNumberFactory();
				MillsSumFactory boxSumFactory = new MillsSumFactory();

				// All three conversions of the history are made for every type, and the blocks
				// below each use only the one that matches their track kind. Each converted list
				// is read by index together with dates, so dates needs at least as many entries as
				// the list being walked.
				List<BoxRank> ranks = new MillsBallRankGenerator(pickType, numbers).getBoxRanks();
				List<BoxDrawNumber> drawNumbers = new DrawItemConverter<BoxDrawNumber>(boxDrawNumberFactory).convertToDrawNumber(numbers, pickType);
				List<Sum> sums = new DrawItemConverter<Sum>(boxSumFactory).convertToDrawNumber(numbers, pickType);

				// For each line that is a valid sum, the whole sum history is appended to
				// appearances again, so two valid lines over 300 draws add 600 rows. A SumTrack is
				// added only when the sum appeared at least once, with the longest-gap text in the
				// tag position.
				if(trackerType == Type.SuperSum){
					for(int i=0; i<values.length ; i++){
						String value = values[i].trim();
						if(MillsNumberRankParserOld.isValidSum(value)){
							Sum boxSum = new Sum(Integer.parseInt(value));
							for(int j=0; j<sums.size(); j++){
								String result = sums.get(j).toString();
								String date = dates.get(j);
								appearances.add(new TrackAppearance(0, 0, result, date));
							}
							PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, boxSum, boxSumFactory);
							// currentGap is the draw count minus lastAppeared, so 300 draws with
							// lastAppeared 290 give 10.
							if(pastDrawInfo.totalAppeared!=0)
							{
								//calculates the current gap 
								int currentGap=numbers.size()-pastDrawInfo.lastAppeared;
								//Send notification if the longest gap exceeds the current gap by 5:
								String body=pastDrawInfo.getLastAppearedLongStr()+". "+pastDrawInfo.getLongestGapLongStr()+".\n\n";
								// Fires only on an exact difference of five: longestGap 20 with
								// currentGap 15 notifies, while 14 or 16 does not.
								if((pastDrawInfo.longestGap-(currentGap))==5){
									// With value 14 and pick3 this reads " (PICK 3 -  Super Sum
									// tracker  <14> )". showTrackerNotification later puts the
									// state name in front.
									String title=getNotiificationTitle(" Super Sum tracker  <"+value+">", pickType);
									Intent intent= new Intent(NewTrackActivity.this,MainActivity.class);
									showTrackerNotification(htmlParser,title, body, stateId,intent);
								}
								trackItems.add(new SumTrack(0, value, pastDrawInfo.getLongestGapLongStr(),currentGap,  pastDrawInfo.totalAppeared));
							}
						}
					}
				}

				//Stores values for current state from callback
				if(trackerType == Type.PlatinumCash){
					// A state with no draws still gets a blank PlatinumCash, so pcs keeps exactly
					// one entry per state, in step with stateTracks.
					if (numbers.size()==0||dates.size()==0)
					{
						PlatinumCash platinum= new PlatinumCash();
						pcs.add(platinum);
					}
					else{
						// The generator receives copies of the lists. Index 0 of numbers and dates
						// is taken as the last draw, and the whole history is flattened into
						// comma-joined strings.
						PlatinumGenerator platinumGenerator=new PlatinumGenerator(NewTrackActivity.this, new ArrayList<String>(numbers), 
								new ArrayList<String>(dates), pickType);
						ArrayList<String> fullNumbers=platinumGenerator.getFullNumbers();
						ArrayList<String> greyNumbers=platinumGenerator.getGreyNumbers();
						String fullNumbersString=TextUtils.join(",", fullNumbers);
						String greyNumbersString=TextUtils.join(",", greyNumbers);
						String lastDrawDate= dates.get(0);
						String lastDrawResult= numbers.get(0);
						String pastDraws=TextUtils.join(",", numbers);
						//getting digital dates, removing ",". As we use "," as a delimiter
						ArrayList<String> digitalDates= new ArrayList<String>();
						digitalDates.addAll(dates);
						// Example: a date text "A, B" is stored as "A* B", so splitting
						// PAST_DRAWS_DATES on commas gives back one piece per draw.
						for (int i = 0; i < digitalDates.size(); i++) {
							if (digitalDates.get(i).contains(","))
								digitalDates.set(i, digitalDates.get(i).replace(",", "*"));
						}
						String pastDrawsDates=TextUtils.join(",", digitalDates);
						PlatinumCash platinum= new PlatinumCash();
						platinum.DRAW_DATE=lastDrawDate;
						platinum.DRAW_RESULT=lastDrawResult;
						// For this type the GREEN_NUMBERS field is filled with the generator's
						// grey numbers.
						platinum.GREEN_NUMBERS=greyNumbersString;
						platinum.FULL_NUMBERS=fullNumbersString;
						platinum.PAST_DRAWS=pastDraws;
						platinum.PAST_DRAWS_DATES=pastDrawsDates;
						platinum.GROUP_TWO_TOP_RANKS=platinumGenerator.getGroupTwoTopRanks();
						pcs.add(platinum);
					}
					
				}
				//Stores values for current state from callback
				if(trackerType == Type.GreenMoney){
					// Same blank-entry rule as Platinum Cash, keeping gms aligned with
					// stateTracks.
					if (numbers.size()==0||dates.size()==0)
					{
						GreenMoney greenMoney= new GreenMoney();
						gms.add(greenMoney);
					}
					else{
						// The green, gold and full number lists are each stored as one
						// comma-joined string, next to the newest draw and the full history.
						GreenMoneyGenerator goldNumbers = new GreenMoneyGenerator(NewTrackActivity.this, new ArrayList<String>(numbers), 
								new ArrayList<String>(dates), pickType);
						ArrayList<String> fullNumbers=goldNumbers.getFullNumbers();
						ArrayList<String> greenNumbers=goldNumbers.getGreenNumbers();
						ArrayList<String> golddNumbers=goldNumbers.getGoldNumbers();
						String fullNumbersString=TextUtils.join(",", fullNumbers);
						String greenNumbersString=TextUtils.join(",", greenNumbers);
						String goldNumbersString=TextUtils.join(",", golddNumbers);
						String lastDrawDate= dates.get(0);
						String lastDrawResult= numbers.get(0);
						String pastDraws=TextUtils.join(",", numbers);
						//getting digital dates, removing ",". As we use "," as a delimiter
						ArrayList<String> digitalDates= new ArrayList<String>();
						digitalDates.addAll(dates);
						for (int i = 0; i < digitalDates.size(); i++) {
							if (digitalDates.get(i).contains(","))
								digitalDates.set(i, digitalDates.get(i).replace(",", "*"));
						}
						String pastDrawsDates=TextUtils.join(",", digitalDates);
						GreenMoney greenMoney=new GreenMoney();
						greenMoney.DRAW_DATE=lastDrawDate;
						greenMoney.DRAW_RESULT=lastDrawResult;
						greenMoney.GREEN_NUMBERS=greenNumbersString;
						greenMoney.GOLD_NUMBERS=goldNumbersString;
						greenMoney.FULL_NUMBERS=fullNumbersString;
						greenMoney.PAST_DRAWS=pastDraws;
						greenMoney.PAST_DRAWS_DATES=pastDrawsDates;
						greenMoney.GROUP_TWO_TOP_RANKS=goldNumbers.getGroupTwoTopRanks();
						gms.add(greenMoney);
					}
					
				}	
				
				// This and the following system blocks run only when at least one draw loaded.
				// They compute stats and may notify, but add no track items.
				if(trackerType == Type.Straight4Life&&numbers.size()>0){
					Straight4LifeGenerator straightGenerator=new Straight4LifeGenerator(NewTrackActivity.this, 
							new ArrayList<String>(numbers), new ArrayList<String>(dates), pickType, false, 2);
					
					straightGenerator.setAllStats();
					
					// Here the gap is read straight from the generator's lastAppeared instead of
					// being computed from the draw count as for sums. The notification still needs
					// an exact difference of five.
					int currentGap=straightGenerator.lastAppeared;
					int maxGap=straightGenerator.longestGap;
					
					int totalApp=straightGenerator.totalAppeared;
					
					// The body is the last-appeared text and the longest-gap text, each followed
					// by a period.
					String body= straightGenerator.getLastAppearedLongStr+". "+straightGenerator.getLongestGapLongStr+".\n\n";;
					//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Straight 4 Life System", pickType);
						// Tapping the notification opens the matching system screen, with the
						// parser's draw lists attached by showTrackerNotification.
						Intent i= new Intent(NewTrackActivity.this,Straight4LifeActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,i);
					}	
				}
				
				// Same pattern as Straight 4 Life, using SingleToDoubleRGenerator and opening the
				// Double Flash System screen.
				if(trackerType == Type.DoubleFlashSystem&&numbers.size()>0){
					SingleToDoubleRGenerator singleToDoubleRGenerator=new SingleToDoubleRGenerator(NewTrackActivity.this, 
							new ArrayList<String>(numbers), new ArrayList<String>(dates), pickType);
					
					singleToDoubleRGenerator.setAllStats();
					
					int currentGap=singleToDoubleRGenerator.lastAppeared;
					int maxGap=singleToDoubleRGenerator.longestGap;
					int totalAppearance=singleToDoubleRGenerator.totalAppeared;
					
					String body= singleToDoubleRGenerator.getLastAppearedLongStr+". "
					+singleToDoubleRGenerator.getLongestGapLongStr+".\n\n";
					;
					//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Double Flash System", pickType);
						Intent intent=new Intent (NewTrackActivity.this, DoubleFlashSystemActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}	
				}
				
				// Same pattern, using FiveTimesGenerator with the arguments false and 4 and
				// opening the Goldmine System screen.
				if(trackerType == Type.GoldmineSystem&&numbers.size()>0){
					FiveTimesGenerator fiveTimesGenerator= new FiveTimesGenerator(NewTrackActivity.this,
							new ArrayList<String>(numbers), new ArrayList<String>(dates), pickType, false, 4);
					
					fiveTimesGenerator.setAllStats();
					
					int currentGap=fiveTimesGenerator.lastAppeared;
					int maxGap=fiveTimesGenerator.longestGap;
					
					int totalAppearance=fiveTimesGenerator.totalAppeared;
					
					String body= fiveTimesGenerator.getLastAppearedLongStr+". "
					+fiveTimesGenerator.getLongestGapLongStr+".\n\n";
					;
					//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Goldmine System", pickType);
						Intent intent=new Intent (NewTrackActivity.this, GoldmineSystemActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}	
				}
				// Red Numbers fill their stats through SetRedNumberStat instead of setAllStats,
				// and the notification opens FlashCountActivity.
				if(trackerType == Type.RedNumbers&&numbers.size()>0){
					RedNumbers365Generator redNumbers=new RedNumbers365Generator(NewTrackActivity.this, new ArrayList<String>(numbers),
							new ArrayList<String>(dates), pickType);
					
					redNumbers.SetRedNumberStat();
					
					int currentGap=redNumbers.lastAppeared;
					int maxGap=redNumbers.longestGap;
					int totalAppearance=redNumbers.totalAppeared;
					
					String body= redNumbers.getLastAppearedLongStr+". "
					+redNumbers.getLongestGapLongStr+".\n\n";
					;
					//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Red Numbers", pickType);
						Intent intent=new Intent (NewTrackActivity.this, FlashCountActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}	
				}
				// NextAppearanceStatGenerator receives the history, Limit.skip's day count and a
				// callable that maps a history to a list of numbers. Here the callable takes
				// MostProbableNumberGenerator.generate(1) and expands it with
				// DrGenerator.generateFullDrNumbers. The gaps come from the returned stat's
				// pastDrawInfo.
				if(trackerType == Type.DrSystem&&numbers.size()>0){
					NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
						@Override
						public List<String> call(List<String> numbers, PickType pickType) {
							MostProbableNumberGenerator numberGenerator = new MostProbableNumberGenerator(numbers, pickType);
							String probableNumber = numberGenerator.generate(1);
							return new DrGenerator().generateFullDrNumbers(probableNumber);
						}
					};
					NextAppearanceStatGenerator nas = new NextAppearanceStatGenerator();
					DetailedStat dr=nas.getNextAppearanceStats(numbers,Limit.skip.getNoOfDays(), pickType, true,callable);
					
					int currentGap=dr.pastDrawInfo.lastAppeared;
					int maxGap=dr.pastDrawInfo.longestGap;
					
					String body= dr.pastDrawInfo.getLastAppearedLongStr()+". "
					+dr.pastDrawInfo.getLongestGapLongStr()+".\n\n";
					;
					//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Dr system", pickType);
						Intent intent=new Intent (NewTrackActivity.this, DrFullActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}	
				}
				// Same as the Dr system block, except the probable number is expanded with
				// generatePaidNumbers and the Paid 4 Life screen is opened.
				if(trackerType == Type.Paid4Life&&numbers.size()>0){
					NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
						@Override
						public List<String> call(List<String> numbers, PickType pickType) {
							MostProbableNumberGenerator numberGenerator = new MostProbableNumberGenerator(numbers, pickType);
							String number = numberGenerator.generate(1);
							return new DrGenerator().generatePaidNumbers(number);
						}
					};
					NextAppearanceStatGenerator nas = new NextAppearanceStatGenerator();
					DetailedStat paid4Life=nas.getNextAppearanceStats(numbers,Limit.skip.getNoOfDays(), pickType, true,callable);
					
					int currentGap=paid4Life.pastDrawInfo.lastAppeared;
					int maxGap=paid4Life.pastDrawInfo.longestGap;
					
					String body= paid4Life.pastDrawInfo.getLastAppearedLongStr()+". "
							+paid4Life.pastDrawInfo.getLongestGapLongStr()+".\n\n";
							;
							//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Paid 4 Life", pickType);
						Intent intent=new Intent (NewTrackActivity.this, Paid4LifeActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}	
				}
				// The callable builds its numbers with VpNumberGenerator.generateVpNumbers. The
				// rest matches the Dr system block.
				if(trackerType == Type.VpSystem&&numbers.size()>0){
					NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
						@Override
						public List<String> call(List<String> numbers, PickType pickType) {
							VpNumberGenerator vpGenerator = new VpNumberGenerator(numbers, pickType);
							return vpGenerator.generateVpNumbers();
						}
					};
					NextAppearanceStatGenerator nas = new NextAppearanceStatGenerator();
					DetailedStat vpSystem=nas.getNextAppearanceStats(numbers,Limit.skip.getNoOfDays(), pickType, true,callable);
					
					int currentGap=vpSystem.pastDrawInfo.lastAppeared;
					int maxGap=vpSystem.pastDrawInfo.longestGap;
					
					String body= vpSystem.pastDrawInfo.getLastAppearedLongStr()+". "
							+vpSystem.pastDrawInfo.getLongestGapLongStr()+".\n\n";
							;
							//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("VP System", pickType);
						Intent intent=new Intent (NewTrackActivity.this, VpSystemActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}
				}
				// Differs from the VP System block only in generateVpDoubleNumbers, the title and
				// the screen opened.
				if(trackerType == Type.VpDoubles&&numbers.size()>0){
					NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
						@Override
						public List<String> call(List<String> numbers, PickType pickType) {
							VpNumberGenerator vpGenerator = new VpNumberGenerator(numbers, pickType);
							return vpGenerator.generateVpDoubleNumbers();
						}
					};

					NextAppearanceStatGenerator nas = new NextAppearanceStatGenerator();
					DetailedStat vpDoubles=nas.getNextAppearanceStats(numbers,Limit.skip.getNoOfDays(), pickType, true,callable);
					
					int currentGap=vpDoubles.pastDrawInfo.lastAppeared;
					int maxGap=vpDoubles.pastDrawInfo.longestGap;
					
					String body= vpDoubles.pastDrawInfo.getLastAppearedLongStr()+". "
							+vpDoubles.pastDrawInfo.getLongestGapLongStr()+".\n\n";
							;
							//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("VP Doubles System", pickType);
						Intent intent=new Intent (NewTrackActivity.this, VpDoublesSystemActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}
				}
				// The stats come from an anonymous StatisticsUtility whose override supplies the
				// callable: generate(0) picks the number and generateMoneyNumbers expands it for
				// the pick type. getBoxPastDrawInfo returns the DetailedStat read below.
				if(trackerType == Type.Money4Life&&numbers.size()>0){
					StatisticsUtility utility=new StatisticsUtility() {
						
						@Override
						protected NextAppearanceStatCallable getNextAppearanceStateCallable() {
							
							NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
								@Override
								public List<String> call(List<String> numbers, PickType pickType) {
									MostProbableNumberGenerator numberGenerator = new MostProbableNumberGenerator(numbers, pickType);
									String number = numberGenerator.generate(0);
									DrGenerator drGenerator = new DrGenerator();
									return drGenerator.generateMoneyNumbers(number, pickType);
								}
							};
							return callable;
						}
					};
					DetailedStat money4Life=utility.getBoxPastDrawInfo(numbers, pickType);
					
					int currentGap=money4Life.pastDrawInfo.lastAppeared;
					int maxGap=money4Life.pastDrawInfo.longestGap;
					
					String body= money4Life.pastDrawInfo.getLastAppearedLongStr()+". "
							+money4Life.pastDrawInfo.getLongestGapLongStr()+".\n\n";
							;
							//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Money 4 Life", pickType);
						Intent intent=new Intent (NewTrackActivity.this, Money4LifeActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}
				}
				
				// Follows the same StatisticsUtility route as Money 4 Life, with
				// TynicNumberGenerator producing the numbers.
				if(trackerType == Type.Tynic&&numbers.size()>0){
					StatisticsUtility utility=new StatisticsUtility() {
						
						@Override
						protected NextAppearanceStatCallable getNextAppearanceStateCallable() {
							
							NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
								@Override
								public List<String> call(List<String> numbers, PickType pickType) {
									TynicNumberGenerator tynicNumberGenerator= new TynicNumberGenerator(numbers, pickType);
									return tynicNumberGenerator.generateTynicNumbers();
								
								}
							};
							return callable;
						}
					};
					DetailedStat tynicSystem=utility.getBoxPastDrawInfo(numbers, pickType);
					
					int currentGap=tynicSystem.pastDrawInfo.lastAppeared;
					int maxGap=tynicSystem.pastDrawInfo.longestGap;
					
					String body= tynicSystem.pastDrawInfo.getLastAppearedLongStr()+". "
							+tynicSystem.pastDrawInfo.getLongestGapLongStr()+".\n\n";
							;
							//Send notification if the longest gap exceeds the current gap by 5:
					if((maxGap-(currentGap))==5){
						String title=getNotiificationTitle("Tynic System", pickType);
						Intent intent=new Intent (NewTrackActivity.this, Tynic34SystemActivity.class);
						showTrackerNotification(htmlParser,title, body, stateId,intent);
					}
					//Pick 3 also notifies when last appeared is 10 or 12
					if(pickType==PickType.pick3){
						// This check is separate from the gap rule above, so both notifications
						// can fire for one state. Here the body is only the last-appeared text.
						String currentGapValue=tynicSystem.pastDrawInfo.getLastAppearedLongStr();
						
						if(tynicSystem.pastDrawInfo.lastAppeared == 10||tynicSystem.pastDrawInfo.lastAppeared == 12){
							String title=getNotiificationTitle("Tynic System", pickType);
							Intent intent = new Intent(NewTrackActivity.this, Tynic34SystemActivity.class);
							showTrackerNotification(htmlParser,title, currentGapValue, stateId,intent);
						}
					}
				}	
				// One pass over the typed lines. Only Rank, Sum and Number add tracks here, each
				// taking tags[i] from the same index, so the other types pass through without
				// effect.
				for(int i=0; i<values.length ; i++){
					if(trackerType == Type.Rank){
						// parseRank returns null for a line it cannot read, and that line is
						// skipped with nothing added.
						String numbersWithRanks = MillsNumberRankParserOld.parseRank(values[i], pickType, false);
						if(numbersWithRanks!=null){
							BoxRank boxRank = (BoxRank) boxRankFactory.create(numbersWithRanks, pickType);
							for(int j=0; j<ranks.size()  ; j++){
								String result = ranks.get(j).toString();
								String date = dates.get(j);
								appearances.add(new TrackAppearance(0, 0, result, date));
							}
							PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(ranks, boxRank, boxRankFactory);
							// -1 marks a value that never appeared in the loaded history.
							// Otherwise the gap is the draw count minus lastAppeared, so 300 and
							// 290 give 10.
							int currentGap=-1;
							//calculates the current gap 
							if(pastDrawInfo.totalAppeared!=0)
								currentGap=numbers.size()-pastDrawInfo.lastAppeared;
							trackItems.add(new RankTrack(0, numbersWithRanks, tags[i],currentGap,pastDrawInfo.totalAppeared));
						}
					}
					else if(trackerType == Type.Sum){
						String value = values[i].trim();
						if(MillsNumberRankParserOld.isValidSum(value)){
							Sum boxSum = new Sum(Integer.parseInt(value));
							for(int j=0; j<sums.size() ; j++){
								String result = sums.get(j).toString();
								String date = dates.get(j);
								appearances.add(new TrackAppearance(0, 0, result, date));
							}
							PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(sums, boxSum, boxSumFactory);
							// Same -1 marker and gap formula as ranks, using the trimmed line as
							// the sum value.
							int currentGap=-1;
							if(pastDrawInfo.totalAppeared!=0)
								//calculates the current gap 
								currentGap=numbers.size()-pastDrawInfo.lastAppeared;
							trackItems.add(new SumTrack(0, value,tags[i], currentGap, pastDrawInfo.totalAppeared));
						}
					}
					else if(trackerType == Type.Number){
						// The line is parsed before it is validated, and the track stores the
						// BoxDrawNumber's own text rather than the typed line.
						String value = MillsNumberRankParserOld.parseNumber(values[i], pickType, false);
						if(MillsNumberRankParserOld.isValidNumber(value)){
							BoxDrawNumber boxDrawNumber = (BoxDrawNumber) boxDrawNumberFactory.create(value, pickType);
							for(int j=0; j<drawNumbers.size() ; j++){
								// Unlike Rank and Sum, the appearance is the raw draw string,
								// not the converted item's text.
								String result = numbers.get(j);
								String date = dates.get(j);
								appearances.add(new TrackAppearance(0, 0, result, date));
							}
							PastDrawInfo pastDrawInfo = MillsPastDrawInfoGenerator.generatePastDrawInfo(drawNumbers, boxDrawNumber, new MillsBoxDrawNumberFactory());
							int currentGap=-1;
							if(pastDrawInfo.totalAppeared!=0)
								//calculates the current gap
								currentGap=numbers.size()-pastDrawInfo.lastAppeared;
							trackItems.add(new NumberTrack(0, boxDrawNumber.toString(), tags[i], currentGap , pastDrawInfo.totalAppeared));
						}
					}
				}
				// The StateTrack records the state, how many draws were loaded, the newest draw as
				// savedKey, and the tracks and appearances built above. Adding it and notifying
				// under the lock means the woken save thread finds this state's track already in
				// the list.
				StateTrack stateTrack = new StateTrack(0,stateId,numbers.size(), savedKey,trackItems,appearances);
				stateTracks.add(stateTrack);
				stateTracks.notify();

			}
		}

		// A state that fails to load is stored with no draws, which also wakes the save thread.
		@Override
		public void onNetworkError() {			
			afterLoading(new ArrayList<String>(), new ArrayList<String>());
		}
	}
	
	
	/*******Call to set title to Notification**********/
	public String getNotiificationTitle(String value,PickType pickType){
		// Any pick type other than pick3, including null, is labelled PICK 4. Example: "Red
		// Numbers" with pick3 gives " (PICK 3 - Red Numbers )".
		if(pickType == PickType.pick3){
			return " (PICK 3 - "+value+" )";
		}else{
			return " (PICK 4 - "+value+" )";
		}
	}
	/*******Builds notification**********/
	public void showTrackerNotification(HtmlParser htmlParser,String title,String body,int stateId,Intent intent){			
		// The opened screen receives the parser's pick type, the state id and the draw lists as
		// loaded, including the separate midday and evening lists.
		intent.putExtra("pickType", htmlParser.getPickType());
		intent.putExtra("state_id",stateId);
		intent.putStringArrayListExtra("numbers", htmlParser.getNumbers());
		intent.putStringArrayListExtra("dates", htmlParser.getDates());
		intent.putStringArrayListExtra("numbers_midday", htmlParser.getMiddayNumbers());
		intent.putStringArrayListExtra("dates_midday", htmlParser.getMiddayDates());
		intent.putStringArrayListExtra("numbers_evening", htmlParser.getEveningNumbers());
		intent.putStringArrayListExtra("dates_evening", htmlParser.getEveningDates());
		// setFlags replaces any flags the intent already had with FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The state's name from states[] leads the title, and stateId also serves as the
		// PendingIntent request code.
		showNotification(states[stateId]+"  "+title, body, stateId, intent);
	}
	
	/*******Shows actual notification**********/
	private void showNotification(String title,String content,int requestCode,Intent notifyIntent){
		// The sound comes from the app's raw jingle resource, addressed by package name and
		// resource id.
		Uri soundUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.jingle);
		// With FLAG_UPDATE_CURRENT, a matching PendingIntent for the same request code has its
		// extras replaced by the new intent's. A later notification for the same state and screen
		// therefore carries the latest draw lists.
		PendingIntent intent = PendingIntent.getActivity(this, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationUtil.showNotification(getApplicationContext(), title, content, soundUri, intent);
	}
}
