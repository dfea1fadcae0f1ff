/*
 * Robolectric tests for the cash4life app. The menu tests point the app at a local ResultsServer
 * through the baseUrlYear system property, start the menu activity, and wait for it to load. The
 * hit tests open HitActivity directly and type lines into its text box. Screens helpers press
 * buttons, wait for a condition and fetch the next started activity. The @After method stops the
 * server and clears the property so no state carries into the next test.
 */
package cubi.rafi.procash4life;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The cash4life app: its start loads its own draws into the big games menu; its hit screens.
 */
@RunWith(RobolectricTestRunner.class)
public class Cash4LifeTest {

	/**
	 * Application context used to build each test's intent.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by start(), so it stays null in the tests that open HitActivity directly.
	 */
	private ResultsServer server;

	/** Starts the app on this page of a results stand-in, on a free port, that serves these draws. */
	private Activity start(String page, File... draws) throws Exception {
		// Port 0 takes a free port, so the address is read back through getUrl(). The server
		// answers only the "year" and "ten" pages; any other page, such as "none", gets a 404.
		server = ResultsServer.start(0, draws);
		// Set before the menu activity starts, so the address is in place when the app loads its
		// draws.
		System.setProperty("baseUrlYear", server.getUrl() + "/new-jersey/cash4life/" + page);
		return Screens.start(new Intent(app, Cash5MenuActivity.class));
	}

	@After
	public void stop() {
		// Guards the tests that never started a server.
		if (server != null)
			server.stop();
		System.clearProperty("baseUrlYear");
	}

	@Test
	public void startLoadsTheDrawsIntoTheMenuWithoutRankCalculatorAndHot20() throws Exception {
		// Ten draws, oldest first: the menu gets them newest first.
		List<String> lines = new ArrayList<String>();
		for (int day = 1; day <= 10; day++)
			lines.add("new-jersey/cash4life,2015-01-" + (day + 10) + "," + day + " 16 26 36 60 4");
		Activity menu = start("year", Draws.file(lines));
		// Polls until the progress container is no longer VISIBLE (0), meaning the load has
		// finished.
		Screens.waitFor(() -> menu.findViewById(R.id.progressContainer).getVisibility() != 0);
		String shown = Screens.describe(menu);
		assertTrue(shown, shown.startsWith("== CASH4LIFE =="));
		assertTrue(shown.contains("[Cash Ball Frequency]"));
		assertFalse(shown.contains("Rank Calculator"));
		assertFalse(shown.contains("Hot 20"));
		Screens.press(menu, "Past Draws");
		Intent past = shadowOf(menu).getNextStartedActivity();
		// Day 1 to 10 become Jan 11 to 20, so the newest draw is Jan 20, a Tuesday, starting with
		// 10, and the next is Jan 19, starting with 9.
		assertEquals(Arrays.asList("10 16 26 36 60 4", "9 16 26 36 60 4"), past.getStringArrayListExtra("numbers").subList(0, 2));
		assertEquals(Arrays.asList("Tue, Jan 20, 2015", "Mon, Jan 19, 2015"), past.getStringArrayListExtra("dates").subList(0, 2));
		Screens.press(menu, "Frequency");
		// The frequency list has 60 rows, matching main balls 1 to 60.
		assertEquals(60, ((ListView) Screens.next(menu).findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void startWithoutResultsToastsAndCloses() throws Exception {
		// A page the stand-in does not serve.
		Activity menu = start("none");
		// With a 404 there are no draws, and the test waits until the menu is finishing before
		// reading the toast.
		Screens.waitFor(menu::isFinishing);
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hitAndHot5CountADrawWhoseFiveBallsComeOutWithoutItsCashBall() throws Exception {
		// Ten draws of 10 20 30 40 50 with Cash Ball 1, then the same balls with Cash Ball 4.
		List<String> lines = new ArrayList<String>();
		for (int day = 1; day <= 11; day++)
			lines.add("new-jersey/cash4life,2015-01-" + (day + 10) + ",10 20 30 40 50 " + (day > 10 ? 4 : 1));
		Activity menu = start("year", Draws.file(lines));
		Screens.waitFor(() -> menu.findViewById(R.id.progressContainer).getVisibility() != 0);
		for (String button : new String[] {"Hit", "Hot 5"}) {
			Screens.press(menu, button);
			Activity hit = Screens.next(menu);
			// Counting fills the text later, so the test waits before asserting.
			Screens.waitFor(() -> text(hit, R.id.textview).startsWith("Total counts"));
			assertTrue(button, text(hit, R.id.textview).startsWith("Total counts: 1\n"));
		}
	}

	@Test
	public void hitMarksTheLinesWhoseBallsAllComeOutInTheNextTen() {
		Activity hit = Screens.start(new Intent(app, HitActivity.class));
		EditText lines = (EditText) hit.findViewById(R.id.textview);
		// The first line's 1 comes again only inside 10 and in the "came out 1" of the line below.
		lines.setText("1 2 8\n" + String.join("\n", Collections.nCopies(11, "2 8 10")));
		Screens.press(hit, "Count");
		Activity result = Screens.next(hit);
		String counted = text(result, R.id.textview);
		assertTrue(counted, counted.startsWith("Total counts: 1\n"));
		assertTrue(counted.contains("2 8 10 came out 1"));
		assertFalse(counted.contains("1 2 8 came out"));
		Screens.press(result, "Next");
		assertTrue(text(result, R.id.textview).contains("2 8 10 showing counts"));

		// Counting again counts afresh.
		Screens.press(hit, "Count");
		// A second Count gives 1 again, not 2.
		assertTrue(text(Screens.next(hit), R.id.textview).startsWith("Total counts: 1\n"));
	}

	@Test
	public void hitNeedsElevenLines() {
		Activity hit = Screens.start(new Intent(app, HitActivity.class));
		((EditText) hit.findViewById(R.id.textview)).setText("1 2 3\n4 5 6");
		Screens.press(hit, "Count");
		assertEquals(" Plese enter atleast 11 lines", ShadowToast.getTextOfLatestToast());
		// No activity started, so next returns null.
		assertEquals(null, Screens.next(hit));
	}
}
