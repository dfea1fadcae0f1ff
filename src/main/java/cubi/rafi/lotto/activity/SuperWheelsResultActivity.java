/*
 * Turns each super wheel number into a pair of the number and its combinations. The stat menu item
 * opens StatActivity with the statistics handed on from SuperWheelsActivity.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.util.Pair;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.factory.MillsDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsCombinationGenerator;
import cubi.rafi.lottolib.entity.drawitem.DrawNumber;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shows results for Super wheel numbers. It puts all combinations of each
 * wheel number along with other details.
 */
public class SuperWheelsResultActivity extends ResultListActivity {

	@Override
	protected ArrayList<Pair<String, String>> calculateResults(List<String> superWheels) {
		ArrayList<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
		//calculate combinations
		for(String number : superWheels) {
			// A new generator with a MillsDrawNumberFactory is made for each number, and its set
			// is joined with newlines, one combination per line, in the set's iteration order.
			Set<DrawNumber> combinations = (new MillsCombinationGenerator<DrawNumber>(number, pickType, false, new MillsDrawNumberFactory())).getCombinations();
			String combinationString = StringUtils.getCollectionAsString(combinations, "\n");
			pairList.add(new Pair<String, String>(number, combinationString));
		}
		return pairList;
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.super_wheels_result, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.stat) {
			Intent intent = new Intent(this, StatActivity.class);
			// The "statistics" extras become StatActivity's "data", and the draw count defaults to
			// -1 when absent.
			intent.putParcelableArrayListExtra("data", getIntent().getParcelableArrayListExtra("statistics"));
			intent.putExtra("no_of_draws", getIntent().getIntExtra("no_of_draws", -1));
			startActivity(intent);
			return true;
		}
		// Every other item goes to ResultListActivity's handler.
		return super.onOptionsItemSelected(item);
	}
}
