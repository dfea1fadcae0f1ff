/*
 * Shows past-draw information for groups of balls built from the ranks sent by
 * RankBackTestActivity. A spinner chooses the group size. Its listener turns the choice into a
 * size from 2 to 5, asks PastDrawInfoGenerator for matching entries built with RankFactory, sorts
 * them and replaces the list adapter. onCreate loads ranks before attaching the listener, since
 * the listener reads that field.
 */
package cubi.rafi.lottobiggames;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lottobiggames.adapter.PastDrawInfoAdapter;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.PastDrawInfoGenerator;
import cubi.rafi.lottolib.utils.factory.RankFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TopRankActivity extends SherlockListActivity {
	
	private Spinner spinner;
	private ArrayList<Rank> ranks;
	/**
	 * Labels and sizes are parallel: position p shows SPINNER_ITEMS[p] and requests groups of
	 * SPINNER_INDICES[p], so "Group Three" means 3.
	 */
	private static final String[] SPINNER_ITEMS = {"Group Two","Group Three","Group Four","Group Five"};
	private static final int[] SPINNER_INDICES = {2,3,4,5};
	
	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
		List topRanks = PastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(ranks, SPINNER_INDICES[position], new RankFactory());
		// The raw List is sorted by its elements' natural ordering, so they must be mutually
		// Comparable or sort throws ClassCastException.
		Collections.sort(topRanks);
		PastDrawInfoAdapter adapter = new PastDrawInfoAdapter(getBaseContext(), topRanks);
		setListAdapter(adapter);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_ranks);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ranks = getIntent().getParcelableArrayListExtra("ranks");
		
		spinner = (Spinner)findViewById(R.id.numberOfBalls);
		// This keeps noOfBalls-1 labels: 5 balls gives "Group Two" to "Group Five", 4 balls drops
		// "Group Five". Above 5 balls, the count is capped at the four available labels.
		String[] items = Arrays.copyOf(SPINNER_ITEMS, Math.min(Holder.noOfBalls-1, SPINNER_ITEMS.length));
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
			        this, android.R.layout.simple_spinner_item,  items);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(listener);
		// Selecting the last label makes the first list shown use the largest group size
		// available, 5 when there are at least five balls.
		spinner.setSelection(items.length-1);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
