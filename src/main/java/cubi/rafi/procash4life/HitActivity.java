/*
 * Counts how often past draws repeat in the lines that follow them. The user pastes one draw per
 * line. The count button normalizes separators, splits the text into lines and calls
 * getLeastCounts for every line that has ten lines after it, working from the bottom up.
 * getLeastCounts shares the static arrays with the click handler: it reads digits, appends a red
 * "came out" marker to lines it flags and records them in came_outs. The results, the marked and
 * plain line arrays and the flagged indices are then passed to ResultActivity.
 */
package cubi.rafi.procash4life;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HitActivity extends SherlockActivity {
	static ArrayList<Integer> came_outs;
	static int cameoutlengths;
	static String[] digits;
	static String[] colored_digits;

	EditText textview;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_hit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Button countbutton = (Button) findViewById(R.id.count_button);
		textview = (EditText)findViewById(R.id.textview);
		came_outs = new ArrayList<Integer>();

		countbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each of - + . ^ : , _ ; | / becomes a space so StringTokenizer can split on
				// whitespace, and lines holding only spaces or tabs are dropped so they do not
				// count toward the 11 lines.
				String a = textview.getText().toString()
						.replaceAll("[-+.^:,_ ;|/]", " ")
						.replaceAll("(?m)^[ \t]*\r?\n", "");
				cameoutlengths = 0;
				came_outs = new ArrayList<Integer>();
				digits = a.split("\n");
				// colored_digits is split separately so it keeps the plain lines; only digits gets
				// markers appended.
				colored_digits = a.split("\n");

				Log.e("this is digits lenght",
						"length oggg" + digits.length);

				// At least 11 lines are needed because getLeastCounts reads up to index+10.
				if (digits.length > 10) {
					mDialog = new ProgressDialog(HitActivity.this);
					mDialog.setTitle("Counting..");
					mDialog.show();

					ArrayList<Integer> least_count_index = new ArrayList<Integer>();

					// Starts at the last line with ten lines below it; with 15 lines this runs 4,
					// 3, 2, 1, 0. Going upward means lines below the current one may already carry
					// markers, which getLeastCounts strips before matching, and least_count_index
					// holds results bottom line first.
					for (int i = digits.length - 11; i >= 0; i--) {
						Log.e("eleventh index count", "sending " + i);
						int elevant_out_value = getLeastCounts(i);
						least_count_index.add(elevant_out_value);
						Log.e("we are in for ", "in main and for");
					}

					mDialog.dismiss();
					Intent i = new Intent(HitActivity.this,
							ResultActivity.class);
					Log.e("this is least",
							"leastcount value " + least_count_index.size());

					i.putIntegerArrayListExtra("hashMap", least_count_index);
					i.putExtra("digits", digits);
					i.putExtra("colored_digits", colored_digits);
					i.putIntegerArrayListExtra("camouts_index", came_outs);
					startActivity(i);
				} else {
					Toast.makeText(HitActivity.this,
							" Plese enter atleast 11 lines", Toast.LENGTH_LONG)
							.show();
					textview.setText("");
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.help) {
			String hit_help = getString(R.string.hit_help);
			new HelpDialog(this, hit_help).show();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public static int getLeastCounts(int index) {
		/** in this function we take 10 lines below each line of user_numbers 
		 * and coompare numbers with numbers in 11th line.
		 * Each match would increase a counter value for that particular
		 * string of user_numbers. At the end we simply choose the minumum 
		 * value of counter and do corresponding action
		 */
		Map<String, String> value = new HashMap<String, String>();
		StringTokenizer st = new StringTokenizer(digits[index]);
		Log.e("elventh index value", digits[index] + " index,eleventh index v "
				+ index);
		int count, min;
		ArrayList<Integer> red_color_array = new ArrayList<Integer>();

		int o = 0;

		// to break the elevent string in to sub strings

		while (st.hasMoreTokens()) {
			value.put("value " + o, st.nextToken());
			Log.e("this is value", " in tokens " + value.get("value " + o));
			o++;
		}
		Log.e("this is mapsize", " map size" + value.size());

		min = Integer.MAX_VALUE;

		// Each token's count is its whole-number matches summed over lines index+1 to index+10,
		// and min keeps the smallest. For example, tokens 3, 15 and 22 seen 2, 1 and 0 times give
		// min 0, so at least one number never reappeared.
		for (int x = 0; x < value.size(); x++) {
			count = 0;
			for (int u = 1; u <= 10; u++) {
				// Each token counts only as a whole number, so "5" does not match inside "15",
				// and only before any "came out" markup appended to the line.
				Pattern p = Pattern.compile("\\b" + Pattern.quote(value.get("value " + x)) + "\\b");
				Log.e("this is pattern", "to search " + p.toString());
				Matcher m = p.matcher(digits[index + u].split("<")[0]);
				Log.e("we are checking index", (index + u) + " index checked "
						+ digits[index + u]);
				while (m.find()) {

					count++;
					Log.e("incrementing i", " increments " + count);
				}
			}

			if (min > count) {
				Log.e("value of minValue", "minnnn " + count);
				min = count;
			}
			Log.e("me minimum value is ", "min vallue " + min);

		}
		Log.e("this is value of", "for red array" + red_color_array.size());

		// min above zero means every token reappeared at least once in the next ten lines. The
		// marker number grows with each flagged line, so the bottom-most flagged line gets 1. A
		// line with no tokens leaves min at Integer.MAX_VALUE and is flagged too.
		if (min > 0) {
			cameoutlengths++;

			came_outs.add(index);
			Log.e("we are adding", "cameouts adding" + digits[index]);

			digits[index] = digits[index]
					.concat("<font color='#ff0000'>"
							+ "  came out "
							+ (Integer.toString(cameoutlengths))
							+ "</font>");
		}
		return min;
	}
}
