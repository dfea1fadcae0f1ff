/*
 * Builds a per-draw int matrix from the numbers extra and hands it to NumberFrequencyAdapter with
 * the matching ball range. With the special-ball flag each row holds one value, the token after
 * the regular balls, bounded by maxSuperBall. Otherwise BigGamesNumberRankParser turns each draw
 * into its regular balls, bounded by maxBall.
 */
package cubi.rafi.lottobiggames;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lottobiggames.adapter.NumberFrequencyAdapter;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;

/**
 * Shows how often each ball, or the special ball, was drawn in the given draws.
 */
public class NumberFrequencyActivity extends SherlockListActivity {
	/**
	 * Intent extra key shared with MenuActivity; when absent, regular balls are counted.
	 */
	public static final String IS_SPECIAL_BALL = "isSpecialBall";
	private NumberFrequencyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_frequency);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		boolean isSpecialBall = getIntent().getBooleanExtra(IS_SPECIAL_BALL, false);
		if(isSpecialBall) setTitle(getString(R.string.super_ball_name)+" Frequency");
		
		ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");
		int[][] balls = new int[numbers.size()][];
		if(isSpecialBall){
			for(int i=0;i<balls.length;i++){
			// Splitting on runs of non-digits turns "05 12 23 34 45 07" into six tokens; with five
			// regular balls, index 5 is the special ball. A draw with fewer tokens leaves its
			// entry at 0.
			String[] s = numbers.get(i).split("\\D+");
			balls[i] = new int[1];
			// the special ball follows the regular balls
			if(s.length>Holder.noOfBalls)
			balls[i][0] = Integer.parseInt(s[Holder.noOfBalls]);
			}
			adapter = new NumberFrequencyAdapter(this, balls, BigGamesHolder.maxSuperBall, BigGamesHolder.firstBall);
		}else{
			BigGamesNumberRankParser rankParser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
			balls = rankParser.getBallsArray(numbers);
			adapter = new NumberFrequencyAdapter(this, balls, BigGamesHolder.maxBall, BigGamesHolder.firstBall);
		}

		setListAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Other items return false without calling super.
		return false;
	}
}
