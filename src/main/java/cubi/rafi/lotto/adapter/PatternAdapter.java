package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.database.PatternDB;
import cubi.rafi.lotto.entity.Pattern;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.List;

/**
 * Patterns for the given range are loaded once in the constructor and applied to lastResult
 * there, one number per pattern.
 */
public class PatternAdapter extends BaseAdapter {

	private PatternDB db;
	private List<String> patterns;
	private LayoutInflater inflater;
	private String lastResult;
	private PickType pickType;

	private List<String> numbers;

	public PatternAdapter(Context context, int range, PickType pickType, String lastResult) {
		super();
		this.pickType=pickType;
		this.lastResult=lastResult;
		this.numbers = new ArrayList<String>();
		db=new PatternDB(context);
		patterns=db.getPatterns(range);
		for (String p : patterns)
			numbers.add(new Pattern(p,pickType).generateNumberFromPattern(lastResult));
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return patterns.size();
	}

	@Override
	public Object getItem(int position) {
		return patterns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns each generated number followed by ",\n", or "" when there are no patterns. Entries
	 * follow the order of the pattern list, one per pattern.
	 */
	public String getNumbesrForCopying(){
		String result = "";
		for (String num : numbers)
			result+= num + ",\n";
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.pattern_list_item, null);
		}
		
		TextView patternText=(TextView) convertView.findViewById(R.id.pattern);
		TextView numberText=(TextView) convertView.findViewById(R.id.number);
		
		Pattern pattern = new Pattern(patterns.get(position),pickType);
		String numberFromPattern =numbers.get(position);
		
		patternText.setText(pattern.toString());
		numberText.setText(numberFromPattern);
		
		return convertView;
	}

}
