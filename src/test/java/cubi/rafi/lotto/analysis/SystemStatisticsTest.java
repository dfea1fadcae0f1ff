/*
 * Robolectric tests that open analysis screens by their button text through Draws, then compare
 * the shown text, list rows and clipboard with the same generator classes run directly on
 * Draws.MIDDAY and Draws.EVENING. Each expected value comes from the generator itself, so these
 * tests check how each screen is wired to its generator, not the statistics.
 * Draws.drawTime(screen, 1) switches a screen to the draw time whose data is Draws.EVENING, and
 * Copy menu items are checked by reading the clipboard back.
 */
package cubi.rafi.lotto.analysis;

import static cubi.rafi.Screens.clipboard;
import static cubi.rafi.Screens.text;
import static cubi.rafi.lotto.analysis.Draws.lines;
import static cubi.rafi.lotto.analysis.Draws.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.RankStatisticsActivity;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.FiveTimesGenerator;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.OddEvenGenerator;
import cubi.rafi.lotto.utils.generator.OddEvenNumberRGenerator;
import cubi.rafi.lotto.utils.generator.Straight4LifeGenerator;
import cubi.rafi.lotto.utils.generator.SuperFlashbackSystemGenerator;
import cubi.rafi.lotto.utils.generator.TimesStraightPatternGenerator;
import cubi.rafi.lotto.utils.generator.WheelGenerator;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mills 3, straight and wheel strategy, rank, double and odd/even statistics, flash count and the draw-based systems. */
@RunWith(RobolectricTestRunner.class)
public class SystemStatisticsTest {

	@After
	public void stop() {
		// JUnit runs this after every test, including those that fail, so each test starts from
		// what Draws.stop leaves behind.
		Draws.stop();
	}

	@Test
	public void mills3PrefixesTheTopThreeBallsToTheHotRanks() throws Exception {
		Activity screen = Draws.open("Mills 3");
		// The result is waited for rather than read at once; splitting it before it is filled
		// would give one empty line and fail the count below.
		Screens.waitFor(() -> text(screen, R.id.result).length() > 0);
		// The expected ranks come from the first ten midday draws, the same slice the screen is
		// checked against by default.
		List<BallRank> top = new MillsBallRankGenerator(PickType.pick3, Draws.MIDDAY.subList(0, 10)).getBallRanks();
		String[] result = text(screen, R.id.result).split("\n");
		assertEquals(21, result.length);
		assertTrue(result[0].startsWith("" + top.get(0).getBall()));
		assertTrue(result[20].startsWith("" + top.get(2).getBall()));
		// The optional s accepts both the singular and the plural total, such as one time or 12
		// times.
		assertTrue(text(screen, R.id.total).matches("\\d+ times?"));
		Draws.menuItem(screen, R.id.copy);
		assertEquals(text(screen, R.id.result), clipboard());

		// The clipboard still holds the midday result, so the wait ends once the evening result
		// has replaced it on screen.
		Draws.drawTime(screen, 1);
		Screens.waitFor(() -> !text(screen, R.id.result).equals(clipboard()));
		top = new MillsBallRankGenerator(PickType.pick3, Draws.EVENING.subList(0, 10)).getBallRanks();
		assertTrue(text(screen, R.id.result).startsWith("" + top.get(0).getBall()));
	}

	@Test
	public void straightStrategyShowsTheOrderOfEveryDraw() throws Exception {
		Activity screen = Draws.open("Straight Strategy");
		TimesStraightPatternGenerator expected = new TimesStraightPatternGenerator(
				MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(Draws.both()));
		expected.generate();
		assertEquals(expected.getStraightPatternAsString(), text(screen, R.id.pattern));
		assertTrue(rows(screen).startsWith("Ascending\n"));
		Screens.press(screen, "Help");
		// Help shows a dialog, and the test reads only a fixed phrase from it.
		assertTrue(Draws.dialog().contains("how the numbers that came out straight were ordered"));
	}

	@Test
	public void wheelStrategyBuildsTheChosenWheelFromTheLast25Draws() throws Exception {
		Activity screen = Draws.open("Wheel Strategy");
		// The default wheel is getWheel(4) over the last 25 midday draws; the screen's name field
		// shows the wheel itself.
		assertEquals(new WheelGenerator(Draws.MIDDAY.subList(0, 25), PickType.pick3).getWheel(4), text(screen, R.id.name));
		((Spinner) screen.findViewById(R.id.wheelSelector)).setSelection(2);
		// Position 2 of the selector is expected to hold the wheel of 6, whose text is six
		// characters long, so the wait ends when the name reaches that length.
		Screens.waitFor(() -> text(screen, R.id.name).length() == 6);
		assertEquals(new WheelGenerator(Draws.MIDDAY.subList(0, 25), PickType.pick3).getWheel(6), text(screen, R.id.name));
	}

	@Test
	public void rankStatisticsSwitchesBetweenTheLastTenAndTheYear() throws Exception {
		RankStatisticsActivity screen = Draws.open("Rank Statistics");
		List<BallRank> ten = new MillsBallRankGenerator(PickType.pick3, Draws.MIDDAY.subList(0, 10)).getBallRanks();
		// The list lives inside the fragment container, so it is looked up through that container
		// and not directly on the screen.
		ListView list = screen.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
		// Only the frequency of the first ranked ball is compared, not the whole list.
		assertEquals(ten.get(0).getFrequency(), ((BallRank) list.getAdapter().getItem(0)).getFrequency());

		((RadioButton) screen.findViewById(R.id.rb_year)).setChecked(true);
		// The radio change takes effect only after pending work runs, so the list is read after
		// settling.
		Screens.settle();
		List<BallRank> year = new MillsBallRankGenerator(PickType.pick3, Draws.MIDDAY).getBallRanks();
		// The list is looked up again because the view shown after the switch may not be the one
		// held before it.
		list = screen.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
		assertEquals(year.get(0).getFrequency(), ((BallRank) list.getAdapter().getItem(0)).getFrequency());
	}

	@Test
	public void doubleStatisticsListsTheTenDoubles() throws Exception {
		Activity screen = Draws.open("Double Statistics");
		ListView list = screen.findViewById(android.R.id.list);
		// The adapter must hold exactly ten rows, one per double.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Group Details", text(screen, R.id.name));
	}

	@Test
	public void oddEvenStatShowsSixPatternsAndHighlightsTheChosenOne() throws Exception {
		Activity screen = Draws.open("Odd Even Stat");
		// The previous draw shown is element 0 of the midday list, which the tests treat as the
		// newest draw.
		assertEquals(Draws.MIDDAY.get(0), text(screen, R.id.previousDrawNumber));
		assertEquals("EOE Statistics", text(screen, R.id.heading));
		// The sixth statistics view lists the OOO pattern first, though the heading says EOE.
		assertTrue(Screens.texts(screen.findViewById(R.id.stat_6_view)).startsWith("OOO\n"));

		// Choosing the second statistics view from the menu changes the heading to OEO and selects
		// the set that red copy uses.
		Draws.menuItem(screen, R.id.stat_2_view);
		assertEquals("OEO Statistics", text(screen, R.id.heading));
		Draws.menuItem(screen, R.id.red_copy);
		List<String> oeo = new ArrayList<String>();
		// The expected copy is each midday draw at an index that OddEvenGenerator marks red for
		// OEO, kept in list order.
		for (int i : OddEvenGenerator.getRedIndexes(new ArrayList<String>(Draws.MIDDAY), "OEO")) {
			oeo.add(Draws.MIDDAY.get(i));
		}
		// Copied draws are joined by newlines, so the clipboard must equal the joined list
		// exactly.
		assertEquals(StringUtils.getCollectionAsString(oeo, "\n"), clipboard());

		Draws.drawTime(screen, 1);
		// After switching to the evening draws, plain Copy gives every evening draw, not only the
		// highlighted ones.
		Draws.menuItem(screen, R.id.copy);
		assertEquals(StringUtils.getCollectionAsString(Draws.EVENING, "\n"), clipboard());
	}

	@Test
	public void flashCountHighlightsTheSetChosenInTheMenu() throws Exception {
		Activity screen = Draws.open("Flash Count");
		assertEquals("Flash Count", text(screen, R.id.heading));
		assertTrue(Screens.texts(screen.findViewById(R.id.oddRView)).startsWith("Odd\n"));
		// Choosing the odd view in the menu makes red copy take the draws that
		// OddEvenNumberRGenerator marks as Odd.
		Draws.menuItem(screen, R.id.oddRView);
		Draws.menuItem(screen, R.id.red_copy);
		List<String> odd = new ArrayList<String>();
		for (int i : OddEvenNumberRGenerator.getOddEvenStatsIndexes(new ArrayList<String>(Draws.MIDDAY), PickType.pick3, "Odd")) {
			odd.add(Draws.MIDDAY.get(i));
		}
		assertEquals(StringUtils.getCollectionAsString(odd, "\n"), clipboard());

		// Choosing the five-times view moves the selection, and that set is copied with blue copy,
		// not red.
		Draws.menuItem(screen, R.id.fiveTimesView);
		Draws.menuItem(screen, R.id.blue_copy);
		List<String> five = new ArrayList<String>();
		for (int i : FiveTimesGenerator.getFiveTimestatsIndexes(new ArrayList<String>(Draws.MIDDAY))) {
			five.add(Draws.MIDDAY.get(i));
		}
		assertEquals(StringUtils.getCollectionAsString(five, "\n"), clipboard());
	}

	@Test
	public void drawSystemsBuildTheirNumbersFromTheLatestDraw() throws Exception {
		Activity goldmine = Draws.open("Goldmine System");
		// Goldmine is checked on the evening draws, so the latest draw passed to the generator is
		// EVENING.get(0).
		Draws.drawTime(goldmine, 1);
		ArrayList<String> expected = FiveTimesGenerator.generateSystemNumbers(new ArrayList<String>(Draws.EVENING), PickType.pick3, Draws.EVENING.get(0));
		// When the generator gives no numbers, the screen shows a single No draws. row instead of
		// an empty list.
		assertEquals(lines(expected.isEmpty() ? List.of("No draws.") : expected), rows(goldmine));
		assertTrue(Screens.texts(goldmine.findViewById(R.id.redBox)).startsWith("Red Numbers\n"));

		Activity flashback = Draws.open("Super Flashback System");
		// Super Flashback takes only the newest midday draw, not the history.
		expected = SuperFlashbackSystemGenerator.generateSystemNumbers(Draws.MIDDAY.get(0), PickType.pick3);
		assertEquals(lines(expected), rows(flashback));
		Draws.menuItem(flashback, R.id.red_copy);
		List<String> red = new ArrayList<String>();
		for (String number : expected) {
			// A system number counts as red when it shares at least two digits with the newest
			// midday draw, as DigitMatcher counts them.
			if (new cubi.rafi.lotto.utils.DigitMatcher(Draws.MIDDAY.get(0), number).getNumberOfCommonDigits() >= 2) {
				red.add(number);
			}
		}
		assertEquals(StringUtils.getCollectionAsString(red, "\n"), clipboard());

		Activity straight = Draws.open("Straight 4 Life");
		// Straight 4 Life takes both the whole midday history and its newest draw.
		expected = Straight4LifeGenerator.generateSystemNumbers(new ArrayList<String>(Draws.MIDDAY), PickType.pick3, Draws.MIDDAY.get(0));
		assertEquals(lines(expected), rows(straight));
		// This screen hides its statistics box, unlike the Goldmine screen, which shows red
		// numbers.
		assertEquals(View.GONE, straight.findViewById(R.id.statBox).getVisibility());
		Draws.menuItem(straight, R.id.copy);
		assertEquals(StringUtils.getCollectionAsString(expected, "\n"), clipboard());
	}
}
