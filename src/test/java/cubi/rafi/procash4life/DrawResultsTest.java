package cubi.rafi.procash4life;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
 * The cash4life start loads its draws from the results server, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawResultsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ResultsServer server;

	@Before
	public void startServer() throws Exception {
		File draws = folder.newFile("draws.csv");
		Files.write(draws.toPath(), asList("new-jersey/cash4life,2015-01-04,1 2 3 4 5 1", "new-jersey/cash4life,2015-01-05,6 16 26 36 60 4"));
		server = ResultsServer.start(0, draws);
		System.setProperty("baseUrlYear", server.getUrl() + "/new-jersey/cash4life/year");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("baseUrlYear");
	}

	private Activity start() {
		Activity menu = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Cash5MenuActivity.class));
		Screens.waitFor(() -> menu.isFinishing() || menu.findViewById(R.id.mainViewContainer).getVisibility() == View.VISIBLE);
		return menu;
	}

	@Test
	public void startLoadsTheDrawsNewestFirst() {
		Activity menu = start();
		menu.findViewById(R.id.pastDraws).performClick();
		Intent past = shadowOf(menu).getNextStartedActivity();
		assertEquals(asList("6 16 26 36 60 4", "1 2 3 4 5 1"), past.getStringArrayListExtra("numbers"));
		assertEquals(asList("Mon, Jan 5, 2015", "Sun, Jan 4, 2015"), past.getStringArrayListExtra("dates"));
	}

	@Test
	public void startWithTheServerDownTellsAndCloses() {
		server.stop();
		Activity menu = start();
		assertTrue(menu.isFinishing());
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
	}
}
