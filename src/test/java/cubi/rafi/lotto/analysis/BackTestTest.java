/*
 * Drives the Back Test screens through Robolectric on the fixed draws in Draws. Each test opens a
 * Pick 3 menu entry, picks a tab or draw time, types input, presses a menu item and follows the
 * screen that opens. The go helper chains tab, input and Go for the number, sum and pattern tabs.
 * Assertions check the intent extras passed on, list sizes that follow from 40 draws a time, and
 * the toasts or dialogs shown on bad input.
 */
package cubi.rafi.lotto.analysis;

import static org.junit.Assert.assertArrayEquals;
import static cubi.rafi.Screens.text;
import static cubi.rafi.lotto.analysis.Draws.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.NumberGeneratorActivity;
import cubi.rafi.lotto.activity.PatternGeneratorResultActivity;
import cubi.rafi.lotto.activity.RankCalculatorActivity;
import cubi.rafi.lotto.activity.TopRankActivity;
import cubi.rafi.lotto.activity.backtest.NumberBackTestResultActivity;
import cubi.rafi.lotto.activity.backtest.PatternBackTestResultActivity;
import cubi.rafi.lotto.activity.backtest.PreFilteredBackTestResultActivity;
import cubi.rafi.lotto.activity.backtest.SumBackTestResultActivity;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Back test tabs, rank back test, rank calculator, pre-filtered back test, pattern generator. */
@RunWith(RobolectricTestRunner.class)
public class BackTestTest {

	/**
	 * Runs after every test to stop the results server and clear the baseUrl property, so the next
	 * test's menu() starts a fresh one.
	 */
	@After
	public void stop() {
		Draws.stop();
	}

	/**
	 * Tab 0 leads to the number result, 1 to the sum result and 2 to the pattern result. The input
	 * goes into the back-test screen's shared number field before Go, and the screen that Go
	 * starts is returned.
	 */
	private static Activity go(SherlockFragmentActivity backTest, int tab, String input) {
		Draws.drawTime(backTest, tab);
		((EditText) backTest.findViewById(R.id.number)).setText(input);
		Draws.menuItem(backTest, R.id.go);
		return Draws.started(backTest);
	}

	@Test
	public void numberSumAndPatternTabsBackTestTheInputs() throws Exception {
		SherlockFragmentActivity backTest = Draws.open("Back Test");
		assertEquals(4, backTest.getSupportActionBar().getTabCount());
		// Pressing Go while the field is still empty must be refused with a toast instead of
		// starting a result screen.
		Draws.menuItem(backTest, R.id.go);
		assertEquals("Please input one or more numbers, each number in a seperate line", ShadowToast.getTextOfLatestToast());

		// Commas and line breaks both separate entries, so the input becomes three numbers; 011
		// and 048 are the two newest midday draws.
		Activity number = go(backTest, 0, "011, 048\n100");
		assertTrue(number instanceof NumberBackTestResultActivity);
		assertArrayEquals(new String[] { "011", "048", "100" }, number.getIntent().getStringArrayExtra("data"));
		// Alongside the typed numbers, the result screen receives all 40 midday draws, newest
		// first.
		assertEquals(Draws.MIDDAY, number.getIntent().getStringArrayListExtra("numbers_midday"));
		assertEquals("Number", text(number, R.id.name));
		assertEquals(3, list(number).getCount());
		assertEquals("Showing statistics for last 40 draws", text(number, R.id.groupCount));
		// Position 2 is Midday & Evening, so the window doubles from 40 to 80 draws.
		Draws.drawTime(number, 2);
		assertEquals("Showing statistics for last 80 draws", text(number, R.id.groupCount));
		Screens.press(number, "Wager Potential");
		assertTrue(Draws.dialog().startsWith("Wager Potential"));

		Activity sum = go(backTest, 1, "12");
		assertTrue(sum instanceof SumBackTestResultActivity);
		assertEquals("Sum", text(sum, R.id.name));

		Activity pattern = go(backTest, 2, "123");
		assertTrue(pattern instanceof PatternBackTestResultActivity);
		list(pattern).performItemClick(null, 0, 0);
		assertTrue(Draws.dialog().length() > 0);
	}

	@Test
	public void rankTabLeadsToTopRanksAndCombinations() throws Exception {
		SherlockFragmentActivity backTest = Draws.open("Back Test");
		// Tab 3 is the rank tab, and it lists one row for each draw of both times: 40 + 40 = 80.
		Draws.drawTime(backTest, 3);
		assertEquals(80, list(backTest).getCount());
		Draws.menuItem(backTest, R.id.topRanks);
		TopRankActivity topRanks = Draws.started(backTest);
		assertTrue(list(topRanks).getCount() > 0);
		Draws.menuItem(topRanks, R.id.combination);
		NumberGeneratorActivity combinations = Draws.started(topRanks);
		assertTrue(text(combinations, R.id.output).length() > 0);

		// Method 2 on pick 4 ranks: a pair sharing two parts gives the first's third part and the second.
		Intent pick4 = new Intent(combinations.getIntent()).putExtra("pickType", PickType.pick4).putParcelableArrayListExtra("data",
				new ArrayList<BoxRank>(Arrays.asList(new BoxRank(new int[] {1, 2, 3, 4}), new BoxRank(new int[] {1, 2, 5, 6}))));
		// The copied intent keeps the extras the top-rank screen sent and replaces only the pick
		// type and the two ranks before a new generator screen starts on them.
		Activity method2 = Screens.start(pick4);
		Draws.menuItem(method2, R.id.action_method_2);
		assertTrue(text(method2, R.id.output).contains("(1-2-3)(1-2-4) --> 3-1-2-4\n"));
	}

	@Test
	public void rankCalculatorRanksTheDrawsOfTheChosenTime() throws Exception {
		// Position 1 is Evening, so the calculator ranks the 40 evening draws, one row each.
		RankCalculatorActivity screen = Draws.open("Rank Calculator", 1);
		ListAdapter ranks = list(screen).getAdapter();
		assertEquals(40, ranks.getCount());
	}

	@Test
	public void preFilteredBackTestOpensAKeyOfTheSet() throws Exception {
		Activity sets = Draws.open("Pre-Filtered Back Test");
		assertEquals("Pick 3 Singles", list(sets).getAdapter().getItem(0));
		list(sets).performItemClick(null, 0, 0);
		Activity keys = Draws.started(sets);
		list(keys).performItemClick(null, 0, 0);
		// 36 singles hold a 0: the other two distinct digits come from 1-9, so 9 * 8 / 2 = 36.
		PreFilteredBackTestResultActivity result = Draws.started(keys);
		// The singles holding a 0.
		assertEquals(36, list(result).getCount());
	}

	@Test
	public void patternGeneratorMatchesRecentDrawsAndRejectsShortNumbers() throws Exception {
		// Position 1 picks Evening in the draw-time dialog that this menu button shows first.
		Activity screen = Draws.open("Pattern Generator", 1);
		// The draw-time picker offers the three times and sends the chosen one's draws.
		assertEquals("Midday\nEvening\nMidday & Evening\n", Screens.texts(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()));
		// The chosen time's 40 draws and dates travel as extras, and state_id 2 is the value
		// Draws.menu() writes into the default preferences.
		assertEquals(Draws.EVENING, screen.getIntent().getStringArrayListExtra("numbers"));
		assertEquals(40, screen.getIntent().getStringArrayListExtra("dates").size());
		assertEquals(DrawTime.evening, screen.getIntent().getSerializableExtra("drawTime"));
		assertEquals(PickType.pick3, screen.getIntent().getSerializableExtra("pickType"));
		assertEquals(2, screen.getIntent().getIntExtra("state_id", -1));
		// The pattern field starts out holding the newest evening draw, 007.
		assertEquals(Draws.EVENING.get(0), text(screen, R.id.pattern));
		Draws.menuItem(screen, R.id.go);
		PatternGeneratorResultActivity result = Draws.started(screen);
		assertTrue(text(result, R.id.lastDrawsCount).startsWith("Matching numbers = "));
		assertTrue(text(result, R.id.matchingNumbers).length() > 0);

		((EditText) screen.findViewById(R.id.pattern)).setText("12");
		// A two-digit pattern is refused with a toast instead of opening another result screen.
		Draws.menuItem(screen, R.id.go);
		assertEquals("Please enter a number containing 3 digits", ShadowToast.getTextOfLatestToast());
	}
}
