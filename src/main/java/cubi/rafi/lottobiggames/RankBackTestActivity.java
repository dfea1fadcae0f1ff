/*
 * Parses every past draw into its regular balls and shows them, with their dates, through
 * RankBackTestAdapter. The adapter exposes ranks through getRanks, and the Top Ranks menu item
 * sends them to TopRankActivity as a parcelable list.
 */
package cubi.rafi.lottobiggames;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lottobiggames.adapter.RankBackTestAdapter;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.Holder;

import java.util.List;

public class RankBackTestActivity extends SherlockListActivity {
	
	private RankBackTestAdapter adapter;
	private List<String> numbers,dates;
	public static List<BallRank> numberRanks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		setContentView(R.layout.activity_rank_calculator);
        
        int maxBall = Holder.maxBall;
        int firstBall = Holder.firstBall;
        
        BigGamesNumberRankParser rankParser = new BigGamesNumberRankParser(Holder.noOfBalls);
        
        // One row per draw in the order of numbers, so row i lines up with entry i of dates as
        // sent by the menu.
        int[][] balls = new int[numbers.size()][];
        
        for(int i=0;i<balls.length;i++){
        	// getBalls parses one draw string using the Holder.noOfBalls count given to the
        	// parser.
        	balls[i] = rankParser.getBalls(numbers.get(i));
        }

        adapter = new RankBackTestAdapter(this, balls, dates, maxBall, firstBall);
        setListAdapter(adapter);
	}
	
	/**
	 * Relies on adapter being set in onCreate; menu items can only be selected after that.
	 */
	public void onTopRanksClick(){
		Intent i = new Intent(this, TopRankActivity.class);
		i.putParcelableArrayListExtra("ranks", adapter.getRanks());
		startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflating this menu provides the topRanks item handled below.
		getSupportMenuInflater().inflate(R.menu.rank_calculator, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}else if(item.getItemId()==R.id.topRanks){
			onTopRanksClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
