package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.tracker.MenuTrackerActivity;
import cubi.rafi.lotto.activity.tracker.NewPatternTrackerActivity;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pattern strategy saved by NewPatternTrackerActivity is listed in the pattern tab, opens with
 * its patterns in the order added, and is deleted from PatternActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private Activity patternTab() {
		Intent intent = new Intent(context, MenuTrackerActivity.class);
		intent.putExtra("pickType", PickType.pick3);
		intent.putExtra("state_id", 2);
		intent.putExtra("numbers", new ArrayList<String>(Arrays.asList("123", "456")));
		return Screens.start(intent);
	}

	private void add(Activity newPattern, int... positions) {
		LinearLayout selector = (LinearLayout) newPattern.findViewById(R.id.patternSelector);
		for (int i = 0; i < positions.length; i++) {
			((Spinner) selector.getChildAt(i * 2)).setSelection(positions[i]);
		}
		Screens.press(newPattern, "Add");
	}

	@Test
	public void strategiesAreSavedListedOpenedInOrderAndDeleted() {
		Activity newPattern = Screens.start(new Intent(context, NewPatternTrackerActivity.class).putExtra("pickType", PickType.pick3));
		((EditText) newPattern.findViewById(R.id.name)).setText("Steps");
		// "+1/S/-1", then "S/S/S".
		add(newPattern, 10, 9, 8);
		add(newPattern, 9, 9, 9);
		shadowOf(newPattern).clickMenuItem(R.id.save);
		Screens.settle();

		Activity tab = patternTab();
		ListView strategies = (ListView) tab.findViewById(android.R.id.list);
		assertEquals("Steps\nPICK3\n", Screens.texts(strategies));
		strategies.performItemClick(strategies.getChildAt(0), 0, strategies.getItemIdAtPosition(0));
		Activity patterns = Screens.next(tab);
		// Each pattern applied to the last draw, 123.
		assertEquals("+1/S/-1\n222\nS/S/S\n123\n", Screens.texts(patterns.findViewById(android.R.id.list)));

		shadowOf(patterns).clickMenuItem(R.id.delete);
		Screens.press(patterns, "Yes");
		assertEquals("", Screens.texts(patternTab().findViewById(android.R.id.list)));
	}
}
