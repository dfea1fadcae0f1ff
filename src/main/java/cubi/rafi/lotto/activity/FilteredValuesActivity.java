package cubi.rafi.lotto.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.adapter.PreFilteredAdapter;

/**
 * Lists the number sets of the pre-filtered set named by the "filter" extra.
 */
public class FilteredValuesActivity extends SherlockListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String filter = getIntent().getStringExtra("filter");
		setTitle(filter);
		setListAdapter(new PreFilteredAdapter(this, filter));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
