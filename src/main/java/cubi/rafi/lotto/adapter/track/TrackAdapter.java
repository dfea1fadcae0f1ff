/*
 * Shows the track values of one StateTrack, one row each, and passes its total and group details
 * through to callers. Each row splits its track value into a main value and an optional tag. It
 * colours the value red when past due. It also turns count, average, last appearance and due into
 * text, measured against the state track's total.
 */
package cubi.rafi.lotto.adapter.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackerGroupDetails;
import cubi.rafi.lottolib.utils.Utils;

public class TrackAdapter extends BaseAdapter{
	private StateTrack stateTrack;
	private LayoutInflater inflater;
	private Context context;
	
	public TrackAdapter(Context context, StateTrack stateTrack) {
		this.context = context;
		this.stateTrack = stateTrack;
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return stateTrack.getTrackValues().size();
	}

	@Override
	public Object getItem(int position) {
		return stateTrack.getTrackValues().get(position);
	}
	
	public int getTotal(){
		return stateTrack.getTotal();
	}
	
	public TrackerGroupDetails getGroupDetails(){
		return stateTrack.getGroupDetails();
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.track_list_item, null);
            
        }

        TextView trackValue = (TextView) view.findViewById(R.id.trackValue);
        TextView tag = (TextView) view.findViewById(R.id.tag);
        TextView totalAppeared = (TextView) view.findViewById(R.id.totalAppeared);
        TextView average = (TextView) view.findViewById(R.id.average);
        TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);
        TextView due = (TextView) view.findViewById(R.id.due);
        
		Track track = stateTrack.getTrackValues().get(position);
		// The due count is measured against the state track's total. A negative value means past
		// due, and it drives both the red colour and the due text below.
		int _due = track.getDue(stateTrack.getTotal());
		if(_due < 0 ){
			trackValue.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			trackValue.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		
		String tv, t;
		tv = t = null;
		String trackVal = track.getTrackValue();
		// A value such as "12-A" shows "12" with the tag "A"; only the first two pieces of the
		// split are used.
		if(trackVal.contains("-")){
			String[] trackTv = trackVal.split("-");
			tv = trackTv[0];
			t = trackTv[1];
		}else{
			tv = trackVal;
			t = null;
		}
		trackValue.setText(tv);
		totalAppeared.setText(track.getCount() + " time" + Utils.getPrural(track.getCount()));
		
		if(t != null){
			tag.setVisibility(View.VISIBLE);
			tag.setText(t);
		}else{
			tag.setVisibility(View.GONE);
		}
		// Runs after the split check, so a non-null getTag replaces the split suffix and a null
		// one hides the tag only when there is no split suffix.
		if(track.getTag() != null){
			tag.setVisibility(View.VISIBLE);
			tag.setText(track.getTag());
		}else if(t == null){
			tag.setVisibility(View.GONE);
		}
		average.setText(track.getCount() == 0 ? "N/A" : track.getAverage() + " draws");
		// A lastAppeared of -1 means the value never appeared. Otherwise it is counted from the
		// start, so with a total of 50 and lastAppeared 45 the row reads "5 draws ago".
		lastAppeared.setText(track.getLastAppeared() == -1 ? "N/A" : stateTrack.getTotal() - track.getLastAppeared() + " draws ago");
		
		String str = null;
		// A count of zero shows N/A, whatever the due value is.
		if(track.getCount() == 0){
			str = "N/A";
		}else if(_due < 0){
			// A due of -3 becomes "Past due (3 draw" plus the getPrural suffix and " ago)".
			_due = _due * -1;
			str = "Past due (" + _due + " draw" + Utils.getPrural(_due) + " ago)"; 
		}else{
			str = "In " + _due + " draw" + Utils.getPrural(_due);
		}
		due.setText(str);
		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
