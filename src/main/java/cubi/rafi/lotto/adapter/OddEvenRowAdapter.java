/*
 * Lists draws as plain rows and shows those whose position is in red_draws_indexes in red bold
 * italic. Rendering a highlighted row also records its draw text in red_numbers, so that list is
 * built as a side effect of getView.
 */
package cubi.rafi.lotto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;

import java.util.ArrayList;

public class OddEvenRowAdapter extends BaseAdapter {

	private ArrayList<String> red_numbers = new ArrayList<String>();
	
	private ArrayList<String> all_draws;
	ArrayList<Integer> red_draws_indexes = new ArrayList<Integer>();

	private final Context context;

	public OddEvenRowAdapter(Context context,ArrayList<String> all_draws, ArrayList<Integer> red_draws_indexes) {
		this.context = context;
		this.all_draws = all_draws;
		this.red_draws_indexes = red_draws_indexes;
	}

	/**
	 * Holds only draws from highlighted rows that getView has already rendered, in render order.
	 * Rows never scrolled into view are not included.
	 */
	public ArrayList<String> getRedNumbers(){
		return red_numbers;
	}
	
	@Override
	public int getCount() {
		return all_draws.size();
	}

	@Override
	public Object getItem(int position) {
		return all_draws;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Each row is freshly inflated, so non-highlighted rows need no reset of color or
		// typeface.
		View rowView = View.inflate(context, R.layout.list_item_simple_row, null);
		final String draw = all_draws.get(position);
		((TextView)rowView.findViewById(R.id.text)).setText(draw);
		
		// With null indexes, no row is highlighted and red_numbers stays empty.
		if(red_draws_indexes != null){
			if (RedNumbers365Generator.hasNumber(red_draws_indexes, position)){
				((TextView)rowView.findViewById(R.id.text)).setTextColor(Color.RED);
				((TextView)rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);
				// A draw is appended only when RedNumbers365Generator.hasNumber does not report it
				// in red_numbers, so re-rendering a row does not add it again.
				if (!RedNumbers365Generator.hasNumber(red_numbers, draw))  
					red_numbers.add(draw);
			}
		} 

		return rowView;
	}

}
