/*
 * Lists past draws that both came out again and matched the hot numbers of the draws after them.
 * onCreate turns the intent's "numbers" and "dates" lists into dash-separated draws and one
 * line-per-draw text, then starts ProcessStat. Its background step uses getLeastCounts and the
 * static digits, came_outs and cameoutlengths to mark each draw whose every ball shows up in the
 * ten lines after it, and ranks five balls for each run of ten draws. onPostExecute keeps the
 * marked draws for which DigitMatcher finds at least two in common with the five balls of the
 * following ten, fills the list and hands the same data to Hot5Generator.
 */
package cubi.rafi.lottobiggames;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottobiggames.adapter.HitBigHistoryAdapter;
import cubi.rafi.lottobiggames.generator.Hot5Generator;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class HitBigHistoryActivity extends SherlockActivity {
	
	private NonScrollableListView listView;
	
	String data = "";
	/**
	 * Dash-separated draws in intent order; rebuilt in doInBackground and trimmed there and in
	 * onPostExecute, so index i lines up with data_dates and with line i of digits.
	 */
	ArrayList<String> numbers = null;
	ArrayList<String> dates = null;
	
	private View stat_1_view = null;
	
	static int count = 1;
	static int finalcount;
	static int shownElevenths;
	
	/**
	 * One line of space-separated balls per draw; getLeastCounts reads the ten lines after an
	 * index and appends the red marker to the lines it marks.
	 */
	static String[]digits;
	/**
	 * Indices into digits that getLeastCounts marked, added from the highest index down.
	 */
	static ArrayList<Integer>came_outs;
	/**
	 * Running number shown in each marker; doInBackground sets it back to 0 so each run counts
	 * from 1.
	 */
	static int cameoutlengths;
	static String [] colored_digits;
	
	static ArrayList<Integer>camouts_index;
	
	HitBigHistoryAdapter adapter = null;
	private ProcessStat processStat;
	
	static String []draw_dates;
		
	static String text_To_show_on_textview;
	String [] hot_5_numbers = new String[5];
	ArrayList<String>past_10_draws = new ArrayList<String> ();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hit_big_history);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ArrayList<String> list = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		
		BigGamesNumberRankParser parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls
				+ BigGamesHolder.noOfSuperBalls);
		numbers = new ArrayList<String>();
		boolean hasSuperBalls = BigGamesHolder.hasSuperBall;
		for (String number : list) {
			int[]ball = parser.getBalls(number);
			String superBall = hasSuperBalls ? parser.formatForSuperBall(ball, " ", " - ") : parser.toNumber(ball, " ");
			// Spaces become dashes, so the later split("-+") sees dash-separated balls.
			numbers.add(superBall.replace(" ", "-"));
		}
		
		came_outs = null;
		camouts_index = null;
		data = "";
		// filter reads the raw intent strings, not numbers; each entry gets ",\n", and
		// doInBackground turns the comma into a space and splits on the newline, giving one line
		// per draw.
		List<String> dataList = filter(list);
		for (String string : dataList) {
			data += string + ",\n";
		}
		// The constructor gives came_outs a fresh list, which must exist before getLeastCounts
		// adds to it.
		processStat = new ProcessStat(data);
		processStat.execute();
		
		stat_1_view = findViewById(R.id.stat_1_view);
		
		// get reference to the list view
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		
		final ImageView scroll_down = (ImageView) findViewById(R.id.scroll_down);
		scroll_down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// The button is hidden, then 50 ms later, on the main thread, shown again while
				// the scroll view jumps to its bottom.
				v.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView)findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
					}
				}, 50);
			}
		});
		
		final ImageView scroll_up = (ImageView) findViewById(R.id.scroll_up);
		scroll_up.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView)findViewById(R.id.scroll)).fullScroll(View.FOCUS_UP);
					}
				}, 50);
			}
		});
	}

	/**
	 * A count still running would write into the static lists of the screen that replaces this
	 * one, and its dialog would outlive this window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		processStat.cancel(true);
		processStat.progressDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.help:
			String text = getString(R.string.hit_big_history_help);
			new HelpDialog(HitBigHistoryActivity.this, text).show();
			return true;

		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Uses only the first entry's length: if it has more than five space-separated balls, the last
	 * one (the super ball) is cut from every entry, so "1 2 3 4 5 6" becomes "1 2 3 4 5". An empty
	 * list throws on get(0).
	 */
	static ArrayList<String> filter(ArrayList<String> numbers) {
		String arr[] = numbers.get(0).split(" ");
		int length = arr.length;
		
		if (length <= 5) {
			return numbers;
		}
		
		ArrayList<String> afterFilter = new ArrayList<String>();
		for (int i = 0; i < numbers.size(); i++) {
			afterFilter.add(numbers.get(i).substring(0, numbers.get(i).lastIndexOf(" ")));
		}
		return afterFilter;
	}
	
	
	/**
	 * Needs eleventh_index + 10 < digits.length and a non-null came_outs. Example: for "4 9 17 23
	 * 41", if the next ten lines hold 4 twice, 9 once, 17 three times, 23 once and 41 never, the
	 * counts are 2, 1, 3, 1, 0, so 0 is returned and nothing is marked; had 41 appeared once, 1
	 * would be returned and the line marked.
	 */
	public static int getLeastCounts(int eleventh_index) {
		 // split the line at eleventh_index into its balls
		   // for each ball, count how many times it shows up in the next 10 lines
		    // keep the smallest of these counts
		   // if the smallest count > 0 then increment cameoutlengths and update came_outs
		 HashMap <String , String>hMap = new HashMap<String , String>();
		 StringTokenizer tokenizer = new StringTokenizer(digits[eleventh_index]);
	   Log.e("elventh index value",digits[eleventh_index]+" index,eleventh index v "+eleventh_index);
		 int val_counter = 0;
		 ArrayList<Integer>red_ball_counts = new ArrayList <Integer>();
		 String value;
		while(tokenizer.hasMoreTokens()) {
			 String v_counter = "value "+val_counter;
			 value = tokenizer.nextToken();
			 hMap.put(v_counter, value);
		   Log.e("this is value"," in tokens "+hMap.get(v_counter));
			 ++val_counter;
		 }
		Log.e("this is mapsize"," map size"+hMap.size());
		Pattern p;
		Matcher m;
		// A line with no tokens keeps MAX_VALUE, which is above 0, so it would be marked.
		int minimum = Integer.MAX_VALUE;
		for(int i=0; i<hMap.size(); ++i) {
		//sending map values to the p pattern, then check to find out how many times it repeats
			int check_red_pos = eleventh_index;
			int check_red_near = 0;
			
			for(int j=1; j<=10; ++j) {
				// Whole balls only (3 is not found in 13 or 37), before any "came out" markup.
				p = Pattern.compile("\\b"+hMap.get("value "+i)+"\\b");
				Log.e("this is pattern","to search "+p.toString());
				m = p.matcher(digits[check_red_pos+j].split("<")[0]);
				Log.e("we are checking index",(check_red_pos+j) + " index checked "+digits[check_red_pos+j]);
				
					// Every match in a line counts, so a ball twice in one line adds 2.
					while(m.find()) {
						++check_red_near;
						Log.e("incrementing i"," increments "+check_red_near);
					}
					
			}
			
			
			// select the minimum check_red_near.
			if(minimum>check_red_near ) {
				Log.e("value of minValue","minnnn "+check_red_near);
				minimum = check_red_near;
			}
			Log.e("me minimum value is ","min vallue "+minimum);
			
			}
		Log.e("this is value of", "for red array"+red_ball_counts.size());
		
			// if minimum > 0 then update the came out count and record the index
		
			if(minimum > 0) 
			 {
				++cameoutlengths;
				came_outs.add(eleventh_index);
				Log.e("we are adding","cameouts adding"+digits[eleventh_index]);
				// insert color coding at the digits eleventh_index value position
				digits[eleventh_index] = digits[eleventh_index] + "<font color='#ff0000'>  came out "+Integer.toString(cameoutlengths)+"</font>";
				 
			 }
		
		return minimum;
		
	}
	
	
	/**
	 * Built on the UI thread in onCreate and run once; the background step fills the static marks
	 * and per-window lists, and onPostExecute joins them on the UI thread.
	 */
	public class ProcessStat extends AsyncTask <String,Integer,String> {

		ProgressDialog progressDialog = null;
		
		String data = null;
		ArrayList<Integer>finalcountsforElevenths = null;
		
		/**
		 * One entry per run of ten draws, at the index of the run's first draw: the date, and five
		 * balls with their frequencies.
		 */
		ArrayList<String> data_dates;
		ArrayList<String[]> data_hot_5_number;
		ArrayList<String[]> data_hot_5_frequency;
		
			public ProcessStat(String data) {
				data_dates = new ArrayList<String>();
				data_hot_5_number = new ArrayList<String[]>();
				data_hot_5_frequency = new ArrayList<String[]>();
				
				this.data = data;
				
				HitBigHistoryActivity.came_outs = new ArrayList<Integer>();
				HitBigHistoryActivity.camouts_index = new ArrayList<Integer>();
			}
			
			@Override
			protected void onPreExecute() {
				
				progressDialog = new ProgressDialog(HitBigHistoryActivity.this);
				progressDialog.setMessage("Counting\nPlease wait...");
				progressDialog.setCancelable(false);
				// The dialog cannot be dismissed by back; this button dismisses it, cancels the
				// task and closes the screen.
				progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ProcessStat.this.cancel(true);
						finish();
					}
				});
				progressDialog.show();
				
			}
			
		@Override
		protected String doInBackground(String... params) {
			
			// Every listed separator becomes a space, then lines made only of spaces or tabs are
			// dropped; "1 2 3 4 5,\n" becomes "1 2 3 4 5 \n".
			String result = data.replaceAll("[-+.^:,_ ;|/]"," ")
					.replaceAll("(?m)^[ \t]*\r?\n", "");
			cameoutlengths = 0;
			
			digits = result.split("\n");
			draw_dates = dates.toArray(new String[dates.size()]);
			colored_digits = result.split("\n");
			Log.e("this is digits lenght","length oggg"+digits.length);
			// Each checked line needs ten lines after it, so eleven or more lines are required.
			if(digits.length>10) {
				int noOfyears = digits.length;
				int eleventh_index = noOfyears-11;
				
				finalcountsforElevenths = new ArrayList<Integer>();
				// Goes from the last line that still has ten after it down to 0; with 12 lines
				// only indices 1 and 0 are checked. Results go into finalcountsforElevenths in
				// that descending order.
				for(int i=eleventh_index; i>=0 && !isCancelled(); --i) {
					
						Log.e("eleventh index count","sending "+i);
						int result_for_eleventh_index = getLeastCounts(i);
						finalcountsforElevenths.add(result_for_eleventh_index);
						Log.e("we are in for ","in main and for");
						
					}

				
			} 
			else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(HitBigHistoryActivity.this, " Past draw is less than 11 lines", Toast.LENGTH_LONG).show();
					}
				});
				
				
			}
			//check it for +2 digits
				
			
			ArrayList<String> list = getIntent().getStringArrayListExtra("numbers");
			// A copy, as ten dates are removed below: the intent keeps its list for the next start.
			dates = new ArrayList<String>(getIntent().getStringArrayListExtra("dates"));
			
			BigGamesNumberRankParser parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls
					+ BigGamesHolder.noOfSuperBalls);
			numbers = new ArrayList<String>();
			boolean hasSuperBalls = BigGamesHolder.hasSuperBall;
			for (String number : list) {
				int[]ball = parser.getBalls(number);
				String superBall = hasSuperBalls ? parser.formatForSuperBall(ball, " ", " - ") : parser.toNumber(ball, " ");
				numbers.add(superBall.replace(" ", "-"));
			}
			
			
			
			
			
			
			// generate stat
			
			ArrayList<String>all_numbers = new ArrayList<String>();
			all_numbers.addAll(numbers);
			
			// The last ten draws and dates are removed so that every remaining index can start a
			// window of ten in all_numbers; this needs dates to be at least as long as numbers.
			int numbers_index = numbers.size() - 1;
			for (int i = 0; i < 10; i++) {
				numbers.remove(numbers_index);
				dates.remove(numbers_index);
				
				numbers_index--;
			}
			
			// With 15 draws, numbers keeps 5, and windows start at 0 to 4, the last covering draws
			// 4 to 13.
			for (int dataIndex = 0; dataIndex < numbers.size(); dataIndex++) {
				ArrayList<String>list_10 = new ArrayList<String>();
				for (int i = dataIndex; i < dataIndex + 10; i++) {
					list_10.add(all_numbers.get(i));
				}
				
				// list_10 holds the 10 draws starting at dataIndex
				int[][] intModelList = new int[list_10.size()][];
				// This parser is built with noOfBalls only, unlike the one above, which also
				// counts super balls.
				intModelList = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls).getBallsArray(list_10);
				
				List<BallRank> ballRankList = new BallRankGenerator(intModelList,
						BigGamesHolder.maxBall, BigGamesHolder.firstBall).getBallRanks();
				
				String[] hot_5_number = new String[5];
				String[] hot_5_frequency = new String[5];
				// The first five entries that BallRankGenerator returns are kept as this window's
				// five balls.
				for (int i = 0; i < 5; i++) {
					BallRank ballRank = ballRankList.get(i);
					// Width 2 pads one-digit values with a space, so ball 7 becomes " 7".
					String number = String.format(Locale.getDefault(), "%2d", ballRank.getBall());
					String frequency = String.format(Locale.getDefault(), "%2d", ballRank.getFrequency());
					
					hot_5_number[i] = number;
					hot_5_frequency[i] = frequency;
				}
				
				// Keeps the date text from its first space on, that space included.
				data_dates.add(dates.get(dataIndex).substring(dates.get(dataIndex).indexOf(" ")));
				data_hot_5_number.add(hot_5_number);
				data_hot_5_frequency.add(hot_5_frequency);
			}
			
			
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With fewer than 11 draws there is nothing to list; the warning has been shown.
			if (finalcountsforElevenths == null) {
				progressDialog.dismiss();
				return;
			}
			// Dropping the first hot entry shifts each one down a place: afterwards entry i holds
			// the balls of draws i+1 to i+10, the ten after draw i, while numbers, dates and
			// data_dates lose their last entry so all keep the same size.
			numbers.remove(numbers.size()-1);
			dates.remove(dates.size()-1);
			data_dates.remove(data_dates.size()-1);
			data_hot_5_number.remove(0);
			data_hot_5_frequency.remove(0);
			
			ArrayList<String> set1_dates = new ArrayList<String> ();
			ArrayList<String> set2_dates = new ArrayList<String>();
			
			ArrayList<String> set1_numbers = new ArrayList<String> ();
			ArrayList<String> set2_numbers = new ArrayList<String>();
			
			ArrayList<String> finaldates = new ArrayList<String> ();
			ArrayList<String> finalnumbers = new ArrayList<String> ();
			
			ArrayList<String> corr_numbers=new ArrayList<String> ();
			
			// Stops one short of the list end, so the last remaining draw is never compared.
			for (int i = 0; i < numbers.size() - 1; i++) {
				
				//from names , get the number
				String numbers = HitBigHistoryActivity.this.numbers.get(i);
				//now get the date2's date
				String dataDate = data_dates.get(i);
				
				String hot_numbers[] = data_hot_5_number.get(i);
				// Only the regular balls are compared with the hot 5, not the super ball.
				String all_numbers[] = Arrays.copyOf(numbers.split("-+"), BigGamesHolder.noOfBalls);
				
				for (int n = 0; n < all_numbers.length; n++) {
					// Leading zeros are dropped, so "07" becomes "7"; a null slot from copyOf
					// stays null.
					all_numbers[n] = StringUtils.stripStart(all_numbers[n], "0");
				}
				
				
				DigitMatcher digitMatcher = new DigitMatcher();
				int resultCount = digitMatcher.getNumberOfCommonDigits(hot_numbers, all_numbers);
				// Draws with two or more matches count as near the hot five.
				if (resultCount >= 2) {
					set2_dates.add(dataDate);
					set2_numbers.add(numbers);
				}
			}
			
			for (int i = 0; i < came_outs.size(); i++) {
				// Marks reach up to index noOfyears - 11, one past the last data_dates entry, so
				// that index is skipped; with 15 draws marks 0 to 4 are possible and 0 to 3 are
				// kept.
				if (came_outs.get(i) != -1 && came_outs.get(i) < data_dates.size()) {
					String dates = data_dates.get(came_outs.get(i));
					String numbers = HitBigHistoryActivity.this.numbers.get(came_outs.get(i));
					set1_dates.add(dates);
					set1_numbers.add(numbers);
				}
			}
			
			
			// A draw is listed only when its date is in both sets, matched without case; the first
			// match in set1 supplies corr_numbers, and the order follows set2.
			for (int i = 0; i < set2_dates.size(); i++) {
				
				for (int j = 0; j < set1_dates.size(); j++) {
					if (set2_dates.get(i).equalsIgnoreCase(set1_dates.get(j))) {
						finaldates.add(set2_dates.get(i));
						finalnumbers.add(set2_numbers.get(i));
						corr_numbers.add(set1_numbers.get(j));
						break;
					}
				}
			}
			
			adapter = new HitBigHistoryAdapter(HitBigHistoryActivity.this, finaldates, finalnumbers, corr_numbers);
			listView.setAdapter(adapter);
			// The dialog stays up until the list has first been laid out; the listener removes
			// itself so this runs once.
			listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				
				@Override
				public void onLayoutChange(View v, int left, int top, int right,
						int bottom, int oldLeft, int oldTop, int oldRight,
						int oldBottom) {
					listView.removeOnLayoutChangeListener(this);
					progressDialog.dismiss();
					
				}
			});
			
			
			
			// Gets the trimmed numbers and data_dates, the shifted hot lists, the marks, the value
			// 2 and the stat view.
			Hot5Generator gen = new Hot5Generator(HitBigHistoryActivity.this, "Hit Big", numbers, data_dates, data_hot_5_number, 2, came_outs, stat_1_view);
			gen.getAll5in10Stat();
		}
		
	}
}
