/*
 * Fills a shared past-draw panel. The texts come from the stat's AppearancePastDrawInfo, and the
 * average and due are computed against the size of the given draw list. The last draw is shown or
 * hidden, the status turns red or green from the due value, and tapping the sum stats view opens
 * StatActivity with the sum breakdown.
 */
package cubi.rafi.lotto.utils.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.StatActivity;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewUtil {

	/**
	 * Fills a past draw info panel from the stat, counting over all the given draws. The sum stats
	 * of the stat open in StatActivity from the panel's sumStats view.
	 */
	public static void populateDetailedPastDrawInfoView(final Context context, String heading, View view,
			final NextAppearanceStatGenerator.DetailedStat stat, List<String> numbers, List<String> dates) {
		AppearancePastDrawInfo pastDrawInfo = stat.pastDrawInfo;
		// The full list size is the base for both average and due, so passing a shorter list
		// changes both.
		final int noOfDraws = numbers.size();

		((TextView) view.findViewById(R.id.name)).setText(heading);
		((TextView) view.findViewById(R.id.total)).setText(pastDrawInfo.getTotalAppearedLongStr());
		((TextView) view.findViewById(R.id.average)).setText(pastDrawInfo.getAverageLongStr(noOfDraws));
		((TextView) view.findViewById(R.id.due)).setText(pastDrawInfo.getDueLongStr(noOfDraws));
		((TextView) view.findViewById(R.id.longestGap)).setText(pastDrawInfo.getLongestGapLongStr());
		((TextView) view.findViewById(R.id.lastAppeared)).setText(pastDrawInfo.getLastAppearedLongStr());

		Spanned lastDraw = pastDrawInfo.getLastDrawStr(numbers, dates);
		if (lastDraw != null) {
			((TextView) view.findViewById(R.id.lastDraw)).setText(lastDraw);
			view.findViewById(R.id.lastDraw).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row's space, so the panel height does not
			// change.
			view.findViewById(R.id.lastDraw).setVisibility(View.INVISIBLE);
		}

		// A negative due value means overdue and shows red. Zero or more shows green.
		view.findViewById(R.id.status).setBackgroundColor(context.getResources().getColor(
				pastDrawInfo.getDue(noOfDraws) < 0 ? R.color.red_light : R.color.green_light));

		view.findViewById(R.id.sumStats).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StatActivity.class);
				// The extra needs an ArrayList, so the array is wrapped and copied at click time.
				intent.putParcelableArrayListExtra("data", new ArrayList<PastDrawInfo>(Arrays.asList(stat.sumPastDrawInfos)));
				// Passes the same count the panel itself used.
				intent.putExtra("no_of_draws", noOfDraws);
				context.startActivity(intent);
			}
		});
	}
}
