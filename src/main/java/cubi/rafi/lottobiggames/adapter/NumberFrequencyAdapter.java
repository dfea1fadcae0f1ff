/*
 * Ranks ball numbers by frequency over the draw matrix and shows one row per rank. The constructor
 * passes data, from and to to BallRankGenerator and keeps the ranked list it returns. getView
 * prints position+1 as the rank, followed by the ball, its frequency and its percentage. The ranks
 * are computed once, so new data needs a new adapter.
 */
package cubi.rafi.lottobiggames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.List;

public class NumberFrequencyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BallRank> numberRanks;

    public NumberFrequencyAdapter(Context context, int[][] data, int from, int to) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BallRankGenerator ballRankGenerator = new BallRankGenerator(data, from, to);
        this.numberRanks = ballRankGenerator.getBallRanks();
    }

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
        // Recycled rows are reused as they are. All four fields are overwritten below, so no old
        // text carries over.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_number_frequency, null);
        }

        TextView rankTV = (TextView) convertView.findViewById(R.id.rank);
        TextView numberTV = (TextView) convertView.findViewById(R.id.number);
        TextView frequencyTV = (TextView) convertView.findViewById(R.id.frequency);
        TextView frequencyP = (TextView) convertView.findViewById(R.id.frequencyP);

        BallRank numberRank = numberRanks.get(position);

        // %2d pads to a width of two, so rank 3 becomes " 3" and 12 stays "12". The percentage
        // goes through the same format and then gets "%" appended.
        rankTV.setText(String.format("%2d", (position+1)));
        numberTV.setText(String.format("%2d", numberRank.getBall()));
        frequencyTV.setText(String.format("%2d",numberRank.getFrequency()));
        frequencyP.setText(String.format("%2d", numberRank.getFrequencyPercentage())+"%");


        return convertView;
    }
}
