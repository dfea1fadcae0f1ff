package cubi.rafi.lotto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculationScreensTest {

	private static Activity start(Class<? extends Activity> type) {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	private static Activity start(Intent intent) {
		new Holder().initializeHolder(RuntimeEnvironment.getApplication());
		return Screens.start(intent);
	}

	@Test
	public void permutationScreenListsEachDistinctOrderOnce() {
		Activity screen = start(PermutationActivity.class);
		((EditText) screen.findViewById(R.id.sequence)).setText("112\nabc\n");
		Screens.press(screen, "Generate");
		assertEquals("112\n121\n211\n\n\n\n\n", ((TextView) screen.findViewById(R.id.permutations)).getText().toString());
	}

	@Test
	public void sumsinizerKeepsNumbersWithAGivenDigitSum() {
		Activity screen = start(SumsinizerActivity.class);
		((EditText) screen.findViewById(R.id.sum)).setText("6 0");
		((EditText) screen.findViewById(R.id.numbers)).setText("123\n 321 \nabc\n\n000\n555\n");
		shadowOf(screen).clickMenuItem(R.id.ok);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("123\n321\n000\n", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void straightPatternShowsTheOrderOfEachDraw() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimesStraightPatternActivity.class);
		intent.putParcelableArrayListExtra("data", MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(
				Arrays.asList("123", "654", "798", "555", "110")));
		intent.putExtra("type", TimesStraightPatternActivity.STRAIGHT_PATTERN);
		intent.putExtra("count", 1);
		Activity screen = start(intent);
		assertEquals("ADMND", ((TextView) screen.findViewById(R.id.pattern)).getText().toString());
		// One row per orientation but None, with how often it came.
		ListAdapter rows = ((ListActivity) screen).getListAdapter();
		String shown = "";
		for (int i = 0; i < rows.getCount(); i++)
			shown += ((PastDrawInfo) rows.getItem(i)).number + " " + ((PastDrawInfo) rows.getItem(i)).totalAppeared + ",";
		assertEquals("Ascending 1,Descending 2,Mixed 1,", shown);
	}
}
