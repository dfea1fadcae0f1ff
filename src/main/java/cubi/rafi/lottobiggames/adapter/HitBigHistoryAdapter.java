/*
 * Shows one read-only text row per date. Each row holds the bold date, then the hot-5 entry tagged
 * in blue and the last-10 entry tagged in red, all taken from three lists read at the same
 * position. It reuses the ticket layout and hides its buttons. The row count follows result_dates,
 * so result_hb and result_hw10 need at least as many entries.
 */
package cubi.rafi.lottobiggames.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;

import java.util.ArrayList;

public class HitBigHistoryAdapter extends BaseAdapter{

    private final Context context;
    ArrayList<String> result_dates = new ArrayList<>();
    ArrayList<String> result_hb = new ArrayList<>();
    ArrayList<String> result_hw10 = new ArrayList<>();

    public HitBigHistoryAdapter(Context context, ArrayList<String> result_dates, ArrayList<String> result_hb, ArrayList<String> result_hw10){

        this.context = context;
        this.result_dates = result_dates;
        this.result_hb = result_hb;
        this.result_hw10 = result_hw10;

    }

    @Override
    public int getCount(){

        return result_dates.size();

    }

    @Override
    public Object getItem(int position){

        return result_dates;

    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View item = View.inflate(context, R.layout.item_ticket, null);

        String temp0 = "<b>" + result_dates.get(position) + "</b><br/>";
        // The entries are put into the HTML string without escaping, so any markup they contain is
        // rendered by Html.fromHtml.
        String temp1 = result_hb.get(position) + "  " + "<font color='#0000FF'>" + "<b>" + "(2 hot 5)" + "</b>" + "</font>" + "<br/>";
        String temp2 = result_hw10.get(position) + "  " + "<font color='#FF0000'>" + "<b>" + "(hit with the last 10)" + "</b>" + "</font>" + "<br/>";

        String temp_text = temp0 + temp1 + temp2;

        ((TextView)item.findViewById(R.id.text)).setText(Html.fromHtml(temp_text));
        ((Button)item.findViewById(R.id.copy)).setVisibility(View.GONE);
        ((Button)item.findViewById(R.id.delete)).setVisibility(View.GONE);

        return item;
    }

    @Override
    public long getItemId(int position){

        return position;

    }
}
