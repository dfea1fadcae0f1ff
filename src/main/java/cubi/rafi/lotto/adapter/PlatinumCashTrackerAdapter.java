/*
 * Fills a list with one freshly inflated row per draw record, showing the draw date in bold above
 * the full number list after PlatinumSystemActivity.paintGrey has processed it with that record's
 * green numbers. A result line and a data-analysis button appear only when the record carries that
 * data. getCount reports three more rows than there are records, and getView returns an unfilled
 * layout for those trailing positions. The static getDrawable helper loads a drawable, using the
 * theme on API 21 and later, and sets its bounds to the requested size.
 */
package cubi.rafi.lotto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.PlatinumSystemActivity;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatinumCashTrackerAdapter extends BaseAdapter {
    ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();
    PickType pickType;
    private final Context context;

    public PlatinumCashTrackerAdapter(Context context, PickType pickType, ArrayList<PlatinumCash> platinumCashes) {
        this.context = context;
        this.pickType = pickType;
        this.platinumCashes = platinumCashes;
    }

    @Override
    public int getCount() {
        // The three extra positions become blank rows at the end of the list, because getView
        // fills only positions below the record count.
        return platinumCashes.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than a record, since the trailing positions have no record
        // behind them.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent){

        // convertView is ignored and a new layout is inflated on every call, so a row never keeps
        // another row's visibility settings or click listener.
        View view = View.inflate(context, R.layout.list_item_green_money_history, null);

        PlatinumCash platinumCash;
        if(position < platinumCashes.size()){
            platinumCash = platinumCashes.get(position);
            // A record missing either number field is shown as an empty row, before split or
            // replace could be called on null.
            if(platinumCash.FULL_NUMBERS == null || platinumCash.GREEN_NUMBERS == null) return view;
            // Splits on commas and trims any whitespace around them, so "3 , 7,12" gives ["3",
            // "7", "12"].
            List<String> arr_green_number = Arrays.asList(platinumCash.GREEN_NUMBERS.split("\\s*,\\s*"));

            final String text = "<b>" + platinumCash.DRAW_DATE + "</b>";
            // Adds a space after each comma for display, turning "1,2,3" into "1, 2, 3".
            String line1 = platinumCash.FULL_NUMBERS.replace(",", ", ");
            String line2 = PlatinumSystemActivity.paintGrey(line1,arr_green_number);
            String result_line = "<b>Result - </b>" + platinumCash.DRAW_RESULT;

            // Held in a final local so the anonymous click listener below can read it.
            final String group_two_top_ranks_data = platinumCash.GROUP_TWO_TOP_RANKS;
            // The result view is only made visible when a result exists, but its text is set below
            // in either case.
            if(platinumCash.DRAW_RESULT != null)
                ((TextView) view.findViewById(R.id.result)).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(text + "<br/>" + line2));
            ((TextView) view.findViewById(R.id.result)).setText(Html.fromHtml(result_line));
            // The analysis button is shown and wired only when group-two top-ranks data exists,
            // and a click passes that text to DialogUtility.showDialog.
            if(group_two_top_ranks_data != null){
                ((Button) view.findViewById(R.id.data_analysis)).setVisibility(View.VISIBLE);

                ((Button) view.findViewById(R.id.data_analysis)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtility.showDialog(context, group_two_top_ranks_data);
                    }
                });
            }
            return view;
        }

        return view;
    }

    public static Drawable getDrawable(Context context, int id, int w, int h){
        Drawable d;
        // API 21 and later use the overload that takes the current theme, and older versions use
        // the single-argument form.
        if(Build.VERSION.SDK_INT >= 21)
            d = context.getResources().getDrawable(id, context.getTheme());
        else
            d = context.getResources().getDrawable(id);
        // Bounds run from the origin to w by h, so the drawable draws at exactly that size.
        if(d!= null)
            d.setBounds(0, 0, w, h);
        return d;
    }
}
