/*
 * Lists GreenMoney history entries, one row each, with the bold date, the number and the bold type
 * in parentheses on separate lines.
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
import cubi.rafi.lotto.model.GreenMoney;

import java.util.ArrayList;

public class GreenMoneyHistoryAdapter extends BaseAdapter {
    ArrayList<GreenMoney> greenMonies = new ArrayList<GreenMoney>();
    private final Context context;

    public GreenMoneyHistoryAdapter(Context context, ArrayList<GreenMoney> greenMonies) {
        this.context = context;
        this.greenMonies = greenMonies;
    }

    @Override
    public int getCount() {
        return greenMonies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the GreenMoney entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored.
        View rowView = View.inflate(context, R.layout.list_item_green_money_history, null);
        GreenMoney greenMoney = greenMonies.get(i);

        // An entry with date D, number N and type T renders as "<b>D</b><br/>N<br/><b>(T)</b>"
        // before Html.fromHtml turns it into styled text.
        String date = "<b>" + greenMoney.GREEN_MONEY_HISTORY_DATE + "</b>";
        String number = greenMoney.GREEN_MONEY_HISTORY_NUMBER;
        String type = "<b>(" + greenMoney.GREEN_MONEY_HISTORY_TYPE + ")</b>";


        ((TextView) rowView.findViewById(R.id.text)).setText(Html.fromHtml(date + "<br/>" + number + "<br/>" + type));
        return rowView;
    }
}
