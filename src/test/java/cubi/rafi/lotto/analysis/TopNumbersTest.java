/*
 * Tests of the top-number screens, each opened by its button through the shown helper, which waits
 * until the result text is filled. Each test checks the result format, then follows the buttons
 * and menu items to the screens they start, reached through Draws.started, and checks what those
 * show. The Super Hot and Lucky Number tests pin exact values, while the others check counts,
 * titles and patterns.
 */
package cubi.rafi.lotto.analysis;

import static cubi.rafi.Screens.text;
import static cubi.rafi.lotto.analysis.Draws.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.PatternStrategyActivity;
import cubi.rafi.lotto.activity.PositionStrategyActivity;
import cubi.rafi.lotto.activity.StatActivity;
import cubi.rafi.lotto.activity.SuperWheelsResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hot 7 and hot numbers, super hot, top 34 with position strategy and super wheels, lucky number. */
@RunWith(RobolectricTestRunner.class)
public class TopNumbersTest {

	@After
	public void stop() {
		Draws.stop();
	}

	/**
	 * Opens the screen for a button and returns it only once its result text is non-empty, so
	 * callers can read the result at once.
	 */
	private static Activity shown(String button) throws Exception {
		final Activity screen = Draws.open(button);
		Screens.waitFor(() -> text(screen, R.id.result).length() > 0);
		return screen;
	}

	@Test
	public void hot7ListsSevenTopPairsFollowsTheDrawTimeAndShowsStatistics() throws Exception {
		Activity screen = shown("Hot 7");
		assertEquals("Pick 3 Hot 7", text(screen, R.id.listTitle));
		// Expects seven numbered lines, each a space, a digit, a period, a space, a two-digit
		// number and an x with a comma; only the last may lack its newline, and the actual text is
		// the failure message.
		assertTrue(text(screen, R.id.result), text(screen, R.id.result).matches("( \\d\\. \\d\\dx,\n){6} 7\\. \\d\\dx,\n?"));
		assertEquals(Draws.MIDDAY.get(0), text(screen, R.id.previousDrawNumber));
		// Switching to the evening draws changes the previous draw shown to EVENING.get(0).
		Draws.drawTime(screen, 1);
		assertEquals(Draws.EVENING.get(0), text(screen, R.id.previousDrawNumber));

		Draws.menuItem(screen, R.id.stat);
		StatActivity stat = Draws.started(screen);
		// The statistics screen lists one row for each of the seven hot pairs.
		assertEquals(7, list(stat).getCount());
		Screens.press(screen, "Pattern Strategy");
		assertTrue(Draws.started(screen) instanceof PatternStrategyActivity);

		screen = shown("Hot Numbers");
		assertEquals("Pick 3 Hot Numbers", text(screen, R.id.listTitle));
	}

	@Test
	public void superHotGivesOneNumberPerPickAndOpensTheCashSystem() throws Exception {
		Activity screen = shown("Super Hot");
		// One line per digit position of a pick 3 number.
		assertEquals(3, text(screen, R.id.result).split("\n").length);
		Screens.press(screen, "Cash System");
		Activity cash = Draws.started(screen);
		// One digit of each top number, as box combinations.
		assertEquals("[04, 14, 24]", cash.getIntent().getStringArrayListExtra("data").toString());
		assertEquals("04, 14, 24", text(cash, R.id.data));
		assertEquals("Total = 8", text(cash, R.id.count));
		// Each combination is written on its own line, including the last, and their count matches
		// the total of 8.
		assertEquals("012\n014\n024\n044\n124\n144\n244\n444\n", text(cash, R.id.combinations));
	}

	@Test
	public void top34LeadsToPositionStrategyAndSuperWheels() throws Exception {
		Activity screen = shown("Top 34");
		// The Top 34 button opens a list titled Top 3 for pick 3.
		assertEquals("Pick 3 Top 3", text(screen, R.id.listTitle));
		Screens.press(screen, "Position Strategy");
		final PositionStrategyActivity positions = Draws.started(screen);
		// The position strategy list is filled later, so the wait is for its adapter to be set
		// before counting.
		Screens.waitFor(() -> list(positions).getAdapter() != null);
		assertTrue(list(positions).getCount() > 0);

		Screens.press(screen, "Super Wheels");
		Activity wheels = Draws.started(screen);
		assertEquals("4 Wheels", text(wheels, R.id.wheelTitle));
		((EditText) wheels.findViewById(R.id.wheelSuffix)).setText("12");
		Draws.menuItem(wheels, R.id.ok);
		assertEquals("Please enter at least 3 digits in the suffix field", ShadowToast.getTextOfLatestToast());
		((EditText) wheels.findViewById(R.id.wheelSuffix)).setText("123");
		Draws.menuItem(wheels, R.id.ok);
		final SuperWheelsResultActivity result = Draws.started(wheels);
		Screens.waitFor(() -> list(result).getAdapter() != null);
		// With the suffix 123, the result list has three rows.
		assertEquals(3, list(result).getCount());
		Draws.menuItem(result, R.id.stat);
		assertTrue(list(Draws.started(result)).getCount() > 0);
	}

	@Test
	public void luckyNumbersAddTheDerivedSuffixToTheTopNumbers() throws Exception {
		Activity screen = shown("Lucky Number");
		for (String line : text(screen, R.id.result).split("\n")) {
			// The regex drops everything up to the last period and space and the trailing comma,
			// leaving the number.
			String number = line.replaceAll(".*\\. (\\d+),", "$1");
			int top = Integer.parseInt(number.substring(0, 1));
			// The index is the line's leading digit minus one, so this reads only lines numbered 1
			// to 9.
			int index = Integer.parseInt(line.trim().substring(0, 1)) - 1;
			assertEquals(String.format("%02d", (top * (index + 7) + 3) % 100), number.substring(1));
		}
		Draws.menuItem(screen, R.id.stat);
		// The statistics screen from Lucky Number has three rows.
		assertEquals(3, list(Draws.started(screen)).getCount());
	}
}
