/*
 * Shows one row per draw string and highlights rows whose position appears in the red or blue
 * index lists. Each highlighted row's draw string is also collected into red_numbers or
 * blue_numbers, so those lists only hold rows that getView has rendered so far. Both highlight
 * checks run for every row, and blue is applied after red.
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

public class FlashCountRowAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> red_numbers = new ArrayList<String>();
    private ArrayList<String> blue_numbers = new ArrayList<String>();
    private ArrayList<String> all_draws;
    ArrayList<Integer> red_draws_indexes = new ArrayList<Integer>();
    ArrayList<Integer> blue_draws_indexes = new ArrayList<Integer>();

    public FlashCountRowAdapter(Context context, ArrayList<String> all_draws, ArrayList<Integer>
                         red_draws_indexes, ArrayList<Integer> blue_draws_indexes) {
        this.context = context;
        this.all_draws = all_draws;
        this.red_draws_indexes = red_draws_indexes;
        this.blue_draws_indexes = blue_draws_indexes;
    }

    public ArrayList<String> getRedNumbers() {
        return red_numbers;
    }

    public ArrayList<String> getBlueNumbers() {
        return blue_numbers;
    }



    @Override
    public int getCount() {
        return all_draws.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole draw list for any position, not a single entry.
        return all_draws;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, which the
        // SuppressLint annotation acknowledges.
        View rowView = View.inflate(context, R.layout.list_item_simple_row, null);
        String draw_number = all_draws.get(i);
        ((TextView) rowView.findViewById(R.id.text)).setText(draw_number);
        // A null index list turns that colour off. A position counts as red when hasNumber finds
        // it in red_draws_indexes.
        if(red_draws_indexes!=null && RedNumbers365Generator.hasNumber(red_draws_indexes,i)){
            ((TextView) rowView.findViewById(R.id.text)).setTextColor(Color.RED);
            ((TextView) rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);

            // The draw is added only when hasNumber does not already find it in red_numbers, so
            // scrolling back to a row does not add it again.
            if(!RedNumbers365Generator.hasNumber(red_numbers,draw_number)){
                red_numbers.add(draw_number);
            }
        }
        // Runs after the red branch, so a position listed in both ends up blue and is collected
        // into both lists.
        if(blue_draws_indexes!=null && RedNumbers365Generator.hasNumber(blue_draws_indexes,i)){
            ((TextView) rowView.findViewById(R.id.text)).setTextColor(Color.BLUE);
            ((TextView) rowView.findViewById(R.id.text)).setTypeface(null, Typeface.BOLD_ITALIC);

            if(!RedNumbers365Generator.hasNumber(blue_numbers,draw_number)){
                blue_numbers.add(draw_number);
            }
        }
        return rowView;
    }

}
