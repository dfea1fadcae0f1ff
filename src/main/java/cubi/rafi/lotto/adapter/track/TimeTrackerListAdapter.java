/*
 * Lists the saved time trackers for one draw count and pick type. They are read once from
 * TimeTrackerDB in the constructor. Each tracker is shown in a built-in two-line row: the time
 * count on top, and the draw time, pick type and number type below.
 */
package cubi.rafi.lotto.adapter.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lotto.database.TimeTrackerDB;
import cubi.rafi.lotto.entity.track.TimeTracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Utils;

import java.util.List;

public class TimeTrackerListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<TimeTracker> timeTrackers;
	
	public TimeTrackerListAdapter(Context context, int noOfDraw, PickType pickType) {
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TimeTrackerDB timeTrackerDB = new TimeTrackerDB(context);
		timeTrackers = timeTrackerDB.getTimeTrackers(noOfDraw, pickType);
	}
	
	@Override
	public int getCount() {
		return timeTrackers.size();
	}

	@Override
	public Object getItem(int position) {
		return timeTrackers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the position-based ids of the other adapters here, the row id is the tracker's
		// own id.
		return timeTrackers.get(position).getId();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, null);
            
        }
        
        TimeTracker timeTracker = timeTrackers.get(position);
        
        TextView tracker = (TextView) view.findViewById(android.R.id.text1);
        TextView details = (TextView) view.findViewById(android.R.id.text2);
        
        // The count is followed by " time" and whatever Utils.getPrural returns for that count.
        tracker.setText(timeTracker.getTimeCount() + " time" + Utils.getPrural(timeTracker.getTimeCount()));
        
        // The both draw time and the Number number type are replaced by empty strings, which
        // leaves only the spaces around them. Other values appear as their upper-cased enum names.
        details.setText((timeTracker.getDrawTime() == DrawTime.both ? "" : timeTracker.getDrawTime().name().toUpperCase()) 
        				+ " " + timeTracker.getPickType().name().toUpperCase()
        				+ " " + (timeTracker.getNumberType() == NumberType.Number ? "" : timeTracker.getNumberType().name().toUpperCase()));
		return view;
	}
}
