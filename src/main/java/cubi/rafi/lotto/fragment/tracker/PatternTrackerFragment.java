/*
 * Lists pattern strategies for the pick type taken from the hosting activity's intent, and routes
 * the user onward. Tapping a row opens PatternActivity for that strategy, and the newPattern menu
 * item opens NewPatternTrackerActivity with the same pick type. pickType is read in onCreateView,
 * so it is set before onResume builds the adapter from it.
 */
package cubi.rafi.lotto.fragment.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.PatternActivity;
import cubi.rafi.lotto.activity.tracker.NewPatternTrackerActivity;
import cubi.rafi.lotto.adapter.PatternStrategyAdapter;
import cubi.rafi.lotto.entity.PatternStrategy;
import cubi.rafi.lotto.enums.PickType;

public class PatternTrackerFragment extends SherlockListFragment{
	
	private PatternStrategyAdapter adapter;
	
	private PickType pickType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_pattern_tracker, container, false);
		// Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		this.setHasOptionsMenu(true);
		
		Intent intent = getActivity().getIntent();
		pickType = (PickType) intent.getSerializableExtra("pickType");
		
		return v;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// A new adapter is built on every resume, so the list is rebuilt after coming back from
		// the new-pattern or pattern screen.
		adapter = new PatternStrategyAdapter(getActivity(), pickType);
		setListAdapter(adapter);

	}
	

	public void onNewPatternClick(){
		Intent intent = new Intent(getActivity(), NewPatternTrackerActivity.class);
		intent.putExtra("pickType", pickType);
		startActivity(intent);
	}
	

	//ListView Click Listener
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		PatternStrategy ps = (PatternStrategy)adapter.getItem(position);
		
		Intent intent = new Intent(getActivity(), PatternActivity.class);
		intent.putExtra("name", ps.getName());
		intent.putExtra("id", ps.getId());
		// The activity's extras are copied after name and id, so an extra with either key in the
		// launch intent would replace the tapped row's value.
		intent.putExtras(getActivity().getIntent());
		startActivity(intent);
	}

	
	// OPTIONS MENU 
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.pattern_tracker_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.newPattern){
			onNewPatternClick();
			return true;
		}
		// Returning false leaves other items to the activity or other fragments.
		return false;
	}
}
