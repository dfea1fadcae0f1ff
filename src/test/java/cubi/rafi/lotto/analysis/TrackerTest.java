/*
 * Tests of the Top Combo screen and the tracker menu: a time tracker made from selected groups,
 * and a pattern tracker built on its own screen. Both run through the same Tracker list, which is
 * re-read by switching draw time, then open the tracker's detail screen and end by deleting it.
 * Toast texts are used to tell which path each action took.
 */
package cubi.rafi.lotto.analysis;

import static cubi.rafi.Screens.text;
import static cubi.rafi.lotto.analysis.Draws.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.PatternActivity;
import cubi.rafi.lotto.activity.TimesStraightPatternActivity;
import cubi.rafi.lotto.activity.tracker.PatternTrackerResultActivity;
import cubi.rafi.lotto.activity.tracker.TimeTrackerActivity;
import cubi.rafi.lotto.enums.NumberType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Top combo and its time tracker, time/straight pattern, the tracker menu, pattern trackers. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	@After
	public void stop() {
		Draws.stop();
	}

	@Test
	public void topComboTabsPatternsAndATimeTrackerOnTheTrackerMenu() throws Exception {
		// The second argument to Draws.open is passed as given; the combo list must have at least
		// one row.
		Activity combo = Draws.open("Top Combo", 0);
		assertTrue(list(combo).getCount() > 0);
		Draws.menuItem(combo, R.id.timePattern);
		TimesStraightPatternActivity pattern = Draws.started(combo);
		assertEquals("Time Pattern", pattern.getTitle());
		assertTrue(text(pattern, R.id.pattern).length() > 0);

		Draws.menuItem(combo, R.id.tracker);
		// The tracker item needs at least one selected group; without one, only a toast is shown.
		assertEquals("Please select one or more groups", ShadowToast.getTextOfLatestToast());
		Screens.press(combo, "Select Groups");
		AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
		// Selects the group at position 1 of the dialog's list before confirming with Ok.
		groups.getListView().performItemClick(groups.getListView().getChildAt(1), 1, 1);
		Screens.press(combo, "Ok");
		Draws.menuItem(combo, R.id.tracker);
		assertEquals("Time Tracker Added", ShadowToast.getTextOfLatestToast());
		// Doubles only, then Straight: the new list and Copy keep the filter.
		((Spinner) combo.findViewById(R.id.numberTypeFilter)).setSelection(2);
		Screens.settle();
		((Spinner) combo.findViewById(R.id.straightBoxFilter)).setSelection(0);
		Screens.settle();
		Draws.menuItem(combo, R.id.copy);
		// Copy separates numbers with a comma and newline, so splitting on that must give one
		// entry per list row, each a double.
		String[] copied = Screens.clipboard().split(",\n");
		assertEquals(list(combo).getCount(), copied.length);
		for (String number : copied) {
			assertEquals(NumberType.Double, NumberType.getNumberType(number));
		}
		// The list must still have rows after switching to draw times 1 and 2.
		Draws.drawTime(combo, 1);
		assertTrue(list(combo).getCount() > 0);
		Draws.drawTime(combo, 2);
		assertTrue(list(combo).getCount() > 0);

		Activity trackers = Draws.open("Tracker");
		Draws.drawTime(trackers, 1);
		// On draw time 1, the tracker list holds exactly the time tracker added above.
		assertEquals(1, list(trackers).getCount());
		list(trackers).performItemClick(null, 0, 0);
		TimeTrackerActivity tracker = Draws.started(trackers);
		Screens.waitFor(() -> text(tracker, R.id.trackName).length() > 0);
		// The new time tracker's name reads 1 time.
		assertEquals("1 time", text(tracker, R.id.trackName));
		Draws.menuItem(tracker, R.id.delete);
		Screens.press(tracker, "Yes");
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void patternTrackerIsSavedAppliedBackTestedAndDeleted() throws Exception {
		Activity trackers = Draws.open("Tracker");
		Draws.menuItem(trackers, R.id.newPattern);
		Activity create = Draws.started(trackers);
		Draws.menuItem(create, R.id.save);
		// Saving with no patterns is refused with a toast, and the screen stays open.
		assertEquals("Please add one or more patterns", ShadowToast.getTextOfLatestToast());
		// "+1/S/-1", then "S/S/S".
		add(create, 10, 9, 8);
		add(create, 9, 9, 9);
		((EditText) create.findViewById(R.id.name)).setText("Steps");
		Draws.menuItem(create, R.id.save);
		assertTrue(create.isFinishing());

		// Switching draw time away and back is how the list is shown again before it is read.
		Draws.drawTime(trackers, 1);
		Draws.drawTime(trackers, 0);
		assertEquals("Steps\nPICK3\n", Screens.texts(list(trackers)));
		list(trackers).performItemClick(null, 0, 0);
		// With the last draw 007, +1/S/-1 gives 0 + 1, 0, 7 − 1 = 106, and S/S/S leaves 007.
		PatternActivity patterns = Draws.started(trackers);
		// Each pattern applied to the last draw.
		assertEquals("+1/S/-1\n106\nS/S/S\n007\n", Screens.texts(list(patterns)));
		Screens.press(patterns, "Tracker");
		PatternTrackerResultActivity result = Draws.started(patterns);
		Screens.waitFor(() -> list(result).getAdapter() != null);
		// The tracker result has one row for each of the two patterns.
		assertEquals(2, list(result).getCount());

		Draws.menuItem(patterns, R.id.delete);
		Screens.press(patterns, "Yes");
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// After deletion, the same away-and-back switch reloads the list, which is then empty.
		Draws.drawTime(trackers, 1);
		Draws.drawTime(trackers, 0);
		assertEquals(0, list(trackers).getCount());
	}

	/**
	 * Spinners sit at even child positions of the selector, so the i-th digit's spinner is child
	 * 2i; going by the patterns above, selection 9 is S, 10 is +1 and 8 is -1.
	 */
	private static void add(Activity newPattern, int... positions) {
		LinearLayout selector = (LinearLayout) newPattern.findViewById(R.id.patternSelector);
		for (int i = 0; i < positions.length; i++) {
			((Spinner) selector.getChildAt(i * 2)).setSelection(positions[i]);
		}
		Screens.press(newPattern, "Add");
	}
}
