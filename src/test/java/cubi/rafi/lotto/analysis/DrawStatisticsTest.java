/*
 * Checks the draw-statistics screens reached from the Pick 3 menu against the generators behind
 * them. Each expected value is recomputed from the same fixed draws in Draws. Most tests open a
 * screen and may switch the action-bar draw time (0 Midday, 1 Evening, 2 both). They then compare
 * list sizes or first rows with what MillsBallRankGenerator, MostProbableNumberGenerator,
 * PreviousDrawStrategyGenerator or MatchedDrawGenerator produce. Input screens are also given bad
 * text, to check the toast and that the list stays as it was.
 */
package cubi.rafi.lotto.analysis;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.MostProableNumberPatternActivity;
import cubi.rafi.lotto.activity.MostProbablePastDrawInfoActivity;
import cubi.rafi.lotto.activity.NumberFrequencyActivity;
import cubi.rafi.lotto.activity.PastDrawsActivity;
import cubi.rafi.lotto.activity.PatternStrategyActivity;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MatchedDrawGenerator;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.PreviousDrawStrategyGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.BallRank;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Frequency, past draws, strategy key, skip pattern, lucky pick, previous draw, matched draws and sums. */
@RunWith(RobolectricTestRunner.class)
public class DrawStatisticsTest {

	/**
	 * After every test the server is stopped and baseUrl cleared, so each test's menu() serves its
	 * own draws.
	 */
	@After
	public void stop() {
		Draws.stop();
	}

	/**
	 * Returns the adapter rather than the ListView that Draws.list gives, so getCount and getItem
	 * read the data behind the list.
	 */
	private static ListAdapter list(Activity screen) {
		return ((ListView) screen.findViewById(android.R.id.list)).getAdapter();
	}

	@Test
	public void frequencyRanksTheLastTenDrawsOfTheChosenTime() throws Exception {
		NumberFrequencyActivity screen = Draws.open("Frequency");
		// The screen ranks only the ten newest draws of the chosen time, so the expected ranks are
		// built from the same ten.
		List<BallRank> midday = new MillsBallRankGenerator(PickType.pick3, Draws.MIDDAY.subList(0, 10)).getBallRanks();
		assertEquals(10, list(screen).getCount());
		assertEquals(midday.get(0).getBall(), ((BallRank) list(screen).getItem(0)).getBall());

		Draws.drawTime(screen, 1);
		List<BallRank> evening = new MillsBallRankGenerator(PickType.pick3, Draws.EVENING.subList(0, 10)).getBallRanks();
		assertEquals(evening.get(0).getBall(), ((BallRank) list(screen).getItem(0)).getBall());
		assertEquals(evening.get(0).getFrequency(), ((BallRank) list(screen).getItem(0)).getFrequency());
		assertEquals(3, screen.getSupportActionBar().getNavigationItemCount());
		Draws.drawTime(screen, 2);
		// With both times, the ten newest draws are five evening and five midday draws
		// interleaved, evening first, in the order both() builds them.
		List<BallRank> both = new MillsBallRankGenerator(PickType.pick3, Draws.both().subList(0, 10)).getBallRanks();
		assertEquals(both.get(0).getBall(), ((BallRank) list(screen).getItem(0)).getBall());
		assertEquals(both.get(0).getFrequency(), ((BallRank) list(screen).getItem(0)).getFrequency());

		Draws.menuItem(screen, R.id.help);
		assertTrue(Draws.dialog().contains(screen.getString(R.string.helpNumberFrequency)));
	}

	@Test
	public void pastDrawsFilterARangeAndRejectNonNumbers() throws Exception {
		PastDrawsActivity screen = Draws.open("Past Draws");
		// Past Draws lists both times, 40 + 40 = 80 rows.
		assertEquals(80, list(screen).getCount());
		((EditText) screen.findViewById(R.id.from)).setText("3");
		((EditText) screen.findViewById(R.id.to)).setText("5");
		Screens.press(screen, "Filter");
		// The range is 1-based and inclusive: 3 to 5 gives three rows, and the first is
		// both().get(2), the third-newest draw.
		assertEquals(3, list(screen).getCount());
		assertEquals(Draws.both().get(2), list(screen).getItem(0));

		((EditText) screen.findViewById(R.id.to)).setText("x");
		Screens.press(screen, "Filter");
		assertEquals("Please enter a valid range", ShadowToast.getTextOfLatestToast());
		// A bound that is not a number leaves the previous filter in place, still three rows.
		assertEquals(3, list(screen).getCount());
	}

	@Test
	public void strategyKeyTurnsRanksIntoDigits() throws Exception {
		Activity screen = Draws.open("Strategy Key");
		List<BallRank> ranks = new MillsBallRankGenerator(PickType.pick3, Draws.MIDDAY.subList(0, 10)).getBallRanks();
		((EditText) screen.findViewById(R.id.input)).setText("1-2-3");
		Draws.menuItem(screen, R.id.ok);
		// Ranks 1, 2 and 3 map to ranks.get(0), get(1) and get(2) of the ten newest midday draws.
		// The dialog must contain their balls written one after another.
		assertTrue(Draws.dialog(), Draws.dialog().contains("" + ranks.get(0).getBall() + ranks.get(1).getBall() + ranks.get(2).getBall()));
	}

	@Test
	public void skipPatternShowsKeysThenTheirPatternsAndPastDrawInfo() throws Exception {
		PatternStrategyActivity screen = Draws.open("Skip Pattern");
		// Keys come from the 25 newest midday draws, a wider window than the ten used for
		// frequency.
		MostProbableNumberGenerator keys = new MostProbableNumberGenerator(Draws.MIDDAY.subList(0, 25), PickType.pick3);
		assertEquals("PICK3 MIDDAY", text(screen, R.id.info));
		// The screen spaces out the key's digits, so the spaces are removed before the comparison.
		assertEquals(keys.generate(0), text(screen, R.id.number1).replace(" ", ""));
		assertEquals(10, list(screen).getCount());

		Draws.menuItem(screen, R.id.pattern);
		MostProableNumberPatternActivity patterns = Draws.started(screen);
		assertTrue(list(patterns).getCount() > 0);

		Draws.menuItem(screen, R.id.pastDrawInfo);
		MostProbablePastDrawInfoActivity info = Draws.started(screen);
		assertTrue(((ListView) info.findViewById(R.id.singlePastDrawInfo)).getAdapter().getCount() > 0);
	}

	@Test
	public void luckyPickShowsThreeDigits() throws Exception {
		Activity menu = Draws.menu();
		Screens.press(menu, "Lucky Pick");
		// (?s) lets the trailing .* match across the dialog's remaining lines after the three
		// digits.
		assertTrue(Draws.dialog(), Draws.dialog().matches("(?s)Your Lucky Number Is\n\\d{3}\n.*"));
	}

	@Test
	public void previousDrawStrategyCountsRepeatsOfThePeriod() throws Exception {
		Activity screen = Draws.open("Previous Draw Strategy");
		((EditText) screen.findViewById(R.id.period)).setText("5");
		Screens.press(screen, "Filter");
		// This generator takes all 40 midday draws rather than a recent slice, and the due text is
		// computed against that count.
		AppearancePastDrawInfo expected = new PreviousDrawStrategyGenerator(Draws.MIDDAY).generate(5);
		assertEquals(expected.getTotalAppearedStr(), text(screen, R.id.total));
		assertEquals(expected.getDueStr(Draws.MIDDAY.size()), text(screen, R.id.due));
	}

	@Test
	public void matchedDrawsListMatchesWithDatesAndSumsFollowTheDrawTime() throws Exception {
		Activity screen = Draws.open("Matched Draws");
		List<AppearancePastDrawInfo> expected = MatchedDrawGenerator.generateNumberMatch(Draws.MIDDAY, PickType.pick3);
		assertEquals(expected.size(), list(screen).getCount());
		assertEquals("Group Details", text(screen, R.id.name));
		ListView list = screen.findViewById(android.R.id.list);
		list.performItemClick(null, 0, 0);
		// Tapping the first match opens a dialog headed by the dates on which it occurred.
		assertTrue(Draws.dialog().startsWith("Dates\n"));

		// Opening another menu entry restarts the server and the app, leaving the first screen
		// behind.
		screen = Draws.open("Matched Sum");
		Draws.drawTime(screen, 1);
		assertEquals(MatchedDrawGenerator.generateSumMatch(Draws.EVENING).size(), list(screen).getCount());
	}
}
