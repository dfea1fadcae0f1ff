/*
 * Opens the pick 3 analysis menu from five California draws before each test and stops the server
 * after it. The test opens two system screens from that menu and checks what they build from the
 * latest draw. It then switches each screen to evening draws and copies its rows.
 */
package cubi.rafi.lotto.activity;

import static cubi.rafi.Screens.clipboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pick 3 menu's consecutive and double flash systems, opened from the menu with the
 * draws of the results server (California midday 123, 345, 112; evening 007, 789; newest first).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemScreensTest {

	/**
	 * Opened again before each test, so screens started from it are fresh.
	 */
	private Activity menu;

	@Before
	public void openMenu() throws Exception {
		menu = Draws.menu(Arrays.asList("CA/CAmidday3_f,2015-01-06,1 2 3", "CA/CAmidday3_f,2015-01-05,3 4 5",
				"CA/CAmidday3_f,2015-01-04,1 1 2", "CA/CAdaily3_f,2015-01-06,0 0 7", "CA/CAdaily3_f,2015-01-05,7 8 9"));
	}

	@After
	public void stopServer() {
		Draws.stop();
	}

	private Activity open(String button) {
		Screens.press(menu, button);
		return Screens.next(menu);
	}

	private static String texts(Activity screen, int id) {
		return Screens.texts(screen.findViewById(id));
	}

	@Test
	public void systemScreensShowTheirGeneratorsForTheLatestDraw() {
		Activity consecutive = open("Consecutive System");
		assertTrue(consecutive instanceof ConsecutiveSystemActivity);
		// The consecutive system lists 123 and 345, the two newest midday draws.
		assertEquals("123\n345\n", texts(consecutive, android.R.id.list));
		assertTrue(texts(consecutive, R.id.statStraight), texts(consecutive, R.id.statStraight).startsWith("Straight\nAppeared 2 times\n"));

		Activity flash = open("Double Flash System");
		// 123, the newest midday draw, is the base of the flash list.
		assertEquals("123\n", texts(flash, R.id.previousDrawNumber));
		assertEquals("112\n113\n122\n223\n133\n233\n", texts(flash, android.R.id.list));
		assertTrue(texts(flash, R.id.statBox).startsWith("Single to Double\n"));

		// The draw-time list recomputes for the evening draws; Copy takes the rows.
		Draws.drawTime(consecutive, 1);
		// Draw-time position 1 is evening, so the base becomes 007.
		assertEquals("007\n", texts(consecutive, R.id.previousDrawNumber));
		Draws.menuItem(consecutive, R.id.copy);
		// Copy writes each row followed by a comma; the row here is 789, the older evening draw.
		assertEquals("789,\n", clipboard());
		Draws.drawTime(flash, 1);
		// From 007 the flash system gives 007 and 077.
		assertEquals("007\n077\n", texts(flash, android.R.id.list));
		Draws.menuItem(flash, R.id.copy);
		assertEquals("007,\n077,\n", clipboard());
	}
}
