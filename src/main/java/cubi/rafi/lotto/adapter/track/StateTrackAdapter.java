/*
 * Shows a list of state names. Each entry is a pair whose second value selects an entry in
 * DrawInfo.DRAWS. getView writes that entry's state name into a recycled state_track_list_item
 * row.
 */
package cubi.rafi.lotto.adapter.track;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.DrawInfo;

import java.util.List;

public class StateTrackAdapter extends BaseAdapter{
	/**
	 * Pairs supplied by the caller; only the second value is read here, while getItem returns the
	 * whole pair.
	 */
	private List<Pair<Long, Integer>> stateIds;
	private LayoutInflater inflater;
	
	public StateTrackAdapter(Context context, List<Pair<Long, Integer>> stateIds) {
		this.stateIds = stateIds;
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return stateIds.size();
	}

	@Override
	public Object getItem(int location) {
		return stateIds.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not the pair's first value, so they change if the caller
		// reorders the list.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.state_track_list_item, null);
            
        }

        TextView trackName = (TextView) view.findViewById(R.id.trackName);
        
        int trackerId = stateIds.get(position).second;
        trackName.setText(DrawInfo.DRAWS.get(trackerId).getStateName());
        
		return view;
	}
}
