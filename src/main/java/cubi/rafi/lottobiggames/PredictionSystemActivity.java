/*
 * Shows a lottery prediction screen behind a subscription check. onCreate binds the in-app billing
 * service, and each onResume either offers the purchase dialog or, once subscribed, builds the
 * screen in startProcess. ProcessData normalises the draw lines from the launching intent into the
 * shared static digits array. getHot5 then ranks the first ten draws, takes five top balls plus a
 * pool of the other recent numbers, and fills the ticket text. Only after that does ProcessStat
 * recompute digits, label lines whose numbers all recur within the following ten lines, rank each
 * ten-draw window, and pass the results to two Hot5Generator views.
 */
package cubi.rafi.lottobiggames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.vending.billing.IInAppBillingService;

import cubi.rafi.lotto.utils.AppUtility;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.utils.lock.SubscriptionValidator;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottobiggames.db.PredictionSystemDB;
import cubi.rafi.lottobiggames.generator.Hot5Generator;
import cubi.rafi.lottobiggames.model.Tickets;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictionSystemActivity extends SherlockActivity
{
	TextView textView;
	Button show_elevenths_button;
	static int finalcount;
	static int count = 1;
	/**
	 * Normalised draw lines, one per entry, shared by the static methods and both tasks. getHot5
	 * and getLeastCounts write HTML markup into entries, and ProcessStat replaces the whole array
	 * when it runs.
	 */
	static String[] digits;
	static String[] draw_dates;
	/**
	 * A second split of the same text as digits in ProcessStat, so it keeps the lines without the
	 * labels getLeastCounts appends.
	 */
	static String[] colored_digits;
	/**
	 * Number of lines labelled so far by getLeastCounts. Each task resets it to 0 before its
	 * split, and it supplies the number shown in each new label.
	 */
	static int cameoutlengths;
	/**
	 * Indices of lines whose every number recurred in the ten lines after them, in the order
	 * getLeastCounts finds them. Both task constructors replace it with an empty list.
	 */
	static ArrayList<Integer> came_outs;
	static ArrayList<Integer> camouts_index;
	static int shownElevenths;
	static String text_To_show_on_textview;
	
	
	private static final int IAB_REQUEST_CODE = 1001;
	private IInAppBillingService mService;
	private SubscriptionValidator subscriptionValidator;
	/**
	 * Set when a purchase dialog is needed before the billing service has connected;
	 * onServiceConnected clears it and starts the flow.
	 */
	boolean startPurchaseFlowFlag = false;
	/**
	 * HTML heading for the text view: the first date plus the five hot balls, built by getHot5.
	 */
	String hot_5_number_prompt = null;
	String data = "";
	private ProcessStat processStat;
	ArrayList<String> numbers = null;
	ArrayList<String> dates = null;
	boolean isSpecialBall = false;
	/**
	 * The five top-ranked balls, each padded with a space to width 2, such as " 7"; they start
	 * every generated ticket.
	 */
	String[] hot_5_numbers = new String[5];
	/**
	 * Distinct numbers from the first ten draws, with leading zeros stripped and the hot five
	 * removed; this is the source of the random and user picks. getHot5 adds to it on each call
	 * and deduplicates it there.
	 */
	ArrayList<String> past_10_draws = new ArrayList<String>();
	
	private ServiceConnection mServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
	    	mService = null;
	    	Log.d("IAB", "service disconnected");
		}
		
	   @Override
	   public void onServiceConnected(ComponentName name, IBinder service)
	   {
	    	// Runs on the main thread after bindService, by which time onCreate has created
	    	// subscriptionValidator.
	    	mService = IInAppBillingService.Stub.asInterface(service);
	    	
	    	subscriptionValidator.queryAndUpdateSubscriptionStatus(mService,
	    			new SubscriptionValidator.SubscriptionQueryFinishListener()
	    			{
	    				@Override
	    				public void onQueryFinish(final boolean success)
	    				{
	    					subscriptionValidator.isSubscriptionEnabled();
	    				}
	    			});
	    	
	    	// A purchase dialog requested by checkSubscription while mService was still null is
	    	// shown here instead.
	    	if (startPurchaseFlowFlag)
	    	{
	    		startPurchaseFlowFlag = false;
	    		startPurchaseFlow();
	    	}
	    	
	    	Log.d("IAB", "service connected");
	   }
	};
	
	private View stat_1_view = null;
	private View stat_2_view = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	   
	    // setPackage limits the bind intent to that one package; the connection result arrives
	    // later through mServiceConnection.
	    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);	
		
		subscriptionValidator = new SubscriptionValidator(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every resume. After a purchase, onActivityResult runs before this, so the check
		// then finds the subscription on and builds the screen. Each return from another activity
		// rebuilds it too.
		checkSubscription();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mService != null)
			unbindService(mServiceConnection);
		// A count still running would write into the static lists of the screen that replaces
		// this one, and its dialog would outlive this window.
		if (processStat != null) {
			processStat.cancel(true);
			processStat.progressDialog.dismiss();
		}
	}
	
	private void checkSubscription()
	{
	    if (!subscriptionValidator.isSubscriptionEnabled())
	    {
	    	if (mService == null)
	    		startPurchaseFlowFlag = true; // the purchase flow is started once onServiceConnected gets mService
	    	else
	    		startPurchaseFlow();
		}
	    else
	    	startProcess();
	 }
	
	private void startPurchaseFlow()
	{
		Log.d("IAB", "started purchase flow");
		
		// setCancelable(false) means back or an outside touch cannot close it; the only ways out
		// are subscribing or leaving the screen through finish.
		new AlertDialog.Builder(this)
		.setTitle("Welcome")
		.setMessage(
				"Welcome to "+ AppUtility.getApplicationName(this) +"! Please subscribe now to enjoy your 30 days free trial.\n" +
				"You can cancel your subscription anytime.")
		.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				buy();
			}
		})
		.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.setCancelable(false)
		.show();
	}
	
	private void buy()
	{
    	String packageName = this.getPackageName();
    	try {
    		// Asks the service, at API version 3, for a buy intent for the "unlock" subscription.
    		// The reply bundle carries the PendingIntent and a response code, where 0 means
    		// success.
    		Bundle buyIntentBundle = mService.getBuyIntent(3, packageName, "unlock", "subs",
    				"payload");
    		PendingIntent pendingIntent = buyIntentBundle
    				.getParcelable("BUY_INTENT");
    		int response = buyIntentBundle.getInt("RESPONSE_CODE");
    		
    		Log.d("IAB Purchase flow response code", String.valueOf(response));
    		
    		// A non-zero code, a null service or a missing intent all end in the catch below,
    		// which only shows a toast.
    		if (response != 0)
    			throw new Exception();
    		
    		// The purchase screen's result comes back to onActivityResult under IAB_REQUEST_CODE.
    		startIntentSenderForResult(pendingIntent.getIntentSender(),
    				IAB_REQUEST_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
    				Integer.valueOf(0));
    	} catch (Exception e) {
    		e.printStackTrace();
	    	Toast.makeText(this, "Error starting subscription purchase flow", Toast.LENGTH_SHORT).show();
    	}
	}
	
	private void startProcess()
	{
		// onResume calls this on each resume once subscribed, so the views, listeners and counting
		// tasks are set up again each time.
		setContentView(R.layout.activity_prediction_system);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		db = new PredictionSystemDB(this);
		
		// Each entry is one draw line. The first ten feed the hot-five ranking and dates.get(0)
		// names the heading, so the lists need at least ten entries.
		numbers	= getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		isSpecialBall = getIntent().getBooleanExtra("isSpecialBall", false);
				
		// The task constructors create fresh lists for these; nulling them first drops any from an
		// earlier run.
		came_outs = null;
		camouts_index = null;
		
		data = "";
		
		// Each line ends in ",\n"; ProcessData later turns the comma into a space and splits on
		// the newline.
		for (String s : filter(numbers))
			data = data + s + ",\n";
		
		// Runs asynchronously. The views below are wired up before it finishes, and hot_5_numbers
		// is filled only in its onPostExecute.
		new ProcessData(data).execute();
		
		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		
		Button reset = (Button) findViewById(R.id.reset);
		reset.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Hiding the button ignores taps for the 50 ms until the posted runnable shows it
				// again and runs the action; the other buttons follow the same pattern.
				v.setVisibility(Button.INVISIBLE);
				
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						v.setVisibility(Button.VISIBLE);
						
						// The X placeholders stand for the three extra numbers, and they also make
						// save refuse the ticket text.
						generateTickets(hot_5_numbers, "X", "X", "X");
					}
				} , 50);
			}
		});
	
		Button my_pick = (Button) findViewById(R.id.my_pick);
		my_pick.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				v.setVisibility(Button.INVISIBLE);
				
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						v.setVisibility(Button.VISIBLE);
						
						getUserPicks();
					}
				}, 50);
			}
		});
		
		Button gen_Ticket_button = (Button) findViewById(R.id.random_pick);
		gen_Ticket_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				v.setVisibility(Button.INVISIBLE);
				
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						v.setVisibility(Button.VISIBLE);
						
						randomrPicks();
					}
				} , 50);
			}
		});
		
		Button save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				v.setVisibility(Button.INVISIBLE);
				
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						v.setVisibility(Button.VISIBLE);
						
						TextView tv = (TextView) findViewById(R.id.hot_5_combos);
						
						// Tickets still holding X placeholders are not saved.
						if (tv.getText().toString().contains("X"))
							return;
						
						// The stored ticket is the timestamp, a blank line, then the ten displayed
						// combinations.
						String sTickets = getFullDate() + "\n\n" + tv.getText().toString(); 
						
						Tickets t = new Tickets();
						t.TICKET = sTickets;
						
						save(t);
						
						Toast.makeText(PredictionSystemActivity.this, "Saved", Toast.LENGTH_LONG).show();
					}
				} , 50);
			}
		});
	}
	
	/**
	 * Created in startProcess; save uses it, so saving is only reachable after the screen is
	 * built.
	 */
	PredictionSystemDB db = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.prediction_system, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		// The action-bar up arrow simply closes this screen.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			
			return true;
		}
		else if (item.getItemId() == R.id.help)
		{
			String helpText = getString(R.string.prediction_help);
			HelpDialog dialog = new HelpDialog(this, helpText);
			dialog.show();
			
			return true;
		}
		else if (item.getItemId() == R.id.tickets)
		{
			startActivity(new Intent(this, SavedTicketsActivity.class));
			
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	private ArrayList<String> filter(ArrayList<String> numbers)
	{
		// The token count of the first line decides for all lines. For example, "01 05 12 33 40
		// 07" has six tokens, so every line loses its last token and that one becomes "01 05 12 33
		// 40".
		int noOfZeroes = numbers.get(0).split(" ").length;
		
		if (noOfZeroes <= 5) //no need to filter
			return numbers;
		
		ArrayList<String> numbers2 = new ArrayList<String>();
		
		for (int i = 0; i < numbers.size(); i++)
		{
			String temp = numbers.get(i);
			numbers2.add(temp.substring(0, temp.lastIndexOf(" ")));
		}
		
		return numbers2;
	}
	
	/**
	 * Requires digits from ProcessData. It fills hot_5_numbers, hot_5_number_prompt and
	 * past_10_draws, highlights digits, then shows tickets with placeholders.
	 */
	public void getHot5()
	{
		// Needs at least ten lines of at least five tokens, and only the first five tokens count.
		// stripStart turns "07" into "7", so values match the trimmed hot numbers removed below.
		for (int i = 0; i < 10; i++)
		{
		String[] temp = digits[i].split(" ");
			for (int j = 0; j < 5; j++)
				past_10_draws.add(StringUtils.stripStart(temp[j], "0").trim());
		}		
		
		//there are some duplicates and we have to remove them 
		Set<String> hs = new HashSet<String>();
		// A HashSet loses the list's order; the sort below restores a fixed one.
		hs.addAll(past_10_draws);
		past_10_draws.clear();
		past_10_draws.addAll(hs);
		//end of removing duplicates
		
		ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");
		
		ArrayList<String> number_notDesc = new ArrayList<String>();
		
		for (int i = 0; i < 10; i++)
		{
			number_notDesc.add(numbers.get(i));
		}
		
		int arrays[][] = new int[number_notDesc.size()][];
		
		BigGamesNumberRankParser parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
		arrays = parser.getBallsArray(number_notDesc);
		
		BallRankGenerator ballRankGenerator = new BallRankGenerator(arrays, BigGamesHolder.maxBall, BigGamesHolder.firstBall);
		
		List<BallRank> list = ballRankGenerator.getBallRanks();
		
		String[] hotFive = new String[5];
		String numberPrompt = "";
		
		// Takes the first five entries of getBallRanks in list order.
		for (int i = 0; i < 5; i++)
		{
			BallRank ballRank = list.get(i);
			
			// "%2d" pads with a space (7 becomes " 7") for display, while "%02d" below gives "07"
			// for matching in the draw lines.
			String ball = String.format(Locale.getDefault(), "%2d", ballRank.getBall());
			
			numberPrompt = numberPrompt + " " + ball;
			
			hot_5_numbers[i] = ball;
			
			hotFive[i] = String.format(Locale.getDefault(), "%02d", ballRank.getBall());
		}
		
		hot_5_number_prompt = "Play Today (" + dates.get(0) + ")" + "<br/><br/>" + numberPrompt;
		
		// Must run before MakeTexttoShow so the displayed lines carry the red markup.
		highLight(hotFive);
		
		// trim turns " 7" back into "7", matching the stripped entries, so the hot five leave the
		// pick pool.
		past_10_draws.remove(hot_5_numbers[0].trim());
		past_10_draws.remove(hot_5_numbers[1].trim());
		past_10_draws.remove(hot_5_numbers[2].trim());
		past_10_draws.remove(hot_5_numbers[3].trim());
		past_10_draws.remove(hot_5_numbers[4].trim());
		
		// Sorted as strings, then reversed: ["12", "7", "40"] becomes ["7", "40", "12"].
		Collections.sort(past_10_draws);
		Collections.reverse(past_10_draws);		
		
		generateTickets(hot_5_numbers, "X", "X", "X");
	}

	// colours the hot five numbers red in the first 10 draw lines
	private void highLight(String[] hotFive)
	{	
		// Only the first ten lines are coloured: the same ones getHot5 ranked and MakeTexttoShow
		// shows.
		for (int i = 0; i < 10; i++)
		{
			String line = digits[i];
			
			for (int j = 0; j < hotFive.length; j++)
			{
				if (line.contains(hotFive[j]) ==  true && line.trim().isEmpty()== false )
				{
					// replaceAll treats the number as a pattern. Each replacement builds on the
					// earlier ones, so one line can gain several font tags.
					digits[i] =  digits[i].replaceAll(hotFive[j], "<font color='#FF0000'>"+hotFive[j]+"</font>");	
				}
			}
		}
	}
	
	private void save(Tickets t)
	{
		db.insertTicket(t);
	}
	
	private void randomrPicks()
	{
		// Each pick is taken out of a copy, so the three numbers differ.
		ArrayList<String> picks = new ArrayList<String>(past_10_draws);
		// Java evaluates the arguments left to right, so each remove sees the list already
		// shortened. getRandomNumber(size-1) yields 0 to size-1, always a valid index, and the
		// pool needs at least three numbers.
		generateTickets(hot_5_numbers, picks.remove(getRandomNumber(picks.size()-1)), picks.remove(getRandomNumber(picks.size()-1)), picks.remove(getRandomNumber(picks.size()-1)));
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getFullDate()
	{
		Calendar cal = Calendar.getInstance();
		// Month without padding, two-digit day and four-digit year on one line, then 12-hour time
		// with the AM/PM marker, in the default locale.
		SimpleDateFormat fullDateFormat = new SimpleDateFormat("M/dd/yyyy" + "\n" + "hh:mm:ss a");
		
		return fullDateFormat.format(cal.getTime());
	}

	public static int[] StringArrToIntArr(String[] arr){
        int size = arr.length;
        int[] ret = new int[size];
        for(int i = 0; i < size; i++){
            // Throws NumberFormatException for an empty or non-numeric entry; trim allows
            // surrounding spaces.
            ret[i] = Integer.parseInt(arr[i].trim());
        }

        return ret;
    }
	
	public static String[] IntArrToStrArr(int[] arr){
        int size = arr.length;
        String [] ret = new String [size];
        for(int i = 0; i < size; i++){
        	// No zero padding, so 7 becomes "7".
        	ret[i] = Integer.toString(arr[i]);
        }
        return ret;
    }
	
	/* arr[]  ---> Input Array data[]   ---> Temporary array (stores a combination one by one) start & end ---> Starting and Ending indexes in arr[] index  ---> Current index in data[] order  ---> Size of a combination to be printed */
	private void combinationUtil(int arr[], int data[], int start, int end, int index, int order)
    {       
		int i;
     
        // A full combination is ready, so it is appended as one line of the hit_big_combo text.
        if (index == order)
        {    
            for (int j=0; j<order; j++)
            	((TextView) (findViewById(R.id.hit_big_combo))).append(data[j]+" ");
            
            ((TextView) (findViewById(R.id.hit_big_combo))).append("\n");
            return;
        }
 
        // Stops when fewer elements remain than slots to fill. For {3, 8, 15, 22} with order 3
        // this prints 3 8 15, 3 8 22, 3 15 22 and 8 15 22: all four combinations.
        for (i=start; i<=end && end-i+1 >= order-index; i++)
        {
            data[index] = arr[i];
            combinationUtil(arr, data, i+1, end, index+1, order);
        }
    }
	
	/**
	 * Sorted numbers from the pick pool, filled by getUserPicks; while it is empty,
	 * generateTickets lists no combinations.
	 */
	int[] hit_big_data = new int[0];
	
	private void getUserPicks()
	{		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Pick three (3) numbers.");
		builder.setIcon(R.drawable.ic_launcher);
				
		// Holds checked items in the order they were checked, and unchecking removes the entry, so
		// the first three still checked are used.
		final ArrayList<String> user_picks = new ArrayList<String>();
		
		// Converted to ints and sorted numerically here, unlike the string order of past_10_draws,
		// and kept for generateTickets.
		hit_big_data = StringArrToIntArr(past_10_draws.toArray(new String[past_10_draws.size()]));
		
		Arrays.sort(hit_big_data);
		
		final String[] items = IntArrToStrArr(hit_big_data);
         
        // adding the string array list to your dialog -
		builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked)
			{
				if (isChecked)
					user_picks.add(items[which]);
				else
					user_picks.remove(items[which]);
			}
		});
		
		builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
		{
	         @Override
	         public void onClick(DialogInterface dialog, int which)
	         {
	        	// The builder's buttons close the dialog after this handler runs, so with fewer
	        	// than three picks the message appears and the user reopens the list.
	        	if (user_picks.size() >= 3) {
	        		generateTickets(hot_5_numbers, user_picks.get(0), user_picks.get(1), user_picks.get(2));	 
	        		dialog.cancel();
	        	} else {
	        		DialogUtility.showDialog(PredictionSystemActivity.this, "Pick at least three (3) numbers.");
	        	}
	         }
		  });
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
	         @Override
	         public void onClick(DialogInterface dialog, int which)
	         {
	        	dialog.cancel();
	         }
		  });
		
	    AlertDialog alert = builder.create();
        
	    alert.show();
	}
	
	private int getRandomNumber(int upper_limt)
    {
    	int Min = 0;
    	int Max = upper_limt;
    	
    	// nextInt(n) returns 0 to n-1, so adding 1 makes upper_limt inclusive: getRandomNumber(4)
    	// returns 0 to 4.
    	return Min + new Random().nextInt((Max - Min) + 1);
    }
	
	public void generateTickets(String[] h, String a, String b, String c)
    {
    	// The ten lines are every pair from the five hot balls (C(5,2) = 10), each followed by the
    	// same three extra numbers a, b and c, giving five numbers per ticket.
    	String combo = "1. " + h[0] + " " + h[1] + " " + a + " " + b + " " + c + " " + "\n"
        + "2. " + h[0] + " " + h[2] + " " + a + " " + b + " " + c + " " + "\n"
        + "3. " + h[0] + " " + h[3] + " " + a + " " + b + " " + c + " " + "\n"
        + "4. " + h[0] + " " + h[4] + " " + a + " " + b + " " + c + " " + "\n"
        + "5. " + h[1] + " " + h[2] + " " + a + " " + b + " " + c + " " + "\n"
        + "6. " + h[1] + " " + h[3] + " " + a + " " + b + " " + c + " " + "\n"
        + "7. " + h[1] + " " + h[4] + " " + a + " " + b + " " + c + " " + "\n"
        + "8. " + h[2] + " " + h[3] + " " + a + " " + b + " " + c + " " + "\n"
        + "9. " + h[2] + " " + h[4] + " " + a + " " + b + " " + c + " " + "\n"
        + "10. " + h[3] + " " + h[4] + " " + a + " " + b + " " + c + " " + "\n"
        ;
    	
    	((TextView) (findViewById(R.id.hot_5_combos))).setText(combo);
    	((TextView) (findViewById(R.id.hit_big_combo))).setText("");
    	
    	// Lists every 3-number combination of hit_big_data, not of a, b and c; a pool of 20
    	// numbers gives 1140 lines. The text was cleared just above so earlier lines do not
    	// remain.
    	int n = hit_big_data.length;
        int r = 3;
        int data[]=new int[r];
		
		int s[]= hit_big_data;			        
		combinationUtil(s, data, 0, n-1, 0, r);
    }
	
	public static String MakeTexttoShow()
	{
		// Each shown line gets a bold ordinal counting from 1, followed by a <br/> break.
		int number = 1;
		String s = "";
		
		for(int z=0; digits.length > z; z++)
		{
			
			if(number > 10)
			{
				s += digits[z];
			}
			else
			{
				s += "<b>" + number + ".</b> " + digits[z];
				number++;
			}
			Log.e("this is the value of ", "digits at lsit " + digits[z]);
			s += "<br/>";
			
			// only the first 10 lines are shown
			if (z == 9)
			{
				break;
			}
		}
		
		return s;
	}
	
	
	
	public static String MakeString(int Elevent_Index)
	{
		// Needs Elevent_Index + 10 to be a valid index. It shows the line with the current
		// shownElevenths in red, then the ten lines after it, all from the unmarked
		// colored_digits.
		String s = colored_digits[Elevent_Index] + "<font color='#ff0000'> (" + shownElevenths  + ")</font><br>";//displaying full lines when searching from elevent index value
		for(int z=1; z < 11; z++)
		{		
			s += colored_digits[Elevent_Index+z] + "<br>";
			
		}
		
		return s;
	}
	
	/**
	 * Returns the fewest times any number of line Elevent_Index occurs in the ten lines after it;
	 * when that is above zero, the line is recorded and labelled.
	 */
	public static int getLeastCounts(int Elevent_Index)
	{
		String x = digits[Elevent_Index];//current draw line
		
		HashMap<String, String> map=new HashMap<String, String>();  
		
		StringTokenizer tokens = new StringTokenizer(x);
		Log.e("elventh index value",digits[Elevent_Index] + " index,eleventh index v " +  Elevent_Index);
		ArrayList<String> red_array = new ArrayList<String>();
		
		int counter = 0;
		
		while(tokens.hasMoreTokens())
		{				
			// The keys "value 0", "value 1" and so on keep the tokens' order, and the loop below
			// reads them back by the same keys.
			map.put("value "+counter, tokens.nextToken()); //every number of the line goes into the map
			Log.e("this is value"," in tokens " + map.get("value "+counter));
			counter++;			
	    }
		
		Log.e("this is mapsize"," map size" + map.size());
		
		int minValue = Integer.MAX_VALUE;
		int q=0;
		 
		int i = 0;			
		
		for(q=0; q < map.size(); q++)
		{			
			i=0;//reinitialize once q has changed....
			
			for (int u=1; u <=10; u++)//check the next 10 lines
			{		
				// whole balls only (3 is not found in 13 or 37), before any "came out" markup
				Pattern pattern = Pattern.compile("\\b" + map.get("value " + q) + "\\b");
				
				Log.e("this is pattern","to search " + pattern.toString());
				
				// ProcessStat counts from the end backwards, so the lines after Elevent_Index were
				// processed earlier and may already carry a label; split("<")[0] keeps only their
				// numbers.
				Matcher matcher = pattern.matcher(digits[Elevent_Index + u].split("<")[0]);
				
				Log.e("we are checking index", (Elevent_Index + u) + " index checked " + digits[Elevent_Index + u]);
				
				
				// Counts every occurrence, so a ball repeated within one line adds more than one.
				while (matcher.find())
				{
					i++;
					Log.e("incrementing i", " increments " + i);
				}
				
			}				
				
			// minValue ends as the smallest total over the line's numbers. If 5 occurs twice, 12
			// once and 33 never in the next ten lines, it is 0.
			if(minValue > i)
			{
				Log.e("value of minValue", "minnnn " + i);
				minValue = i;				
			}
			
			Log.e("me minimum value is ", "min vallue " + minValue);
		}
		
		Log.e("this is value of", "for red array" + red_array.size());
		
		if (minValue > 0) //every number of this line came out within the next 10 lines
		{
			// Labels are numbered in order of discovery; because lines are visited from the end
			// backwards, label 1 goes on the highest-indexed qualifying line.
			cameoutlengths++;
			came_outs.add(Elevent_Index);
			
			Log.e("we are adding", "cameouts adding" + digits[Elevent_Index]);
			digits[Elevent_Index] = digits[Elevent_Index].concat("<font color='#ff0000'>  came out " + Integer.toString(cameoutlengths) + "</font>");
		}
		
		return minValue;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Only the purchase flow's request is handled, and a missing result intent is ignored.
		if (requestCode == IAB_REQUEST_CODE && data != null)
		{
			// resultCode -1 is Activity.RESULT_OK; an absent RESPONSE_CODE reads as 0, the billing
			// success code.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			
			if (resultCode == -1 && responseCode == 0)
			{
				try
				{
					JSONObject jo = new JSONObject(purchaseData);					
							
					String productId = jo.getString("productId");
					
					Toast.makeText(this, productId, Toast.LENGTH_LONG).show();
					
					// Only the "unlock" product switches the stored subscription on, matching the
					// SKU that buy requests.
					if (productId.equals("unlock"))
					{
						Toast.makeText(this, "Thanks for subscribing to our service.", Toast.LENGTH_LONG).show();
						subscriptionValidator.setSubscriptionEnabled(true);
						new HelpDialog(this, getString( R.string.helpMain)).show();
					}
							
				}
				catch (JSONException e)
				{
					Toast.makeText(this, "Failed to parse purchase data.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}
	
	public class ProcessData extends AsyncTask<String, Integer, String>
	{
		ProgressDialog progressDialog = null;
		String data = null;
		
		ArrayList<Integer> finalcountsforElevenths = null;

		public ProcessData(String data)
		{
			this.data = data;
			
			// Fresh lists replace the shared static ones when the task is created on the main
			// thread.
			came_outs = new ArrayList<Integer>();
			camouts_index = new ArrayList<Integer>();
			
		}
		
		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(PredictionSystemActivity.this);
			progressDialog.setMessage("Counting\nPlease wait...");
			// Back cannot close the dialog; its Cancel button stops the task and closes the
			// screen.
			progressDialog.setCancelable(false);
			progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.cancel),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							cancel(true);
							
							finish();
						}
					});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Turns each listed separator into a space, so "01-05-12," becomes "01 05 12 ", then
			// drops lines that are empty or hold only spaces and tabs.
			String endData = data.replaceAll("[-+.^:,_ ;|/]"," ").replaceAll("(?m)^[ \t]*\r?\n", "");//the last part removes blank lines
			
			cameoutlengths = 0;
			
			digits = endData.split("\n");
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			// Runs on the main thread after digits is set, so getHot5 and the text view can use
			// it.
			progressDialog.dismiss();
			
			getHot5();
			
			textView = (TextView) findViewById(R.id.textview);
			// Html.fromHtml renders the <br/> and font markup; MakeTexttoShow adds the first ten
			// lines with getHot5's red highlights.
			textView.setText(Html.fromHtml(hot_5_number_prompt
					+ "<br/><br/><b><font color='#ffffff'>'00</font>1.  <font color='#ffffff'>'</font>2.  <font color='#ffffff'>'</font>3.  <font color='#ffffff'>'</font>4.  <font color='#ffffff'>'</font>5. </b><br/>"
					+ MakeTexttoShow()));
			// Started only now: it replaces the lines getHot5 coloured, which the text above shows.
			processStat = new ProcessStat(data);
			processStat.execute();
		}
	}
	
	public class ProcessStat extends AsyncTask<String, Integer, String>
	{
		ProgressDialog progressDialog = null;
		String data = null;
		
		ArrayList<Integer> finalcountsforElevenths = null;

		public ProcessStat(String data)
		{
			this.data = data;
			
			came_outs = new ArrayList<Integer>();
			camouts_index = new ArrayList<Integer>();
			
		}
		
		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(PredictionSystemActivity.this);
			progressDialog.setMessage("Counting\nPlease wait...");
			progressDialog.setCancelable(false);
			progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.cancel),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							cancel(true);
							
							finish();
						}
					});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Same normalisation as ProcessData, redone from the raw text so digits loses
			// getHot5's red highlights before labels are added.
			String endData = data.replaceAll("[-+.^:,_ ;|/]"," ").replaceAll("(?m)^[ \t]*\r?\n", "");//the last part removes blank lines
			
			cameoutlengths = 0;
			
			digits = endData.split("\n");
			
			// Copied here, before dates is replaced below by a trimmed copy.
			draw_dates = dates.toArray(new String[dates.size()]);
			
			colored_digits = endData.split("\n");
			Log.e("this is digits lenght","length oggg" + digits.length);
				if (digits.length > 10)
				{
					
					// The last index that still has ten lines after it. With 25 lines it is 14,
					// giving 15 counts from index 14 down to 0.
					int eleventh_Index_last = digits.length - 11;
					finalcountsforElevenths = new ArrayList<Integer>();
					
					// every line that has 10 lines after it, from the last one back to the first
					for (int m=eleventh_Index_last; m >= 0 && !isCancelled(); m--)
					{
						Log.e("eleventh index count","sending " + m);
						int finalCount = PredictionSystemActivity.getLeastCounts(m);
						
						finalcountsforElevenths.add(finalCount);
						
						Log.e("we are in for ","in main and for");		
							
					}
				}
				else
				{
					// Toasts must be shown on the UI thread.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(PredictionSystemActivity.this," Past draw is less than 11 lines", 1).show();
						}
					});
				}
			
			ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");
			// A copy, as ten dates are removed below: the intent keeps its list for the next run.
			dates = new ArrayList<String>(getIntent().getStringArrayListExtra("dates"));
			
			// Sized to include super balls, so each line is reformatted with all its balls; the
			// ranking parser below uses noOfBalls alone.
			BigGamesNumberRankParser parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls + BigGamesHolder.noOfSuperBalls);
			
			PredictionSystemActivity.this.numbers = new ArrayList<String>();
			
			boolean hasSuperBall = BigGamesHolder.hasSuperBall;
			
			for (String text : numbers)
			{
				int balls[] = parser.getBalls(text);
				
				String temp = hasSuperBall? parser.formatForSuperBall(balls, " ", " - ") : parser.toNumber(balls, " ");
				
				// Spaces become dashes in the stored text.
				PredictionSystemActivity.this.numbers.add(temp.replace(" ", "-"));
			}
			
			// The full list is kept for the ten-draw windows, while numbers itself is trimmed
			// next.
			ArrayList<String> numbersList = new ArrayList<String>();
			numbersList.addAll(PredictionSystemActivity.this.numbers);
			
			int nNumbers = PredictionSystemActivity.this.numbers.size() - 1;
			int nDates = PredictionSystemActivity.this.dates.size() - 1; 
			
			// Drops the last ten numbers and dates, so each remaining index j has a full window
			// numbersList[j..j+9]; with 30 lines, 20 windows remain.
			for (int i = 0; i < 10; i++)
			{
				PredictionSystemActivity.this.numbers.remove(nNumbers--);
				PredictionSystemActivity.this.dates.remove(nDates--);
			}
			
			for (int j = 0; j < PredictionSystemActivity.this.numbers.size(); j++)
			{
				ArrayList<String> number_notDesc = new ArrayList<String>();
				
				for (int i = j; i < j+10; i++)
				{
					number_notDesc.add(numbersList.get(i));
				}
					
				int arrays[][] = new int[number_notDesc.size()][];
				
				// Sized by noOfBalls alone for the ranking, as in getHot5.
				BigGamesNumberRankParser parser1 = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
				arrays = parser1.getBallsArray(number_notDesc);
				
				BallRankGenerator ballRankGenerator = new BallRankGenerator(arrays, BigGamesHolder.maxBall, BigGamesHolder.firstBall);
				
				List<BallRank> list = ballRankGenerator.getBallRanks();
			
				String[] hotFive = new String[5];
				String[] hotFive_Frequency = new String[5];
				
				for (int i=0; i < 5; i++)
				{
					BallRank ballRank = list.get(i);
					
					String ball = String.format(Locale.getDefault(), "%2d", ballRank.getBall());
					String frequency = String.format(Locale.getDefault(), "%2d", ballRank.getFrequency());	
					
					hotFive[i] = ball;
					hotFive_Frequency[i] = frequency;
				}
				
				// Keeps the date from its first space on, space included.
				data_dates.add(dates.get(j).substring(dates.get(j).indexOf(" ")));
				
				data_hot_5_number.add(hotFive);
				data_hot_5_frequency.add(hotFive_Frequency);
			}
			
			return null;
		}
		
		ArrayList<String> data_dates = new ArrayList<String>();
		ArrayList<String[]> data_hot_5_number = new ArrayList<String[]>();
		ArrayList<String[]> data_hot_5_frequency = new ArrayList<String[]>();
		
		@Override
		protected void onPostExecute(String result)
		{
			// Not called when the task was cancelled; AsyncTask runs onCancelled instead.
			super.onPostExecute(result);
			
			progressDialog.dismiss();
			
			// With fewer than 11 draws there are no stats; the warning has been shown.
			if (finalcountsforElevenths == null)
				return;
			
			// After these removals the lists are the same length: numbers[k] and data_dates[k]
			// pair with data_hot_5_number[k], which was window k + 1, the ten draws after line k.
			numbers.remove(numbers.size() - 1);
			dates.remove(dates.size() - 1);
			
			data_dates.remove(data_dates.size() - 1);
			
			data_hot_5_number.remove(0);
			data_hot_5_frequency.remove(0);
			
			// Both generators take the same aligned lists and the value 2; the second also gets
			// came_outs from getLeastCounts, and each draws into its own stat view.
			new Hot5Generator(PredictionSystemActivity.this, "Two hot 5#", numbers, data_dates, data_hot_5_number, 2, stat_1_view).getHot5Stat();
			new Hot5Generator(PredictionSystemActivity.this, "Hit Big", numbers, data_dates, data_hot_5_number, 2, came_outs, stat_2_view).getAll5in10Stat();
		}
	}
	
}
