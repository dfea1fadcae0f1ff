/*
 * Back-tests ranks for a list of numbers with their dates, computing every row's rank text once,
 * in the constructor. For each index that has more than Holder.maxBall entries after it, the
 * number's balls are parsed and passed to the rank generator with i+1 and Holder.maxBall. The
 * string result is kept for display, and a Rank built from it by the factory is kept as well.
 * Other rows show "---". getView only displays the precomputed texts, and getRanks returns the
 * built Rank objects.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsRankFactory;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParser;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class RankCalculatorAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> numbers;
    private List<String> dates;
    private List<String> rankValues;
    private ArrayList<Rank> ranks;

    public RankCalculatorAdapter(Context context, List<String> numbers,
                                 List<String> dates, PickType pickType) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.numbers = numbers;
        this.dates = dates;

        rankValues = new ArrayList<>();
        ranks = new ArrayList<>();

        MillsRankFactory rankFactory = new MillsRankFactory();
        MillsBallRankGenerator rankGenerator =
                new MillsBallRankGenerator(pickType, numbers);
        NumberParser parser = new MillsNumberRankParser(pickType);

        for(int i=0; i<numbers.size(); i++) {
            // Only indices below size minus Holder.maxBall get a rank. With 10 numbers and maxBall
            // 3, indices 0 to 6 are ranked and 7 to 9 get "---".
            if(Holder.maxBall + i < numbers.size()) {
                String rankString = rankGenerator
                        .getRank(parser.getBalls(numbers.get(i)),
                                i+1, Holder.maxBall).toString();

                rankValues.add(rankString);
                ranks.add(rankFactory.create(rankString, pickType));
            }
            else {
                // The placeholder keeps rankValues the same length as numbers, but ranks gets no
                // entry here, so its indices do not line up with rows.
                rankValues.add("---");
            }
        }
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int i) {
        return numbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = inflater.inflate(R.layout.row_rank_back_test, null);
        }

        TextView date = view.findViewById(R.id.date);
        TextView number = view.findViewById(R.id.number);
        TextView rank = view.findViewById(R.id.rank);

        date.setText(dates.get(i));
        number.setText("Number: " + numbers.get(i));
        // Reading by index is valid because rankValues has exactly one entry per number.
        rank.setText(rankValues.get(i));

        return view;
    }

    /**
     * Returns the adapter's own list, holding only the ranked rows in list order.
     */
    public ArrayList<Rank> getRanks() {
        return this.ranks;
    }
}
