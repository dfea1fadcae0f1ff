/*
 * Turns the draws passed in the intent into hyphen-joined strings, then a background task ranks
 * the balls of each ten-draw window and hands the lined-up lists to the list adapter and two stat
 * views. The task also refills the static fields of HitBigHistoryActivity, and its came_outs list
 * feeds the second stat. onCreate must fill list, numbers and dates before the task starts,
 * because the task trims numbers and dates in place.
 */
package cubi.rafi.lottobiggames;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottobiggames.adapter.HitBigDrawsAdapter;
import cubi.rafi.lottobiggames.generator.Hot5Generator;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists each past draw with the hot five of the ten draws that follow it, the hot numbers it hit
 * highlighted, and the "Two hot 5#" and "Hit Big" stats.
 */
public class HitBigActivity extends SherlockActivity {

	private NonScrollableListView listView;
	/**
	 * Formatted copies of list, one per draw and in the same order; the task trims it so it lines
	 * up with the hot-five rows.
	 */
	ArrayList<String> numbers = null;
	ArrayList<String> dates = null;
	/**
	 * Raw draw strings from the intent; onCreate formats them into numbers, and the task passes
	 * them to HitBigHistoryActivity.filter.
	 */
	ArrayList<String> list = null;

	private View stat_1_view = null;
	private View stat_2_view = null;

	HitBigDrawsAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hit_big);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		list = getIntent().getStringArrayListExtra("numbers");
		// Must be as long as list and in the same order, because the task removes from numbers and
		// dates at the same indexes.
		dates = getIntent().getStringArrayListExtra("dates");

		// Sized for main and super balls together, so the super balls stay in the formatted
		// strings.
		BigGamesNumberRankParser parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls
				+ BigGamesHolder.noOfSuperBalls);
		numbers = new ArrayList<String>();
		boolean hasSuperBalls = BigGamesHolder.hasSuperBall;
		for (String number : list) {
			int[] ball = parser.getBalls(number);
			String superBall = hasSuperBalls ? parser.formatForSuperBall(ball, " ", " - ") : parser.toNumber(ball, " ");
			// Every space becomes a hyphen, including the spaces of the " - " separator.
			numbers.add(superBall.replace(" ", "-"));
		}

		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		listView = (NonScrollableListView) findViewById(android.R.id.list);

		// Started last, once numbers, dates and the views are in place for the task to read.
		new ProcessData().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.hit_big_help)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class ProcessData extends AsyncTask<String, Integer, String> {
		ProgressDialog progressDialog = null;
		ArrayList<String> data_dates = new ArrayList<String>();
		ArrayList<String[]> data_hot_5_number = new ArrayList<String[]>();
		ArrayList<String[]> data_hot_5_frequency = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(HitBigActivity.this);
			progressDialog.setMessage("Calculating\nPlease wait...");
			progressDialog.setCancelable(false);
			// With setCancelable(false), this button is the only way out of the dialog;
			// cancel(true) means onPostExecute is not called, and the screen closes.
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					ProcessData.this.cancel(true);
					HitBigActivity.this.finish();
				}
			});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The lines that came out, counted the same way as on the hit big history screen.
			HitBigHistoryActivity.digits = HitBigHistoryActivity.filter(list).toArray(new String[0]);
			// These static fields are reset before the loop so that nothing from an earlier run is
			// left in them.
			HitBigHistoryActivity.came_outs = new ArrayList<Integer>();
			HitBigHistoryActivity.cameoutlengths = 0;
			// Starts at the eleventh-to-last entry and walks down to the first; with fewer than
			// eleven entries the loop does not run and came_outs stays empty.
			for (int i = HitBigHistoryActivity.digits.length - 11; i >= 0; --i) {
				HitBigHistoryActivity.getLeastCounts(i);
			}

			ArrayList<String> all_numbers = new ArrayList<String>();
			// A full copy is taken before the trim below, so the windows can still read the last
			// ten draws.
			all_numbers.addAll(numbers);

			// Drops the last ten draws so every remaining draw has the ten draws after it.
			int size = numbers.size() - 1;
			// numbers needs at least ten entries; with fewer, size goes negative and remove throws
			// IndexOutOfBoundsException on the background thread.
			for (int i = 0; i < 10; i++) {
				numbers.remove(size);
				dates.remove(size);
				size--;
			}

			for (int s = 0; s < numbers.size(); s++) {
				ArrayList<String> list_10 = new ArrayList<String>();
				// Window s holds draws s to s+9. For example, with 30 draws the last row, s = 19,
				// reads indexes 19 to 28.
				for (int i = s; i < s + 10; i++) {
					list_10.add(all_numbers.get(i));
				}

				// Parsed with the main-ball count only, unlike the parser in onCreate.
				int[][] balls = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls).getBallsArray(list_10);
				List<BallRank> ballRankList = new BallRankGenerator(balls, BigGamesHolder.maxBall, BigGamesHolder.firstBall).getBallRanks();
				String[] hot_5_number = new String[5];
				String[] hot_5_frequency = new String[5];
				// The first five ranks are taken as the hot five, so the rank list must hold at
				// least five balls.
				for (int i = 0; i < 5; i++) {
					BallRank ballRank = ballRankList.get(i);
					// %2d pads to width two, so 7 shows as " 7" and the columns line up.
					hot_5_number[i] = String.format(Locale.getDefault(), "%2d", ballRank.getBall());
					hot_5_frequency[i] = String.format(Locale.getDefault(), "%2d", ballRank.getFrequency());
				}

				// Keeps the text from the first space on, space included; a date with no space
				// makes indexOf return -1, and substring then throws.
				data_dates.add(dates.get(s).substring(dates.get(s).indexOf(" ")));
				data_hot_5_number.add(hot_5_number);
				data_hot_5_frequency.add(hot_5_frequency);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Row k shows draw k with the hot five of draws k+1 to k+10.
			numbers.remove(numbers.size() - 1);
			dates.remove(dates.size() - 1);
			data_dates.remove(data_dates.size() - 1);
			// Trace with 30 draws: the task leaves 20 of each list. Dropping the last draw and
			// date and the first hot five leaves 19 rows, where row k's hot five comes from draws
			// k+1 to k+10.
			data_hot_5_number.remove(0);
			data_hot_5_frequency.remove(0);

			adapter = new HitBigDrawsAdapter(HitBigActivity.this, numbers, data_dates, data_hot_5_number, data_hot_5_frequency);
			listView.setAdapter(adapter);
			// Dismissed only after the adapter is set.
			progressDialog.dismiss();

			new Hot5Generator(HitBigActivity.this, "Two hot 5#", numbers, data_dates, data_hot_5_number, 2, stat_1_view).getHot5Stat();
			// Reads the came_outs list that doInBackground filled.
			new Hot5Generator(HitBigActivity.this, "Hit Big", numbers, data_dates, data_hot_5_number, 2, HitBigHistoryActivity.came_outs, stat_2_view).getAll5in10Stat();
		}
	}
}
