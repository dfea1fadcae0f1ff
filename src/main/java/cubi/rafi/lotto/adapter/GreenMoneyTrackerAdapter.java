/*
 * Renders one list row per GreenMoney record, plus three trailing rows with nothing filled in. For
 * each complete record, getView builds an HTML block: the draw date, then the full numbers,
 * colored by paintGold and then paintGreen. It adds a fire-icon label for each DigitMatcher result
 * with a count of three. When rank data is present, it also enables a button that opens it in a
 * dialog. getDrawable loads and sizes the icon for the label's side drawables.
 */
package cubi.rafi.lotto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.DrawCount;
import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.utils.DigitMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenMoneyTrackerAdapter extends BaseAdapter{

	ArrayList<GreenMoney> greenMonies = new ArrayList<GreenMoney>();
	PickType pickType;
	private final Context context;
	
	public GreenMoneyTrackerAdapter(Context context, PickType pickType,ArrayList<GreenMoney> greenMonies) {
		this.context = context;
		this.pickType = pickType;
		this.greenMonies = greenMonies;
	}

	public int getCount() {
		// Three positions beyond the data are reported. getView fills only positions below
		// greenMonies.size(), so the last three rows are bare inflated layouts.
		return greenMonies.size()+3;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored, so no text, label
		// or visibility set for an earlier row can carry over.
		View rowView = View.inflate(context, R.layout.list_item_green_money_history, null);
		
		if (position < greenMonies.size()){
			GreenMoney greenMoney = greenMonies.get(position);
			
			// A record missing FULL_NUMBERS or GREEN_NUMBERS still gets a row, but with no text,
			// fire labels or button set.
			if(greenMoney.FULL_NUMBERS != null && greenMoney.GREEN_NUMBERS != null){
				
				List<String> green_list = Arrays.asList(greenMoney.GREEN_NUMBERS.split("\\s*,\\s*"));
				// A null GOLD_NUMBERS gives an empty list, so no number is painted gold.
				List<String> gold_list = greenMoney.GOLD_NUMBERS != null ? Arrays.asList(greenMoney.GOLD_NUMBERS.split("\\s*,\\s*")) : new ArrayList<String>();
				
				String text = "<b>" + greenMoney.DRAW_DATE + "</b>";
				// Gold is applied before green, and both calls split on commas with optional
				// whitespace and rejoin with ", ". An entry already wrapped in a gold font tag no
				// longer equals a plain number, so a number in both lists stays gold. For example,
				// "3,15" with gold [15] and green [15] ends as "3, " plus a gold-wrapped 15.
				String numbers  = paintGreen(paintGold(greenMoney.FULL_NUMBERS.replace(",", ", "),gold_list),green_list);
				String result  = "<b>Result - </b>" + greenMoney.DRAW_RESULT;
				// The result text is set whether or not DRAW_RESULT is null; this call only
				// switches the view to visible when it is non-null.
				if (greenMoney.DRAW_RESULT != null)
					((TextView)rowView.findViewById(R.id.result)).setVisibility(View.VISIBLE);
				((TextView)rowView.findViewById(R.id.text)).setText(Html.fromHtml(text + "<br/>" + numbers ));
				((TextView)rowView.findViewById(R.id.result)).setText(Html.fromHtml(result));

				
				final ArrayList<DrawCount> drawCounts=DigitMatcher.getDrawAppearances(Arrays.asList(greenMoney.FULL_NUMBERS.split("\\s*,\\s*")));
				for (int i=0;i<drawCounts.size();i++){
					// Only DrawCount entries whose COUNT is exactly 3 get a label, one label per
					// entry, with the fire icon sized 68 by 68 on both sides of the bold
					// APPEARANCES text.
					if (drawCounts.get(i).COUNT==3){
						TextView textView = new TextView(context);
						textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
						textView.setPadding(5, 5, 5, 5);
						textView.setText(Html.fromHtml("<b>"+drawCounts.get(i).APPEARANCES + "</b>"));
						textView.setCompoundDrawables(getDrawable(context, R.drawable.fire,68,68), null,getDrawable(context, R.drawable.fire,68,68), null);
						((LinearLayout)rowView.findViewById(R.id.fire_ball)).addView(textView);
					}
				}
				
				
				// Copied into a final local so the anonymous click listener can capture it; the
				// button is shown and wired only when the value is non-null.
				final String groupTwoTopRanksData = greenMoney.GROUP_TWO_TOP_RANKS;
				if (groupTwoTopRanksData != null){
					((Button)rowView.findViewById(R.id.data_analysis)).setVisibility(View.VISIBLE);
					((Button)rowView.findViewById(R.id.data_analysis)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtility.showDialog(context, groupTwoTopRanksData);
						}}
					);
				}
				
				
			}
		}
		
		return rowView;
	}
	
	/**
	 * Every list entry equal to some gold entry is wrapped in a gold font tag. Arrays.asList gives
	 * a fixed-size list, but set is allowed. For example, "3, 15, 22" with gold [22] returns "3,
	 * 15, " followed by 22 wrapped in the tag. A repeated gold entry wraps nothing more, since the
	 * wrapped text no longer matches.
	 */
	public static String paintGold(String numbers, List<String> gold_list){
		List<String> list = Arrays.asList(numbers.split("\\s*,\\s*"));
		
		for (int i = 0; i < gold_list.size(); i++) {
			String matchString = gold_list.get(i);
			for (int x = 0; x < list.size(); x++) {
				if (list.get(x).equals(matchString)){
					list.set(x, "<font color='#FFD700'>"+list.get(x)+"</font>");
				}
			}
		}
		
		return TextUtils.join(", ", list);
	}
	
	public static String paintGreen(String numbers, List<String> green_list){
		List<String> list = Arrays.asList(numbers.split("\\s*,\\s*"));
		
		for (int i = 0; i < green_list.size(); i++) {
			String matchString = green_list.get(i);
			for (int x = 0; x < list.size(); x++) {
				if (list.get(x).equals(matchString)){
					list.set(x, "<font color='#279524'>"+list.get(x)+"</font>");
				}
			}
		}
		
		return TextUtils.join(", ", list);
	}
	
	/**
	 * Bounds are set to w by h because TextView.setCompoundDrawables draws using the drawable's
	 * own bounds. On API 21 and up, the theme-aware overload of getDrawable is used.
	 */
	public static Drawable getDrawable(Context context,int resourceId,int w, int h) {
		Drawable d = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		    d = context.getResources().getDrawable(resourceId,context.getTheme());
		else
		    d = context.getResources().getDrawable(resourceId);
		if(d != null)
		    d.setBounds(0, 0, w, h);
		return d;
	}
	
	
}
