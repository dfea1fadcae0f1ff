/*
 * Shows each past draw next to that draw's five hot numbers and their frequencies, and marks which
 * hot numbers came up in the draw. Four lists are read at the same position: numbers holds
 * "-"-separated draw strings, dates the row headers, and data_hot_5_number and
 * data_hot_5_frequency at least five entries each. getView compares each hot number with the
 * draw's regular balls after stripping leading zeros. Matches turn blue in both the hot-number
 * cell and the draw line; misses stay red. The row count follows dates.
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
import cubi.rafi.lottobiggames.util.BigGamesHolder;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class HitBigDrawsAdapter extends BaseAdapter{

    private final Context context;
    ArrayList<String> numbers = null;
    private ArrayList<String> dates;
    ArrayList<String[]> data_hot_5_number = null;
    ArrayList<String[]> data_hot_5_frequency = null;
    boolean show_count = true;

    public HitBigDrawsAdapter(Context context, ArrayList<String> numbers, ArrayList<String> dates, ArrayList<String[]> data_hot_5_number, ArrayList<String[]> data_hot_5_frequency){

        this.context = context;

        this.numbers = numbers;
        this.dates = dates;
        this.data_hot_5_number = data_hot_5_number;
        this.data_hot_5_frequency = data_hot_5_frequency;
    }

    @Override
    public int getCount(){
        return dates.size();
    }

    @Override
    public Object getItem(int position){
        return dates;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View item = View.inflate(context, R.layout.list_hot_5_past_draw, null);

        // The draw is split twice. The first array is normalized for comparison. The second keeps
        // the original text and receives the blue font tags for display.
        String[] past_draw_numbers = numbers.get(position).split("-");
        String[] past_draw_numbers_aux = numbers.get(position).split("-");
        for(int x = 0; x < past_draw_numbers.length; x++){

            // Stripping leading zeros lets a draw field "07" equal the hot number "7". A field
            // made only of zeros, such as "00", becomes the empty string.
            past_draw_numbers[x] = StringUtils.stripStart(past_draw_numbers[x], "0");

        }

        String[] temp_number = data_hot_5_number.get(position);
        String[] temp_frequency = data_hot_5_frequency.get(position);

        for(int x = 0; x < 5; x++){

            String number = temp_number[x].trim();

            // Red is the default. It switches to blue once any regular ball equals this hot
            // number. Example: hot "7" against draw "03-07-12-20-31" matches at y = 1, so both the
            // cell "7" and the draw's "07" turn blue.
            String value_1 = "<font color='#FF0000'>";
            // Only the regular balls can hit a hot number; the super ball after them is skipped.
            for(int y = 0; y < BigGamesHolder.noOfBalls; y++){

                // The draw must have at least noOfBalls fields, because each index up to noOfBalls
                // is read. The comparison ignores case.
                if(number.equalsIgnoreCase(past_draw_numbers[y].trim())){

                    past_draw_numbers_aux[y] = "<font color='#0000FF'>" + past_draw_numbers_aux[y] + "</font>";
                    value_1 = "<font color='#0000FF'>";

                }

            }

            number = value_1 + number + "</font>";

            String frequency = temp_frequency[x];

            if(x == 0){

                ((TextView)item.findViewById(R.id.b)).setText(Html.fromHtml(number + "<br/>" + frequency + "."));

            }

            if(x == 1){

                ((TextView)item.findViewById(R.id.c)).setText(Html.fromHtml(number + "<br/>" + frequency + "."));

            }

            if(x == 2){

                ((TextView)item.findViewById(R.id.d)).setText(Html.fromHtml(number + "<br/>" + frequency + "."));

            }

            if(x == 3){

                ((TextView)item.findViewById(R.id.e)).setText(Html.fromHtml(number + "<br/>" + frequency + "."));

            }

            if(x == 4){

                ((TextView)item.findViewById(R.id.f)).setText(Html.fromHtml(number + "<br/>" + frequency + "."));

            }

        }

        // Only the first five draw fields are joined back with "-"; any later field is not shown
        // in the row text.
        String temp_text = past_draw_numbers_aux[0] + "-" + past_draw_numbers_aux[1] + "-" + past_draw_numbers_aux[2] + "-" + past_draw_numbers_aux[3] + "-" + past_draw_numbers_aux[4];

        ((TextView)item.findViewById(R.id.text)).setText(Html.fromHtml("<b>" + dates.get(position) + "</b><br/>" + temp_text));

        ((TextView)item.findViewById(R.id.count)).setVisibility(View.GONE);

        return item;
    }

    public void setShowCount(boolean show_count){

        this.show_count = show_count;

    }

    @Override
    public long getItemId(int position){
        return position;
    }
}
