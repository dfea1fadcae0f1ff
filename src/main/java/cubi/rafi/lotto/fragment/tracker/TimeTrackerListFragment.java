/*
 * Shows time trackers for the state id and pick type that MenuTrackerFragment read from the launch
 * intent, and opens TimeTrackerActivity for a tapped tracker.
 */
package cubi.rafi.lotto.fragment.tracker;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.tracker.TimeTrackerActivity;
import cubi.rafi.lotto.adapter.track.TimeTrackerListAdapter;
import cubi.rafi.lotto.entity.track.TimeTracker;

public class TimeTrackerListFragment extends MenuTrackerFragment{

	private TimeTrackerListAdapter adapter;

	@Override
	public void onResume(){
		super.onResume();

		// stateId and pickType are filled in onCreateView, which runs before onResume.
		adapter = new TimeTrackerListAdapter(getActivity(), stateId, pickType);		
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		TimeTracker tt = (TimeTracker)adapter.getItem(position);
		
		Intent intent = new Intent(getActivity(), TimeTrackerActivity.class);
		intent.putExtra("data", tt);
		// Forwards every launch extra, including the date and number lists, alongside the tracker
		// stored under the data key.
		intent.putExtras(getActivity().getIntent().getExtras());
		startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_time_tracker;
	}
}
