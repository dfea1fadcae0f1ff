/*
 * Displays one row per PastDrawInfo, with totals, average, due and last-appeared texts computed
 * against totalDraws. The list can be supplied at construction or replaced later through
 * setPastDrawInfos. The status cell is colored by the sign of the due value, and the longest-gap
 * field is shown only for AppearancePastDrawInfo entries.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.List;

public class PastDrawInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int totalDraws;
	private List<? extends PastDrawInfo> pastDrawInfos;

	public PastDrawInfoAdapter(Context context, List<? extends PastDrawInfo> pastDrawInfos, int totalDraws) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pastDrawInfos = pastDrawInfos;
		this.totalDraws = totalDraws;
	}
	
	/**
	 * Starts with an empty list, so the adapter shows no rows until setPastDrawInfos supplies
	 * data.
	 */
	public PastDrawInfoAdapter(Context context, int totalDraws) {
		this(context, new ArrayList<PastDrawInfo>(), totalDraws);
	}

	/**
	 * notifyDataSetChanged makes the attached list redraw with the new rows.
	 */
	public void setPastDrawInfos(List<PastDrawInfo> pastDrawInfos) {
		this.pastDrawInfos = pastDrawInfos;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.row_past_draw_info, null);
		}
		TextView statusTextView = (TextView) convertView.findViewById(R.id.status);
		TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
		TextView totalTextView = (TextView) convertView.findViewById(R.id.total);
		TextView averageTextView = (TextView) convertView.findViewById(R.id.average);
		TextView dueTextView = (TextView) convertView.findViewById(R.id.due);
		TextView lastAppearedTextView = (TextView) convertView.findViewById(R.id.lastAppeared);
		
		PastDrawInfo pastDrawInfo = pastDrawInfos.get(position);
		String name = pastDrawInfo.number;
		// When a subclass enables numbering, the 1-based position is prefixed, e.g. position 0
		// with number "123" shows "1. 123".
		if(isNumberingEnabled()) {
			name = (position + 1) + ". " + pastDrawInfo.number;
		}
		nameTextView.setText(name);
		totalTextView.setText(pastDrawInfo.getTotalAppearedLongStr());
		averageTextView.setText(pastDrawInfo.getAverageLongStr(totalDraws));
		dueTextView.setText(pastDrawInfo.getDueLongStr(totalDraws));
		lastAppearedTextView.setText(pastDrawInfo.getLastAppearedLongStr());
		// Both branches set the visibility because rows are recycled; without the else branch, a
		// reused row could keep another entry's longest gap.
		if(pastDrawInfo instanceof AppearancePastDrawInfo) {
			TextView longestGap = (TextView) convertView.findViewById(R.id.longestGap);
			longestGap.setText(pastDrawInfo.getLongestGapLongStr());
			longestGap.setVisibility(View.VISIBLE);
		}
		else {
			convertView.findViewById(R.id.longestGap).setVisibility(View.GONE);
		}
		// A negative due value colors the status cell red_light and any other value colors it
		// green_light. Both branches set the color for the same recycling reason.
		if(pastDrawInfo.getDue(totalDraws) < 0) {
			statusTextView.setBackgroundColor(context.getResources().getColor(R.color.red_light));
		}
		else {
			statusTextView.setBackgroundColor(context.getResources().getColor(R.color.green_light));
		}

		return convertView;
	}
	
	/**
	 * 
	 * @return true - numbering on the left of number, false - no number
	 */
	public boolean isNumberingEnabled() {
		// Subclasses can override this to switch on the position prefix used in getView.
		return false;
	}

}
