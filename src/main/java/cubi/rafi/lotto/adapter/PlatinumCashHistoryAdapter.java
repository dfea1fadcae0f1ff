/*
 * Shows one row per PlatinumCash record, reusing the green money history layout. Each row holds a
 * single HTML text: the bold date, the number, and the bold type in parentheses, separated by line
 * breaks.
 */
package cubi.rafi.lotto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.model.PlatinumCash;

import java.util.ArrayList;

public class PlatinumCashHistoryAdapter extends BaseAdapter{

	ArrayList<PlatinumCash> platinumCashes = new ArrayList<PlatinumCash>();
	private final Context context;

	public PlatinumCashHistoryAdapter(Context context,ArrayList<PlatinumCash> platinumCashes) {
		this.context = context;
		this.platinumCashes = platinumCashes;
	}

	public int getCount() {
		return platinumCashes.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the recycled view is ignored.
		View rowView = View.inflate(context, R.layout.list_item_green_money_history, null);
		PlatinumCash greenMoney = platinumCashes.get(position);
		String text = "<b>" + greenMoney.GREEN_MONEY_HISTORY_DATE + "</b>";
		String numbers  = greenMoney.GREEN_MONEY_HISTORY_NUMBER;
		// These strings are passed through Html.fromHtml, so any markup in the date, number or
		// type fields is interpreted rather than shown literally.
		String result  = "<b>(" + greenMoney.GREEN_MONEY_HISTORY_TYPE + ")</b>";
		((TextView)rowView.findViewById(R.id.text)).setText(Html.fromHtml(text+ "<br/>" + numbers + "<br/>" + result));

		return rowView;
	}
}
