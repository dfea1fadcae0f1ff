/*
 * Builds the display string for each past draw once, in the constructor, and binds it with its
 * date. Each raw result string is parsed by a BigGamesNumberRankParser sized for regular plus
 * super balls. It is then formatted with the super-ball layout when BigGamesHolder.hasSuperBall is
 * set, and otherwise as space-separated numbers. numbers and dates are read at the same index, and
 * the row count equals the size of result.
 */
package cubi.rafi.lottobiggames.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;

import java.util.ArrayList;
import java.util.List;

public class PastDrawsAdapter extends BaseAdapter {

	private List<String> dates;

	private LayoutInflater inflater;

	private List<String> numbers;

	public PastDrawsAdapter(Context context, List<String> result,
                            List<String> dates) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dates = dates;
		// The parser width counts both kinds of ball, so the super balls are read along with the
		// regular ones.
		BigGamesNumberRankParser parser = new BigGamesNumberRankParser(
				BigGamesHolder.noOfBalls + BigGamesHolder.noOfSuperBalls);
		// Preformatting here means getView only looks up strings. The formatting branch is fixed
		// at construction time.
		numbers = new ArrayList<>();

		for (String ballNumbers : result) {
			int[] ballsArr = parser.getBalls(ballNumbers);
			String str = "";
			if (BigGamesHolder.hasSuperBall) {
				str = parser.formatForSuperBall(ballsArr, " ", " - ");
			} else {
				str = parser.toNumber(ballsArr, " ");
			}
			numbers.add(str);
		}
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_past_draws, null);
		}

		TextView resultTV = (TextView) convertView
				.findViewById(R.id.result_item);
		TextView dateTV = (TextView) convertView.findViewById(R.id.result_date);

		resultTV.setText(numbers.get(position));
		// Dates are upper-cased only for display; the stored list is not changed.
		dateTV.setText(dates.get(position).toUpperCase());

		return convertView;
	}


}
