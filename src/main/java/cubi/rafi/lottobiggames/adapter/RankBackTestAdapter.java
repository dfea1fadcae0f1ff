/*
 * For each draw row, asks BallRankGenerator for a rank of that draw, passing offset i+1 and the
 * day count from Limit.ten. Each row then shows the date, the regular balls and that rank. The
 * rank list is built once in the constructor, and getRanks returns it. dates and numbers are read
 * at the same position as ranks.
 */
package cubi.rafi.lottobiggames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.ArrayList;
import java.util.List;

public class RankBackTestAdapter extends BaseAdapter {
    private int[][] numbers;
    private LayoutInflater inflater;
    private ArrayList<Rank> ranks;
    private List<String> dates;
    private BigGamesNumberRankParser parser;

    public RankBackTestAdapter(Context context, int[][] data, List<String> dates, int from, int to) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.numbers = data;
        this.dates = dates;
        ranks = new ArrayList<>();
        int noOfBalls = BigGamesHolder.noOfBalls;
        // This parser is sized to the regular balls only, so toNumber formats just those.
        parser = new BigGamesNumberRankParser(noOfBalls);
        BallRankGenerator ballRanker = new BallRankGenerator(data, from, to);
        // The loop stops Limit.ten.getNoOfDays() rows before the end. Example: 100 rows with a
        // count of 10 give 90 ranks, for rows 0 to 89 with offsets 1 to 90. If the data has no
        // more rows than the count, the list is empty.
        for(int i=0; i<data.length-Limit.ten.getNoOfDays(); i++) {
            ranks.add(ballRanker.getRank(numbers[i], i+1, Limit.ten.getNoOfDays()));
        }
    }

    public int getCount() {
        return ranks.size();
    }

    public Object getItem(int position) {
        return numbers[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, so any change the caller makes also shows up in the rows.
     */
    public ArrayList<Rank> getRanks() {
        return ranks;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.row_rank_back_test, null);
        }

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView rank = (TextView) convertView.findViewById(R.id.rank);

        date.setText(dates.get(position).toUpperCase());
        // numbers and dates are indexed by the rank position, so both need at least getCount
        // entries.
        number.setText("Number: " + parser.toNumber(numbers[position]));
        rank.setText(ranks.get(position).toString());

        return convertView;
    }
}
