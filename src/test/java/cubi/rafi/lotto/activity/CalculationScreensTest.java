/*
 * Starts the straight-pattern screen with five draws and checks both the pattern letters and the
 * per-orientation list rows.
 */
package cubi.rafi.lotto.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.Holder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculationScreensTest {

	@Test
	public void straightPatternShowsTheOrderOfEachDraw() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimesStraightPatternActivity.class);
		// The five draws cover every orientation: one rises, two fall, one goes both ways and one
		// keeps equal digits.
		intent.putParcelableArrayListExtra("data", MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(
				Arrays.asList("123", "654", "798", "555", "110")));
		intent.putExtra("type", TimesStraightPatternActivity.STRAIGHT_PATTERN);
		intent.putExtra("count", 1);
		new Holder().initializeHolder(RuntimeEnvironment.getApplication());
		Activity screen = Screens.start(intent);
		// Trace by NumberOrientaiton: 123 rises (A), 654 falls (D), 798 rises then falls (M), 555
		// never changes (N), and 110 stays then falls (D), giving "ADMND".
		assertEquals("ADMND", ((TextView) screen.findViewById(R.id.pattern)).getText().toString());
		// One row per orientation but None, with how often it came.
		ListAdapter rows = ((ListActivity) screen).getListAdapter();
		String shown = "";
		for (int i = 0; i < rows.getCount(); i++)
			shown += ((PastDrawInfo) rows.getItem(i)).number + " " + ((PastDrawInfo) rows.getItem(i)).totalAppeared + ",";
		// The draw 555 counts toward no row, so there is no None row.
		assertEquals("Ascending 1,Descending 2,Mixed 1,", shown);
	}
}
