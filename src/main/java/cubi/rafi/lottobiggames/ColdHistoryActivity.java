/*
 * Reads the draws, their dates and a separate last-ten list from the intent, splits each draw into
 * balls, and marks every ball that was absent from the ten draws listed after it. The marked draws
 * feed the list adapter. The per-draw counts of such balls feed two ColdNumberGenerator cards,
 * built with 1 and 2.
 */
package cubi.rafi.lottobiggames;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottobiggames.adapter.ColdHistoryAdapter;
import cubi.rafi.lottobiggames.generator.ColdNumberGenerator;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Cold numbers are the balls not drawn in the last ten draws. Heads the screen with today's cold
 * numbers and lists each past draw with the balls it drew that were cold before it (not drawn in
 * the ten draws that follow it in the list).
 */
public class ColdHistoryActivity extends SherlockActivity {
	/**
	 * Intent extra key for the draws used in the heading's cold list.
	 */
	public static final String LAST_TEN_DRAWS = "last_ten_draws";

	private NonScrollableListView listView;
	private BigGamesNumberRankParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cold_numbers);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");
		ArrayList<String> dates = getIntent().getStringArrayListExtra("dates");
		ArrayList<String> lastTenDraws = getIntent().getStringArrayListExtra(LAST_TEN_DRAWS);

		parser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
		// Rows of ball numbers, one row per draw in the order of numbers; the heading uses the
		// whole last-ten list as its window.
		int[][] balls = parser.getBallsArray(numbers);

		((TextView) findViewById(R.id.heading)).setText("Cold numbers (not drawn in the last 10 draws)\n\n"
				+ parser.toNumber(getColdNumbers(parser.getBallsArray(lastTenDraws), 0, lastTenDraws.size()), " "));

		ArrayList<String> draws = new ArrayList<String>();
		ArrayList<String> drawDates = new ArrayList<String>();
		ArrayList<String> coldNumbers = new ArrayList<String>();
		ArrayList<String> systemNumbers = new ArrayList<String>();
		ArrayList<Integer> coldCounts = new ArrayList<Integer>();
		// Only the draws that have ten draws after them.
		for (int i = 0; i < balls.length - 10; i++) {
			// The window is the ten draws after i, so i = 0 checks draws 1 to 10. With 12 draws
			// only i = 0 and 1 run, and ten or fewer draws give an empty list.
			int[] cold = getColdNumbers(balls, i + 1, i + 11);
			List<Integer> hits = new ArrayList<Integer>();
			String draw = "";
			for (int ball : balls[i]) {
				boolean isCold = false;
				for (int c : cold) {
					if (c == ball) {
						isCold = true;
					}
				}
				if (isCold) {
					hits.add(ball);
					// Cold balls are wrapped in blue font markup; %02d pads, so 7 shows as 07.
					draw += String.format("<font color='#0000FF'>%02d</font> ", ball);
				} else {
					draw += String.format("%02d ", ball);
				}
			}
			int[] hitBalls = new int[hits.size()];
			for (int j = 0; j < hitBalls.length; j++) {
				hitBalls[j] = hits.get(j);
			}
			draws.add(draw.trim());
			drawDates.add(dates.get(i));
			// Null marks a draw with no cold ball, while the count list keeps the 0.
			coldNumbers.add(hitBalls.length == 0 ? null : parser.toNumber(hitBalls, " "));
			coldCounts.add(hitBalls.length);
			// Ball list rebuilt from the parsed balls, index-aligned with drawDates and coldCounts
			// for the stat cards.
			systemNumbers.add(parser.toNumber(balls[i], " "));
		}

		listView = (NonScrollableListView) findViewById(android.R.id.list);
		listView.setAdapter(new ColdHistoryAdapter(this, draws, drawDates, coldNumbers));

		new ColdNumberGenerator(this, "1 Cold Number", systemNumbers, drawDates, coldCounts, 1, findViewById(R.id.stat_1_view)).getColdStat();
		new ColdNumberGenerator(this, "2 Cold Numbers", systemNumbers, drawDates, coldCounts, 2, findViewById(R.id.stat_2_view)).getColdStat();
	}

	/**
	 * The balls from firstBall to maxBall that none of the draws from index from to index to
	 * (exclusive) holds.
	 */
	private int[] getColdNumbers(int[][] balls, int from, int to) {
		// Indexed by ball value, so every ball must lie between 0 and maxBall or the write throws.
		boolean[] drawn = new boolean[BigGamesHolder.maxBall + 1];
		for (int i = from; i < to; i++) {
			for (int ball : balls[i]) {
				drawn[ball] = true;
			}
		}
		List<Integer> cold = new ArrayList<Integer>();
		// Balls below firstBall are never reported as cold, and the result is in ascending order.
		for (int ball = BigGamesHolder.firstBall; ball <= BigGamesHolder.maxBall; ball++) {
			if (!drawn[ball]) {
				cold.add(ball);
			}
		}
		int[] result = new int[cold.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = cold.get(i);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up button just closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.cold_history_help)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
