/*
 * Abstract activity that turns rank statistics into a number list, with subclasses supplying join.
 * onCreate only looks up views; the work starts when the action bar reports a selection. A
 * background task ranks each draw of the history and builds past-draw info for those ranks. It
 * sorts them, keeps up to seven top ranks and converts them to numbers using ball ranks from the
 * last ten draws. join then combines them with the history, and group stats of the result are
 * measured against the full history. The UI thread shows the result text and stats, and the copy
 * menu item copies the shown text.
 */
package cubi.rafi.lotto.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RankStrategyActivity extends SherlockActivity 
		implements ActionBarNavigationListener.NavigationListenerCallback {
	private final static String TAG = RankStrategyActivity.class.getName();
	
	protected ActionBarNavigationListener listener;
	
	private View progressContainer;
	private View mainViewContainer;
	
	private TextView resultView;
	
	private TextView totalView;
	private TextView dueView;
	private TextView averageView;
	private TextView longestGapView;
	private TextView lastAppearedView;
	
	private PickType pickType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_strategy);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);
		
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		
		progressContainer = findViewById(R.id.progressContainer);
		mainViewContainer = findViewById(R.id.mainViewContainer);
		
		resultView = (TextView) findViewById(R.id.result);
		totalView = (TextView) findViewById(R.id.total);
		averageView = (TextView) findViewById(R.id.average);
		dueView = (TextView) findViewById(R.id.due);
		longestGapView = (TextView) findViewById(R.id.longestGap);
		lastAppearedView = (TextView) findViewById(R.id.lastAppeared);
	}
	
	@Override
	public void afterItemSelected(int position) {
		Log.i(TAG, "actionbar list item selected");
		
		new AsyncTask<Void, Void, String>() {
			// Both fields are set in doInBackground and read in onPostExecute, which runs after
			// it.
			private List<String> result;
			private PastDrawInfo groupPastDrawInfo;
			
			@Override
			protected void onPreExecute() {
				progressContainer.setVisibility(View.VISIBLE);
				mainViewContainer.setVisibility(View.GONE);
			}

			@Override
			protected String doInBackground(Void... arg0) {
				Log.i(TAG, "Background thread started execution");
				List millsItems = new ArrayList<>();

				MillsItemFactory itemFactory = new MillsBoxRankFactory();
				MillsBallRankGenerator generator = new MillsBallRankGenerator(pickType, listener.getNumbers());
				
				int maxBall = Holder.maxBall;
				
				NumberParser parser = new MillsNumberRankParser(pickType);
				
				// The loop stops maxBall entries before the end, so the last maxBall draws get no
				// rank item. For example, 100 numbers with maxBall 10 rank indexes 0 to 89. A
				// history no longer than maxBall yields no items.
				for (int i = 0; i < listener.getNumbers().size() - maxBall; i++) {
					int[] balls = parser.getBalls(listener.getNumbers().get(i));
					
					// Each rank is turned into an item by MillsBoxRankFactory through its string
					// form.
					millsItems.add(itemFactory.create(generator.getRank(balls, i + 1, maxBall).toString(), pickType));
				}
				
	            List pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(millsItems, 2, itemFactory);
	            
	            // The list is raw, so the sort uses the natural ordering of the past-draw info
	            // objects.
	            Collections.sort(pastDrawInfos);
	            
	            List<String> ranks = new ArrayList<String>();
	            // Keeps at most the first seven after sorting, or fewer if there are fewer.
	            for (int i = 0; i < pastDrawInfos.size() && i < 7; i++) {
	            	ranks.add(((PastDrawInfo) pastDrawInfos.get(i)).number);
	            }
	            Log.d("Ranks", ranks.toString());
	            
	            // The rank-to-number conversion uses ball ranks from only the last ten draws, not
	            // the whole history.
	            ArrayList<String> last10 = Limit.ten.limitList(listener.getNumbers());
	            MillsBallRankGenerator millsBallRankGenerator = new MillsBallRankGenerator(pickType, last10);
	            List<BallRank> ballRanks = millsBallRankGenerator.getBallRanks();
	            
	            MillsRankToNumberConverter millsRankToNumberConverter = new MillsRankToNumberConverter(ballRanks);
	            
	            List<String> ranksNumber = new ArrayList<String>();
	            
	            for (int i = 0; i < ranks.size(); i++) {
	            	ranksNumber.add(millsRankToNumberConverter.convert(ranks.get(i)));
	            }
	            
	            Log.d("RanksNumber", ranksNumber.toString());
	            
	            // The subclass combines the history, the rank numbers and the pick type; the call
	            // runs on the background thread.
	            result = join(listener.getNumbers(), ranksNumber, pickType);
	            
	            MillsBoxDrawNumberFactory itemFactory2 = new MillsBoxDrawNumberFactory();
	            
	            DrawItemConverter drawItemConverter = new DrawItemConverter<>(itemFactory2);
	            
				// Both the result and the full history are converted to draw numbers so the group
				// stats compare them in the same form.
				groupPastDrawInfo = MillsPastDrawInfoGenerator.generateGroupPastDrawInfo(
						drawItemConverter.convertToDrawNumber(result, pickType),
	            		drawItemConverter.convertToDrawNumber(listener.getNumbers(), pickType));
	        	
				return StringUtils.getCollectionAsString(result, "\n");
			}
			
			@Override
			protected void onPostExecute(String result) {
				progressContainer.setVisibility(View.GONE);
				mainViewContainer.setVisibility(View.VISIBLE);
				
				resultView.setText(result);
				
				// total is the size of the full history and feeds the average and due values.
				int total = listener.getNumbers().size();
				totalView.setText(groupPastDrawInfo.getTotalAppearedStr());
	        	averageView.setText(groupPastDrawInfo.getAverageStr(total));
	        	dueView.setText(groupPastDrawInfo.getDueStr(total));
	        	longestGapView.setText(groupPastDrawInfo.getLongestGapStr());
	        	lastAppearedView.setText(groupPastDrawInfo.getLastAppearedStr());
	        	
	        	// A negative due value turns the text red. The else resets it to black because the
	        	// same view is reused on every selection.
	        	if (groupPastDrawInfo.getDue(total) < 0) {
	        		dueView.setTextColor(getResources().getColor(R.color.red));
	        	} else {
	        		dueView.setTextColor(getResources().getColor(android.R.color.black));
	        	}
			}
			
		}.execute();
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rank_strategy, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			// Copies exactly the text currently shown, which is the result lines joined with
			// newlines.
			CopyPasteUtil.copy(RankStrategyActivity.this, resultView.getText().toString());
			return true;
		}
		return false;
	}
	
	/**
	 * Called from doInBackground, so implementations run off the UI thread and must not touch
	 * views; the returned list becomes the displayed result.
	 */
	public abstract List<String> join(List<String> list, List<String> ranksNumber, PickType pickType);
}
