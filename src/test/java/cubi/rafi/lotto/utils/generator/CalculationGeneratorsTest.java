/*
 * Robolectric tests that check lottery calculations against small hand-made draw lists: box and
 * straight payouts from Game, the rows a FlashCountRowAdapter marks red from the odd/even indexes,
 * the order of sum matches, and the digits TopSubNumberGenerator returns for rank ranges.
 */
package cubi.rafi.lotto.utils.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cubi.rafi.lotto.adapter.FlashCountRowAdapter;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.entity.Game.GameType;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculationGeneratorsTest {

	@Test
	public void boxGamePaysForAnyOrderOfTheDigits() {
		// The box multiplier must be positive so that the next equality checks a real payout, not
		// zero equal to zero.
		int box = Game.getBox("112", PickType.pick3);
		assertTrue(box > 0);
		assertEquals(box, Game.getWiningProportion("112", "211", PickType.pick3, GameType.box));
		// 212 has two 2s and one 1, so it is not a reordering of 112.
		assertEquals(0, Game.getWiningProportion("112", "212", PickType.pick3, GameType.box));
		assertEquals(0, Game.getWiningProportion("112", "211", PickType.pick3, GameType.straight));
	}

	@Test
	public void flashCountOddAndEvenRowsAreTheRDrawsOfThatParity() {
		// Draws 0, 1 and 2 share two digits with the next draw; 123 is odd, 124 and 246 even.
		ArrayList<String> draws = new ArrayList<String>(Arrays.asList("123", "124", "246", "248", "355", "111"));
		assertEquals(Arrays.asList("123"), redRows(draws, "Odd"));
		assertEquals(Arrays.asList("124", "246"), redRows(draws, "Even"));
	}

	/**
	 * Builds the adapter from the generator's indexes for the given parity name and returns the
	 * rows it marked red.
	 */
	private static List<String> redRows(ArrayList<String> draws, String name) {
		FlashCountRowAdapter adapter = new FlashCountRowAdapter(RuntimeEnvironment.getApplication(), draws,
				OddEvenNumberRGenerator.getOddEvenStatsIndexes(draws, PickType.pick3, name), null);
		// Each row's view is built first, so the adapter has gone through every row before its red
		// numbers are read.
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.getView(i, null, null);
		return adapter.getRedNumbers();
	}

	@Test
	public void matchedSumsComeMostRecentFirst() {
		// Sum 15 matches twice (draws 2 and 3), sum 6 once but more recently (draw 0).
		List<AppearancePastDrawInfo> infos = MatchedDrawGenerator.generateSumMatch(Arrays.asList("123", "321", "555", "456", "654"));
		// Sum 6 comes first though it matched fewer times: order is by recency, not by count.
		assertEquals("6", infos.get(0).number);
		assertEquals("15", infos.get(1).number);
	}

	@Test
	public void topSubNumbersTurnRanksIntoDigits() {
		new Holder().initializeHolder(RuntimeEnvironment.getApplication());
		List<String> draws = new ArrayList<String>();
		String[] newest = {"777", "773", "733", "331", "115", "550", "002", "224", "446", "689"};
		// Repeating the ten draws three times keeps each digit's share, e.g. 7 appears 18 times
		// and 3 fifteen.
		for (int i = 0; i < 3; i++)
			draws.addAll(Arrays.asList(newest));
		// Single digits by rank 1 to 10: most drawn first, ties lowest digit first; rank 10 is 9.
		List<String> digits = new TopSubNumberGenerator(draws, PickType.pick3, 20, 1, 10).getNumbers(false);
		// Per block: 7 six times, 3 five, then 0, 1, 2, 4 and 5 three each in digit order, 6
		// twice, 8 and 9 once.
		assertEquals(Arrays.asList("7", "3", "0", "1", "2", "4", "5", "6", "8", "9"), digits);
		// Ranks of two digits give two digits, and the mirror doubles the first of each order.
		for (String number : new TopSubNumberGenerator(draws, PickType.pick3, 30, 2, 3).getNumbers(true))
			assertTrue(number, number.matches("(\\d)\\1\\d"));
	}
}
