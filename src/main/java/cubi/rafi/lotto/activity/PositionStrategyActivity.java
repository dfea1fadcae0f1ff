/*
 * Computes position-strategy results for the top numbers against the number history and lists
 * them. Both lists come from the intent. The work runs in an AsyncTask, and the list stays hidden
 * behind a progress container until the adapter is attached on the UI thread in onPostExecute.
 */
package cubi.rafi.lotto.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.PositionStrategyGenerator;

import java.util.List;

public class PositionStrategyActivity extends SherlockListActivity {
	private List<String> topNumbers;
	private List<String> numbers;
	private PastDrawInfoAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_position_strategy);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				findViewById(android.R.id.list).setVisibility(View.GONE);
				findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				topNumbers = getIntent().getStringArrayListExtra("top_numbers");
				numbers = getIntent().getStringArrayListExtra("numbers");
				
				// The generator is given MillsBoxDrawNumberFactory to turn number strings into
				// draw items.
				List pastDrawInfos = new PositionStrategyGenerator<>(topNumbers, numbers, new MillsBoxDrawNumberFactory()).generate();
				
				Log.d("Past Draw Infos", pastDrawInfos.toString());
				// The adapter is built off the UI thread, along with the size of the full history,
				// and is only stored here.
				adapter = new PastDrawInfoAdapter(getBaseContext(), pastDrawInfos, numbers.size());
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the UI thread, which is where the adapter is attached and
				// the list swapped in for the progress view.
				setListAdapter(adapter);
				findViewById(android.R.id.list).setVisibility(View.VISIBLE);
				findViewById(R.id.progressContainer).setVisibility(View.GONE);
			}
		}.execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
