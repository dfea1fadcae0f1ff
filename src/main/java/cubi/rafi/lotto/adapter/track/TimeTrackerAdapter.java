/*
 * Builds draw statistics for a list of numbers and shows one row per statistic, along with figures
 * for the whole group. The constructor generates PastDrawInfo entries with a box draw number
 * factory, sorts them and filters them by numberCount. The result is kept for the adapter's whole
 * life. getView fills each row from the entry's own figures, measured against the size of the
 * numbers list. The getGroup methods derive the group's average gap and due count from the same
 * entries.
 */
package cubi.rafi.lotto.adapter.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawFilter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeTrackerAdapter extends BaseAdapter{
	private ArrayList<String> numbers;
	private List<PastDrawInfo> pastDrawInfos;
	private LayoutInflater inflater;
	private Context context;
	private int numberCount;
	private int noOfDraws;
	/**
	 * Cached minimum of the entries' lastAppeared values; Integer.MAX_VALUE marks it as not yet
	 * computed.
	 */
	private int lastAppeared = Integer.MAX_VALUE;
	
	public TimeTrackerAdapter(Context context, ArrayList<String> numbers, int numberCount, int noOfDraws, int limit, PickType pickType) {
		this.context = context;
		this.numbers = numbers;
		this.numberCount = numberCount;
		this.noOfDraws = noOfDraws;
		pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(numbers, limit, new MillsBoxDrawNumberFactory(), pickType);
		// Sorting happens before filtering, so the filter receives the entries already in their
		// natural order.
		Collections.sort(pastDrawInfos);
		pastDrawInfos = DrawFilter.filterPastDrawInfos(pastDrawInfos, numberCount);
		inflater = (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return pastDrawInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return pastDrawInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getGroupTotal(){
		return numberCount * getCount();
	}
	
	public int getGroupLastAppeared(){
		// With no entries the loop leaves the marker unchanged, so the method returns
		// Integer.MAX_VALUE and scans again on every call.
		if(lastAppeared != Integer.MAX_VALUE){
			return lastAppeared;
		}
		for (PastDrawInfo p : pastDrawInfos) {
			lastAppeared = Math.min(lastAppeared, p.lastAppeared);
		}
		return lastAppeared;
	}
	
	public int getGroupAverage(){
		if(getGroupTotal() == 0) return -1;
		// Integer division: with noOfDraws 100, lastAppeared 4, numberCount 3 and two entries, the
		// total is 6 and the result is 96 / 6 = 16.
		return (noOfDraws - getGroupLastAppeared()) / getGroupTotal();
	}
	
	public int getGroupDue(){
		if(getGroupAverage() == -1) return -1;
		// Continuing that example, the due value is 16 - 4 = 12. A zero total returns -1 before
		// any subtraction.
		return getGroupAverage() - getGroupLastAppeared();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.track_list_item, null);
            
        }

        TextView trackValue = (TextView) view.findViewById(R.id.trackValue);
        TextView average = (TextView) view.findViewById(R.id.average);
        TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);
        TextView due = (TextView) view.findViewById(R.id.due);
        LinearLayout totalAppearedContainer = (LinearLayout) view.findViewById(R.id.totalAppearedContainer);
        // The shared track_list_item layout has a total-appeared section that this adapter does
        // not fill, so it is hidden.
        totalAppearedContainer.setVisibility(View.GONE);
        
		PastDrawInfo pastDrawInfo = pastDrawInfos.get(position);
		int wholeSize = numbers.size();
		// A negative due value, counted against the whole numbers list, turns the number red;
		// otherwise it is reset to black because recycled rows keep their old colour.
		if(pastDrawInfo.getDue(wholeSize) < 0){
			trackValue.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			trackValue.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		trackValue.setText(pastDrawInfo.number);
		average.setText(pastDrawInfo.getAverageStr(wholeSize));
		lastAppeared.setText(pastDrawInfo.getLastAppearedStr());
		due.setText(pastDrawInfo.getDueStr(wholeSize));

		return view;
	}
}
