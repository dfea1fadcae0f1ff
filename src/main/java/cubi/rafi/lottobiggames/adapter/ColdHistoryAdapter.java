/*
 * Shows one row per past draw from three lists read at the same position: a date, an HTML draw
 * string and an optional cold-number note. The row count comes from numbers, so dates and
 * cold_numbers need at least as many entries.
 */
package cubi.rafi.lottobiggames.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;

import java.util.ArrayList;

public class ColdHistoryAdapter extends BaseAdapter{

    private final Context context;
    ArrayList<String> numbers = null;
    private ArrayList<String> dates = null;
    ArrayList<String> cold_numbers = null;

    public ColdHistoryAdapter(Context context, ArrayList<String> numbers, ArrayList<String> dates, ArrayList<String> cold_numbers){

        this.context = context;
        this.numbers = numbers;
        this.dates = dates;
        this.cold_numbers = cold_numbers;
    }

    @Override
    public int getCount(){
        return numbers.size();
    }

    @Override
    public Object getItem(int position){
        return numbers;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // A new row is inflated on every call and convertView is not used, so each row starts from
        // the layout's default visibility.
        View item = View.inflate(context, R.layout.list_cold_history, null);

        ((TextView)item.findViewById(R.id.date)).setText(String.valueOf(dates.get(position)));
        ((TextView)item.findViewById(R.id.draw)).setText(Html.fromHtml(numbers.get(position)));
        // A null entry hides the cold-number line. Any other value is shown with "Cold " in front
        // of it.
        if(cold_numbers.get(position) == null) {
            ((TextView) item.findViewById(R.id.cold_numbers)).setVisibility(View.GONE);

        } else {
            ((TextView)item.findViewById(R.id.cold_numbers)).setText("Cold " + cold_numbers.get(position));
        }

        return item;
    }

    @Override
    public long getItemId(int position){

        return position;

    }
}
