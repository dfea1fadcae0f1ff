/*
 * Lists past draws with the five hot numbers computed for each, and can add a count from
 * DigitMatcher that compares them with the draw. numbers, dates, data_hot_5_number and
 * data_hot_5_frequency are read at the same position, and the row count follows dates. show_count,
 * set through setShowCount, decides whether the count view is filled in and shown or left hidden.
 * Every hot number is drawn in red with its frequency beneath it.
 */
package cubi.rafi.lottobiggames.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottobiggames.util.BigGamesHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class Hot5PastDrawsAdapter extends BaseAdapter{

    private final Context context;
    ArrayList<String> numbers = null;
    private ArrayList<String> dates;
    ArrayList<String[]> data_hot_5_number = null;
    ArrayList<String[]> data_hot_5_frequency = null;
    boolean show_count = true;

    public Hot5PastDrawsAdapter(Context context, ArrayList<String> numbers, ArrayList<String> dates, ArrayList<String[]> data_hot_5_number, ArrayList<String[]> data_hot_5_frequency){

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
        return dates.get(position);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View item = View.inflate(context, R.layout.list_hot_5_past_draw, null);

        ((TextView)item.findViewById(R.id.text)).setText(Html.fromHtml("<b>" + dates.get(position) + "</b><br/>" + numbers.get(position)));
        ((TextView)item.findViewById(R.id.count)).setVisibility(View.GONE);

        if(show_count){

            String[] temp_number = data_hot_5_number.get(position);
            // Only the regular balls are counted; the super ball after them is left out.
            String[] past_draw_numbers = Arrays.copyOf(numbers.get(position).split("-+"), BigGamesHolder.noOfBalls);
            for(int x = 0; x < past_draw_numbers.length; x++){

                past_draw_numbers[x] = StringUtils.stripStart(past_draw_numbers[x], "0");

            }

            DigitMatcher digit_matcher = new DigitMatcher();
            // The returned value is shown as plain text. This branch is the only place the count
            // view becomes visible.
            int matching_digit = digit_matcher.getNumberOfCommonDigits(temp_number, past_draw_numbers);

            ((TextView)item.findViewById(R.id.count)).setText(String.valueOf(matching_digit));
            ((TextView)item.findViewById(R.id.count)).setVisibility(View.VISIBLE);

        }

        String[] temp_number = data_hot_5_number.get(position);
        String[] temp_frequency = data_hot_5_frequency.get(position);
        for(int x = 0; x < 5; x++){

            // No match check happens here, so each of the five hot numbers is red. temp_number and
            // temp_frequency each need at least five entries.
            String number = "<font color='#FF0000'>" + temp_number[x] + "</font>";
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

        return item;
    }

    /**
     * getView reads the flag each time it builds a row, so a change applies to rows built after
     * this call.
     */
    public void setShowCount(boolean show_count){

        this.show_count = show_count;

    }

    @Override
    public long getItemId(int position){
        return position;
    }
}
