/*
 * Finds past draws whose every ball shows up again within the ten entries that follow it, marks
 * them, and lets the user step through them with highlighted rows. onCreate trims and joins the
 * incoming numbers, then ProcessData cleans the text into the static digits and colored_digits
 * arrays off the UI thread and calls getLeastCounts for each row that has ten rows after it. The
 * static fields are shared by the task, the static helpers and the click handlers, so setData runs
 * only after the task has filled them. MakeTexttoShow turns digits into the HTML shown in the text
 * view, and the button redraws it from colored_digits for the next marked row.
 */
package cubi.rafi.lottobiggames;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottobiggames.generator.HitWithLast10Generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HitDrawActivity extends SherlockActivity {
	/**
	 * Raw draw strings from the intent, passed untrimmed to HitWithLast10Generator, while the
	 * counting works on filter's copy.
	 */
	ArrayList<String> numbers = null;
	static ArrayList<String> dates;
	TextView textView;
	Button show_elevenths_button;
	/**
	 * came_outs collects the indexes of marked rows in descending order, because the scan runs
	 * from the bottom row up. ProcessData's constructor resets both lists, and setData then makes
	 * camouts_index refer to the same list as came_outs.
	 */
	static ArrayList<Integer> came_outs, camouts_index;
	/**
	 * count picks the numbering in MakeTexttoShow: 1 numbers from row 0, 2 labels row 0 "00" and
	 * numbers from row 1.
	 */
	static int finalcount, count = 1;
	static String text_To_show_on_textview, digits[];
	static String[] colored_digits;
	/**
	 * shownElevenths is the position in camouts_index for the next button press; cameoutlengths
	 * numbers the "came out" labels.
	 */
	static int shownElevenths, cameoutlengths;
	private View stat = null;
	private ProcessData processData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hit_with_10);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		came_outs = null;
		camouts_index = null;
		String data = "";
		// Each entry gets ",\n"; doInBackground turns the comma into a space and splits on the
		// newline, so each row keeps one token per ball.
		for (String str : filter(numbers)) {
			data += str + ",\n";
		}
		stat = findViewById(R.id.stat);
		// The constructor runs here on the UI thread, so the shared lists are reset before
		// onPreExecute shows the dialog.
		processData = new ProcessData(data);
		processData.execute();
		final ImageView scroll_down = (ImageView) findViewById(R.id.scroll_down);
		scroll_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The icon stays hidden for the 50 ms delay and is shown again just before the
				// scroll.
				v.setVisibility(View.INVISIBLE);

				// scroll after 50 ms
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						ScrollView sl = (ScrollView) findViewById(R.id.scroll);
						sl.fullScroll(View.FOCUS_DOWN);
					}
				}, 50);

			}
		});

		final ImageView scroll_up = (ImageView) findViewById(R.id.scroll_up);
		scroll_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);

				// scroll after 50 ms
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						ScrollView sl = (ScrollView) findViewById(R.id.scroll);
						sl.fullScroll(View.FOCUS_UP);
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
		processData.cancel(true);
		processData.pd.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.help) {
			String help = getString(R.string.hit_help);
			new HelpDialog(this, help).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Whether to trim is decided by the first entry only. If it has more than five space-separated
	 * balls, the last one (the super ball) is cut from every entry, e.g. "1 2 3 4 5 6" becomes
	 * "1 2 3 4 5". An empty list throws here.
	 */
	private ArrayList<String> filter(ArrayList<String> data) {
		if (data.get(0).split(" ").length <= 5) {
			return data;
		}
		ArrayList<String> filteredData = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			filteredData.add(data.get(i)
					.substring(0, data.get(i).lastIndexOf(" ")));
		}
		return filteredData;
	}

	/**
	 * Counts how often each token of the given row occurs as a whole token in the next ten rows
	 * and returns the smallest of those totals. For a row "4 9 17 22 30" where 30 never occurs
	 * below, the result is 0 and the row is not marked; if every total is at least 1, the row is
	 * added to came_outs and labelled. The index plus 10 must be inside digits.
	 */
	public static int getLeastCounts(int eleventh_array_index) {

		int minValue = Integer.MAX_VALUE, i = 0;
		// Tokens are keyed "value 0", "value 1" and so on in row order, so a repeated ball keeps
		// its own entry and the map size equals the token count.
		HashMap<String, String> digit = new HashMap<String, String>();
		StringTokenizer st = new StringTokenizer(digits[eleventh_array_index]);
		Log.e("elventh index value", digits[eleventh_array_index]
				+ " index,eleventh index v " + eleventh_array_index);
		ArrayList<String> tokens = new ArrayList<String>();

		for (int k = 0; st.hasMoreTokens(); k++) {
			digit.put("value " + k, st.nextToken());
			Log.e("this is value",
					" in tokens " + digit.get("value " + k).toString());
		}
		Log.e("this is mapsize", " map size" + digit.size());

		/** calculate for each value of eleventh array **/
		for (int h = 0; h < (digit.size()); h++) {
			// Reset per token, so i holds that token's total across all ten rows, counting every
			// occurrence.
			i = 0;
			/** looping to look for matched found after 10 values */
			for (int j = 1; j <= 10; j++) {
				// The token counts only as a whole ball, so 3 is not found in 13 or 37, and only
				// among the row's balls, before any "came out" markup appended to it.
				Pattern p = Pattern.compile("\\b" + digit.get("value " + h) + "\\b");
				Log.e("this is pattern", "to search " + p.toString());
				Matcher m = p.matcher(digits[eleventh_array_index + j].split("<")[0]);
				Log.e("we are checking index", (eleventh_array_index + j)
						+ " index checked "
						+ digits[eleventh_array_index + j]);
				while (m.find()) {
					i++;
					Log.e("incrementing i", " increments " + i);
				}
			}
			if (minValue > i) {
				Log.e("value of minValue", "minnnn " + i);
				minValue = i;
			}
			Log.e("me minimum value is ", "min vallue " + minValue);
		}
		Log.e("this is value of", "for red array" + tokens.size());
		// A positive minimum means no ball of this row was missing from the ten rows below it.
		if (minValue > 0) {
			/** checking if value of minimum appearance is greater than 0 **/
			cameoutlengths++;
			came_outs.add(eleventh_array_index);
			Log.e("we are adding", "cameouts adding" + digits[eleventh_array_index]);
			// The loop in doInBackground runs downward, so rows after this one have already had
			// this markup appended. Later searches stop at its "<".
			digits[eleventh_array_index] = digits[eleventh_array_index]
					.concat("<font color='#ff0000'>  came out "
							+ Integer.toString(cameoutlengths) + "</font>");
		}
		return minValue;
	}

	/**
	 * Runs on the UI thread after the task: installs the arrays, sums the per-row minimums into
	 * finalcount, renders the list with count 1 and wires the button.
	 */
	private void setData(ArrayList<Integer> countlist, String[] split,
			String[] split2, ArrayList<Integer> cameOuts) {

		text_To_show_on_textview = "";
		shownElevenths = 0;
		show_elevenths_button = (Button) findViewById(R.id.button2);
		digits = split;
		colored_digits = split2;
		camouts_index = cameOuts;
		textView = (TextView) findViewById(R.id.textview);
		textView.setMovementMethod(new ScrollingMovementMethod());
		finalcount = 0;
		// countlist is null when there were fewer than 11 rows; the loop is then skipped and
		// finalcount stays 0.
		for (int k = 0; countlist != null && countlist.size() > k; k++) {
			finalcount = finalcount + countlist.get(k);
			Log.e("value n lis count", finalcount + "value in listcount "
					+ countlist.get(k));
			Log.e("thi is count", "count value " + finalcount);
		}
		count = 1;
		textView.setText(Html.fromHtml("Total counts: "
				+ cameOuts.size()
				+ "<br><br><b><font color='#ffffff'>'00</font>1.  <font color='#ffffff'>'</font>2.  <font color='#ffffff'>'</font>3.  <font color='#ffffff'>'</font>4.  <font color='#ffffff'>'</font>5. </b><br/>"
				+ MakeTexttoShow() + "<br>"));
		stat = findViewById(R.id.stat);
		new HitWithLast10Generator(this, "Hit with 10", numbers, dates, camouts_index, stat).getStat();
		show_elevenths_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press shows the next entry of camouts_index; once shownElevenths reaches
				// its size, only the toast appears.
				if (camouts_index.size() > shownElevenths) {

					// Starting from a copy of colored_digits drops the previous press's markup and
					// the "came out" labels, and the writes below replace entries in the copy,
					// leaving colored_digits plain for later presses.
					digits = Arrays.copyOf(colored_digits,
							colored_digits.length);
					HashMap<String, String> digit = new HashMap<String, String>();
					StringTokenizer st = new StringTokenizer(
							digits[camouts_index.get(shownElevenths)]);

					for (int k = 0; st.hasMoreTokens(); k++) {
						digit.put("value " + k, st.nextToken());
						Log.e("this is value", " in tokens "
								+ digit.get("value " + k).toString());
					}

					/** adding showing time to that particular index in the array **/
					digits[camouts_index.get(shownElevenths)] = "<font color='#FF0000'>"
							+ digits[camouts_index.get(shownElevenths)]
							+ " showing counts </font>";
					/** while looping for that particular row **/
					int l = camouts_index.get(shownElevenths);

					for (int h = 0; h < (digit.size()); h++) {
						/** looping to look for matched found after 10 values */
						for (int j = 1; j <= 10; j++) {
							// The lookbehind rejects a match preceded by a word character or '#',
							// and the lookahead one followed by a word character, so "3" matches
							// neither "13" nor a digit inside a "#0000ff" value inserted by an
							// earlier replacement in the same row.
							Pattern p = Pattern.compile("(?<![\\w#])" + Pattern.quote(digit.get("value " + h)) + "(?!\\w)");
							Log.e("this is pattern", "to search " + p.toString());
							Matcher m = p.matcher(digits[l + j]);

							if (m.find()) {
								// replaceAll resets the matcher and wraps every occurrence in the
								// row, not only the one that find located.
								digits[l + j] = m.replaceAll("<font color='#0000ff'>$0</font>");
								Log.e("we are replacing index", " replacing in ind "
										+ (l + j));
							}
						}
					}

					// Advanced after the row is marked, so the next press takes the following
					// index.
					shownElevenths++;
					textView.setText("");

					// Row 0's tokens, taken from its unmarked copy, are also colored in rows 1 to 10,
					// as whole balls. This needs at least 11 rows.
					String[] Indexarr = colored_digits[0].split(" ");

					digits[0] = "<font color='#FF0000'>" + digits[0]
							+ " showing counts </font>";
					/** Also showing the indexes **/
					for (int j = 1; j <= 10; j++) {
						String string = digits[j];
						for (int k = 0; k < Indexarr.length; k++) {
							if (string.contains(Indexarr[k])
									&& !string.trim().isEmpty())
								digits[j] = digits[j].replaceAll(
										"(?<![\\w#])" + Pattern.quote(Indexarr[k]) + "(?!\\w)",
										"<font color='#0000FF'>$0</font>");
						}
					}

					// Makes MakeTexttoShow label row 0 "00" and number rows 1 to 10 as 1. to 10.
					count = 2;
					textView.setText(Html.fromHtml("Total counts: "
							+ camouts_index.size()
							+ "<br><br><b><font color='#ffffff'>'00</font>1.  <font color='#ffffff'>'</font>2.  <font color='#ffffff'>'</font>3.  <font color='#ffffff'>'</font>4.  <font color='#ffffff'>'</font>5. </b><br/>"
							+ MakeTexttoShow() + "<br>"));

				} else {
					Toast.makeText(HitDrawActivity.this,
							"No more counts to show", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Does the counting off the UI thread behind a progress dialog and hands the results to
	 * setData in onPostExecute.
	 */
	public class ProcessData extends AsyncTask<String, Integer, String> {

		ProgressDialog pd = null;
		String data = null;
		ArrayList<Integer> finalcountsforElevenths = null;

		public ProcessData(String data) {
			this.data = data;
			came_outs = new ArrayList<Integer>();
			camouts_index = new ArrayList<Integer>();
		}

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(HitDrawActivity.this);
			pd.setMessage("Counting\nPlease wait...");
			// The back key can't close the dialog; only its button can, and that button also
			// cancels the task and closes the screen. A cancelled AsyncTask skips onPostExecute,
			// so setData does not run.
			pd.setCancelable(false);
			pd.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							dialogInterface.dismiss();
							ProcessData.this.cancel(true);
							HitDrawActivity.this.finish();
						}
					});
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {

			/** replacing punctuation with spaces and dropping blank lines **/
			String parsed_data = data.replaceAll("[-+.^:,_ ;|/]", " ");
			parsed_data = parsed_data.replaceAll("(?m)^[ \t]*\r?\n", "");

			cameoutlengths = 0;
			digits = parsed_data.split("\n");
			// A separate split, so it keeps the plain rows while getLeastCounts appends labels to
			// digits.
			colored_digits = parsed_data.split("\n");
			Log.e("this is digits lenght",
					"length oggg" + HitDrawActivity.digits.length);

			if (digits.length > 10) {
				// s is the last row with ten rows after it; 15 rows give s = 4, so rows 4 down to
				// 0 are checked, reaching row 14.
				int s = digits.length - 11;
				finalcountsforElevenths = new ArrayList<Integer>();
				/**
				 * checking each line that has 10 lines after it, starting
				 * from the last one
				 **/
				for (int j = s; j >= 0 && !isCancelled(); j--) {
					Log.e("eleventh index count", "sending " + j);
					int leastCounts = HitDrawActivity.getLeastCounts(j);
					finalcountsforElevenths.add(leastCounts);
					Log.e("we are in for ", "in main and for");
				}
			} else {
				// The toast must be posted to the UI thread from here; finalcountsforElevenths
				// stays null and came_outs stays empty.
				HitDrawActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(HitDrawActivity.this,
								" Past draw is less than 11 lines", Toast.LENGTH_LONG)
								.show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			setData(finalcountsforElevenths, digits, colored_digits,
					came_outs);
		}

	}

	/**
	 * Appends the date of every marked row in blue, with its first five characters dropped, then
	 * joins all rows with <br/> and numbers at most ten of them. With count 1, rows 0 to 9 get 1.
	 * to 10.; with count 2, row 0 gets "00" and rows 1 to 10 get 1. to 10. dates needs an entry of
	 * at least five characters at every marked index.
	 */
	public static String MakeTexttoShow() {

		for (int i = 0; i < camouts_index.size(); i++) {

			int key = camouts_index.get(i);
			int j = 0;
			while (j < digits.length) {

				if (key == j) {
					String date = dates.get(j);
					date = date.substring(5);

					digits[j] = digits[j].concat("<br/>"
							+ "<font color='#0000ff'>" + date + "</font>");
				}
				j++;
			}
		}

		String allstring = "";
		int count_one = 1, i = 0;
		while (digits.length > i) {

			// Once ten numbers are used, the remaining rows are added without a number.
			if (count_one > 10) {
				allstring = allstring + digits[i] + "";
			}

			else if (count == 1) {
				allstring = allstring + "<b>" + count_one + ".</b> " + digits[i];
				++count_one;
			} else {
				if (i == 0) {
					allstring = allstring + "<font color='#ffffff'>00" + "</font>"+ digits[i];
				} else {
					allstring = allstring + "<b>" + count_one + ".</b> " + digits[i];
					++count_one;
				}
			}
			Log.e("this is the value of ", "digits at lsit " + digits[i]);
			allstring = allstring + "<br/>";
			i++;
		}
		return allstring;

	}

	/**
	 * Returns the row at the given index from colored_digits with shownElevenths in red, then the
	 * ten rows after it, each ending in <br>; index plus 10 must be inside the array.
	 */
	public static String MakeString(int eleventth_array_index) {
		String allstring = "";
		int i = 0;
		allstring = (colored_digits[eleventth_array_index++]
				+ "<font color='#ff0000'> (" + shownElevenths + ")" + "</font>" + "<br>");
		while (i < 10) {
			allstring = allstring
					+ (colored_digits[eleventth_array_index++] + "<br>");
			i++;
		}
		return allstring;

	}

}
