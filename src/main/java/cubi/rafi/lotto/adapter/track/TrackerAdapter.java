/*
 * Loads the names of all trackers of one Tracker.Type from TrackerDB once, in the constructor.
 * Each name is shown in a tracker_list_item row, and the list is not reloaded here.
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
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.track.Tracker;

import java.util.List;

public class TrackerAdapter extends BaseAdapter{
	/**
	 * Pairs from the database: the second value is the name shown, and getItem returns the whole
	 * pair.
	 */
	private List<Pair<Long, String>> trackers;
	private LayoutInflater inflater;
	
	public TrackerAdapter(Context context, Tracker.Type trackFor) {
		TrackerDB trackerDB = new TrackerDB(context);
		trackers = trackerDB.getAllTrackerNames(trackFor);
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return trackers.size();
	}

	@Override
	public Object getItem(int location) {
		return trackers.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not the pair's first value.
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.tracker_list_item, null);
            
        }

        TextView trackName = (TextView) view.findViewById(R.id.name);
        
        String name = trackers.get(position).second;
        trackName.setText(name);
		return view;
	}
}
