/*
 * Shows past draws with their dates, along with per-number statistics precomputed once in the
 * constructor by calculate. Numbers are grouped by the StringUtils.sortString key. For each key it
 * counts total, midday and evening appearances; for each position it records the gap to the next
 * later index with the same key. getView only looks these values up. numbers and dates are read by
 * matching index, so dates must have at least as many entries as numbers.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PastDrawsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> dates;
	private List<String> numbers;
	/**
	 * Maps each sorted key to the latest index seen while calculate runs.
	 */
	private Map<String, Integer> occurences;
	/**
	 * Per position, the distance to the next later index with the same key, or -1 when there is
	 * none.
	 */
	private int[] lastAppeared;
	private Map<String,Integer> totalAppeared;
	private Map<String,Integer> middayTotalAppeared;
	private Map<String,Integer> eveningTotalAppeared;

	public PastDrawsAdapter(Context context, List<String> numbers, List<String> dates) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dates = dates;
		this.numbers = numbers;
		this.occurences = new TreeMap<String, Integer>();
		this.totalAppeared = new TreeMap<String, Integer>();
		this.middayTotalAppeared = new TreeMap<String, Integer>();
		this.eveningTotalAppeared = new TreeMap<String, Integer>();
		// The array must exist before calculate runs, since calculate writes to every slot.
		this.lastAppeared = new int[numbers.size()];
		
		calculate();
	}

	private void calculate() {
		
		for (int i = 0; i < numbers.size(); i++) {
			// -1 marks a position with no later matching draw; getView shows it as "N/A".
			lastAppeared[i] = -1;
		}
		for (int i = 0; i < numbers.size(); i++) {
			String key = StringUtils.sortString(numbers.get(i));
			if(occurences.containsKey(key)){
				int prev = occurences.get(key);
				// The earlier index receives the gap. For example, if keys match at indexes 2 and
				// 5, lastAppeared[2] becomes 3, while lastAppeared[5] stays -1 unless a later
				// match follows.
				lastAppeared[prev]=i-prev;
				totalAppeared.put(key, totalAppeared.get(key)+1);
			}
			else{
				totalAppeared.put(key, 1);
			}
			
			// Both counters start at zero for a new key so the increment below can read them.
			if (!middayTotalAppeared.containsKey(key))
				middayTotalAppeared.put(key, 0);
			if (!eveningTotalAppeared.containsKey(key))
				eveningTotalAppeared.put(key, 0);
			
			// A date containing "MID" counts as midday; every other date counts as evening.
			if (dates.get(i).contains("MID"))
				middayTotalAppeared.put(key, middayTotalAppeared.get(key)+1);
			else
				eveningTotalAppeared.put(key, eveningTotalAppeared.get(key)+1);
			
			occurences.put(key, i);
			
		}
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		View rowView;
		
		if (convertView == null){
			rowView = inflater.inflate(R.layout.past_draws_list_item,null);
		}else{
			rowView = convertView;
		}
		
		final TextView the_result = (TextView) rowView.findViewById(R.id.result_item);
		final TextView the_result_date = (TextView) rowView.findViewById(R.id.result_date);
		final TextView total_appeared_text = (TextView) rowView.findViewById(R.id.totalAppeared);
		final TextView midday_evening_appeared_text = (TextView) rowView.findViewById(R.id.middayEveningAppeared);
		final TextView last_appeared_text = (TextView) rowView.findViewById(R.id.lastAppeared);
		
		// Visibility is reset on every call because a recycled row may have had the midday/evening
		// text set to GONE.
		total_appeared_text.setVisibility(View.VISIBLE);
		midday_evening_appeared_text.setVisibility(View.VISIBLE);
		last_appeared_text.setVisibility(View.VISIBLE);
		
		String key = StringUtils.sortString(numbers.get(position));
		// Totals cover the whole list, not just earlier positions, because calculate finishes
		// before any row is drawn.
		int total_appeared = totalAppeared.get(key);
		int midday_appeared = middayTotalAppeared.get(key);
		int evening_appeared = eveningTotalAppeared.get(key);
		
		// "s" is added only above one, e.g. 1 gives "1 time" and 2 gives "2 times".
		total_appeared_text.setText(String.format("Total appeared: %d time%s", total_appeared, total_appeared>1 ? "s" : ""));
		
		last_appeared_text.setText((lastAppeared[position] == -1) ? "N/A" : String.format("Previous appearence: %d draws ago", lastAppeared[position]));
		
		if (total_appeared == 0)
			midday_evening_appeared_text.setVisibility(View.GONE);
		else{
			midday_evening_appeared_text.setVisibility(View.VISIBLE);
			// If either count is zero, only the other part is shown; otherwise both midday and
			// evening counts appear.
			if (evening_appeared==0)
				midday_evening_appeared_text.setText(String.format("(Midday: %d time%s)", midday_appeared,Utils.getPrural(midday_appeared)));
			else if (midday_appeared==0)
				midday_evening_appeared_text.setText(String.format("(Evening: %d time%s)", evening_appeared,Utils.getPrural(evening_appeared)));
			else
				midday_evening_appeared_text.setText(String.format("(Midday: %d time%s,  Evening: %d time%s)", midday_appeared,Utils.getPrural(midday_appeared),evening_appeared,Utils.getPrural(evening_appeared)));
		}
		
		the_result.setText(numbers.get(position));
		the_result_date.setText(dates.get(position));
		return rowView;
	}



}
