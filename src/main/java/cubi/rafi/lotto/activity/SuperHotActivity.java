/*
 * Computes super hot numbers for a pick type. load ranks each draw from the listener, finds the
 * two-digit rank pattern that orders first among the generated past draw infos, and expands it
 * into one pattern per pick position. It then converts each pattern into a number using ball ranks
 * from the Limit.ten subset of the draws. Results go into topNumbers, and for pick3 a cash system
 * section is inflated so they can be sent to CashSystemActivity.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.RankToNumberConverter;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//generates super hot numbers.
public class SuperHotActivity extends TopSubNumberActivity {

	@Override
	protected boolean doubleEnabled() {
		return false;
	}
	
	@Override
	protected String getHelpString() {
		return null;
	}
	
	@Override
	protected int getNoOfDigitInTopNumber() {
		return 2;
	}
	
	@Override
	protected int getNoOfTopNumbers() {
		// One top number per pick, e.g. three when getNoOfPicks returns 3.
		return pickType.getNoOfPicks();
	}
	
	@Override
	protected void load() {
		List<String> topNumberPatterns = new ArrayList<String>();
		int noOfTopNumbers = getNoOfTopNumbers();
	    
	    //get hottest number group pattern
		List infos = new ArrayList();
		MillsItemFactory item = new MillsBoxRankFactory();
		MillsBallRankGenerator ballRankGenerator = new MillsBallRankGenerator(pickType, listener.getNumbers());
		int max = listener.getNumbers().size();
		
		NumberParser parser = new MillsNumberRankParser(pickType);
		// The last Holder.maxBall draws get no rank of their own; draw i is ranked with i+1 and
		// Holder.maxBall passed to the generator.
		for (int i=0;i<max - Holder.maxBall;i++) {
			int []balls = parser.getBalls(listener.getNumbers().get(i));
			Rank rank = ballRankGenerator.getRank(balls, i+1, Holder.maxBall);
			infos.add(item.create(rank.toString(), pickType)); 
		}
		
		List<PastDrawInfo> infos2 = MillsPastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(infos, getNoOfDigitInTopNumber(), item);
		
		// Starting from the first info, the loop keeps the one that compares lowest; on ties the
		// earliest stays, because only a strictly smaller info replaces it.
		PastDrawInfo maxInfo = infos2.get(0);
		for(PastDrawInfo info : infos2) {
			if(info.compareTo(maxInfo) < 0) {
				maxInfo = info;
			}
		}
		
		Log.d("Max Appeared 2-rank", maxInfo.toString());
		
	    String superHottNumberPattern = maxInfo.number;
	    int[] groups = MillsNumberRankParserOld.getNumbers(superHottNumberPattern, 2);
	    // Only the first group is replaced: if the parsed pattern gives groups 4 and 2 and there
	    // are 3 top numbers, the patterns become "1-2", "2-2" and "3-2".
	    for(int i=1;i<=noOfTopNumbers;i++) {
	    	groups[0] = i;
	    	topNumberPatterns.add(StringUtils.join(groups, '-'));
	    }
	    
	    Log.d("Ranks", topNumberPatterns.toString());
	    
	    //generate hottest numbers for a pick
	    List<String> numbers = Limit.ten.limitList(listener.getNumbers());
	    List<BallRank> ranks = new MillsBallRankGenerator(pickType, numbers).getBallRanks();
	    RankToNumberConverter rankToNumberConverter = new MillsRankToNumberConverter(ranks);
	    
	    //convert group pattern to number pattern
	    topNumbers = new ArrayList<String>();
	    for(int i=0;i<topNumberPatterns.size();i++){
	    	// Patterns and topNumbers stay aligned by index, so the nth pattern yields the nth top
	    	// number.
	    	String topNumber = rankToNumberConverter.convert(topNumberPatterns.get(i));
	    	topNumbers.add(topNumber);
	    }
	    // The flag is set only after topNumbers is completely filled.
	    topNumbersCalculated = true;
	    Log.d("Top Numbers", topNumbers.toString());
	}
	
	@Override
	protected String getListTitle() {
		return pickType.getName() + " " + getString(R.string.title_activity_super_hot);
	}
	
	@Override
	protected boolean statEnabled() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on super.onCreate having set pickType; only pick3 inflates the cash system stub.
		if(pickType == PickType.pick3) {
			((ViewStub) findViewById(R.id.cash_system_stub)).inflate();
		}
	}
	
	public void onCashSystemClick(View view) {
		Intent intent = new Intent(this, CashSystemActivity.class);
		intent.putExtra("drawTime",listener.getDrawTime());
		intent.putExtra("pickType", pickType);
		// The top numbers computed by load travel as the "data" extra.
		intent.putStringArrayListExtra("data", topNumbers);
        startActivity(intent);
	}
}
