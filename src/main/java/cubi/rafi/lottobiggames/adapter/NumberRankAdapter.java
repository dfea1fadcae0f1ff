/*
 * Shows a BallRank list that is already computed, one row per entry in list order, using the same
 * row layout and formatting as the frequency list. The rank shown is position+1, so the order of
 * the caller's list sets the ranking. Each row that is bound is also logged at debug level.
 */
package cubi.rafi.lottobiggames.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.entity.BallRank;

import java.util.List;

public class NumberRankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BallRank> numberRanks;

    /**
     * Only the list reference is stored. After the caller changes that list, notifyDataSetChanged
     * is needed for the view to show the change.
     */
    public NumberRankAdapter(Context context, List<BallRank> numberRanks) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.numberRanks = numberRanks;
    }

    private Context context;

    @Override
    public int getCount() {
        return numberRanks.size();
    }

    @Override
    public Object getItem(int position) {
        return numberRanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_number_frequency, null);
        }

        TextView rankTV = (TextView) convertView.findViewById(R.id.rank);
        TextView numberTV = (TextView) convertView.findViewById(R.id.number);
        TextView frequencyTV = (TextView) convertView.findViewById(R.id.frequency);
        TextView frequencyP = (TextView) convertView.findViewById(R.id.frequencyP);

        BallRank numberRank = numberRanks.get(position);

        rankTV.setText(String.format("%2d", (position+1)));
        numberTV.setText(String.format("%2d", numberRank.getBall()));
        frequencyTV.setText(String.format("%2d",numberRank.getFrequency()));
        frequencyP.setText(String.format("%2d", numberRank.getFrequencyPercentage())+"%");

        // Logs under the tag "List Item" every time a row is bound, so scrolling back and forth
        // logs the same entries again.
        Log.d("List Item", numberRank.toString());

        return convertView;
    }
}
