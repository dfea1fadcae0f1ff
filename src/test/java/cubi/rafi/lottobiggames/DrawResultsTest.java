package cubi.rafi.lottobiggames;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cubi.rafi.Screens;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The big games start loads the year of draws from the results server and hands it to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawResultsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ResultsServer server;

	@Before
	public void startServer() throws Exception {
		File draws = folder.newFile("draws.csv");
		Files.write(draws.toPath(), asList("biggames/main,2015-01-03,1 2 3 4 5 6", "biggames/main,2015-01-05,10 20 30 40 50 26"));
		server = ResultsServer.start(0, draws);
		System.setProperty("baseUrlYear", server.getUrl() + "/biggames/main/year");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("baseUrlYear");
	}

	private Activity start() {
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.waitFor(main::isFinishing);
		return main;
	}

	@Test
	public void startHandsTheDrawsToTheMenuNewestFirst() {
		Intent menu = shadowOf(start()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(asList("10 20 30 40 50 26", "1 2 3 4 5 6"), menu.getStringArrayListExtra("numbers"));
		assertEquals(asList("Mon, Jan 5, 2015", "Sat, Jan 3, 2015"), menu.getStringArrayListExtra("dates"));
	}

	@Test
	public void startWithTheServerDownTellsAndCloses() {
		server.stop();
		Activity main = start();
		assertTrue(main.isFinishing());
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
