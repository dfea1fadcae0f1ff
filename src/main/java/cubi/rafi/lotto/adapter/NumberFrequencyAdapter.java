/*
 * Shows ball frequency statistics as a ranked list. The constructor computes the ranks once,
 * through MillsBallRankGenerator, from the given pick type and past draws. Each row then shows the
 * rank position, ball, frequency and frequency percentage for one BallRank.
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
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lottolib.entity.BallRank;

import java.util.List;

public class NumberFrequencyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BallRank> numberRanks;

	public NumberFrequencyAdapter(Context context, List<String> pastDraws, PickType pickType) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MillsBallRankGenerator rankGenerator = new MillsBallRankGenerator(pickType, pastDraws);
		numberRanks = rankGenerator.getBallRanks();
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
		// Rows are recycled; every TextView below is overwritten on each call, so no value from an
		// earlier row remains.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.row_number_frequency, null);
		}
		TextView rankTextView = (TextView) convertView.findViewById(R.id.rank);
		TextView numberTextView = (TextView) convertView.findViewById(R.id.number);
		TextView frequencyTextView = (TextView) convertView.findViewById(R.id.frequency);
		TextView frequencyPercentageTextView = (TextView) convertView.findViewById(R.id.frequencyP);
		
		BallRank numberRank = numberRanks.get(position);
		// The rank shown is position + 1, so the order returned by getBallRanks is the displayed
		// rank order. "%2d" pads to two characters, e.g. position 6 shows " 7".
		rankTextView.setText(String.format("%2d", position+1));
		numberTextView.setText(String.format("%2d", numberRank.getBall()));
		frequencyTextView.setText(String.format("%2d", numberRank.getFrequency()));
		// The percentage is padded the same way and then suffixed, so 5 shows " 5%".
		frequencyPercentageTextView.setText(String.format("%2d", numberRank.getFrequencyPercentage()) + "%");
		
		return convertView;
	}

}
