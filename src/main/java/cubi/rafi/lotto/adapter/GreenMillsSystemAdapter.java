/*
 * Shows a single bold row holding the day string passed to the constructor. The full draw numbers
 * and the green index list are only stored and handed back through the getters.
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

import java.util.ArrayList;

public class GreenMillsSystemAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Integer> green_mill_system_numbers_index = new ArrayList<Integer>();
    private ArrayList<String> green_numbers = new ArrayList<String>();
    private ArrayList<String> all_draws = new ArrayList<String>();
    ArrayList<String> draws_to_display = new ArrayList<String>();

    public GreenMillsSystemAdapter(Context context, String day, ArrayList<String>
            full_numbers,
            ArrayList<Integer> greenMoneyIndex) {
        this.context = context;
        draws_to_display.add(day);
        all_draws = full_numbers;
        green_mill_system_numbers_index = greenMoneyIndex;
    }

    public ArrayList<Integer> getGreenNumbersIndex() {
        return green_mill_system_numbers_index;
    }

    public ArrayList<String> getAllFullNumbers() {
        return all_draws;
    }



    @Override
    public int getCount() {
        // In this class only the constructor adds to draws_to_display, so this is 1 unless other
        // code adds entries.
        return draws_to_display.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the day string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = View.inflate(context, R.layout.list_item_simple_row, null);
        String day = draws_to_display.get(i);
        // The day is wrapped in <b> and parsed by Html.fromHtml, so any markup characters in it
        // are read as HTML.
        String text = "<b>" + day + "</b>";

        ((TextView) rowView.findViewById(R.id.text)).setTextAppearance(context, android.R
                .style.TextAppearance_Small);
        ((TextView) rowView.findViewById(R.id.text)).setText(Html.fromHtml(text));

        return rowView;
    }
}
