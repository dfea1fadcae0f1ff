package cubi.rafi.lotto.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.service.TrackersNotificationService;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Draw results reach the lotto menu and the tracker refresh from the results server, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawResultsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ResultsServer server;

	@Before
	public void startServer() throws Exception {
		File draws = folder.newFile("draws.csv");
		Files.write(draws.toPath(), asList("CA/CAmidday3_f,2015-01-04,1 2 3", "CA/CAmidday3_f,2015-01-05,0 4 5",
				"CA/CAdaily3_f,2015-01-05,0 0 7", "CA/CAdaily3_f,2015-01-04,7 8 9"));
		server = ResultsServer.start(0, draws);
		System.setProperty("baseUrl", server.getUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("baseUrl");
	}

	private Activity menu(int stateId, PickType pickType) {
		Activity menu = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
				.putExtra("pickType", pickType).putExtra("state_id", stateId));
		Screens.waitFor(() -> menu.isFinishing() || menu.findViewById(R.id.mainViewContainer).getVisibility() == View.VISIBLE);
		return menu;
	}

	@Test
	public void menuLoadsMiddayAndEveningNewestFirst() {
		Activity menu = menu(2, PickType.pick3); // CALIFORNIA
		menu.findViewById(R.id.pastDraws).performClick();
		Intent past = shadowOf(menu).getNextStartedActivity();
		assertEquals(asList("007", "045", "789", "123"), past.getStringArrayListExtra("numbers"));
		assertEquals(asList("Mon, Jan 5, 2015 EVE", "Mon, Jan 5, 2015 MID", "Sun, Jan 4, 2015 EVE", "Sun, Jan 4, 2015 MID"),
				past.getStringArrayListExtra("dates"));
		assertEquals(asList("045", "123"), past.getStringArrayListExtra("numbers_midday"));
		assertEquals(asList("007", "789"), past.getStringArrayListExtra("numbers_evening"));
	}

	@Test
	public void menuClosesForAStateWithoutTheGameOrAServerDown() {
		Activity arizona = menu(0, PickType.pick4);
		assertEquals("Sorry. ARIZONA has no pick4 record.", ShadowToast.getTextOfLatestToast());
		assertTrue(arizona.isFinishing());

		server.stop();
		Activity california = menu(2, PickType.pick3);
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertTrue(california.isFinishing());
	}

	@Test
	public void trackerRefreshStoresTheLatestDraw() {
		TrackerDB db = new TrackerDB(RuntimeEnvironment.getApplication());
		long stateTrackId = db.insertTracker(new Tracker(0, "Sums", PickType.pick3, DrawTime.evening, null, Tracker.Type.SuperSum, null),
				asList(new StateTrack(0, 2, 0, null, new ArrayList<>(), new ArrayList<>()))).get(1);
		Robolectric.buildService(TrackersNotificationService.class).create().startCommand(0, 1);
		Screens.waitFor(() -> db.getStateTracks(stateTrackId, Tracker.Type.SuperSum).getLastResult() != null);
		StateTrack stored = db.getStateTracks(stateTrackId, Tracker.Type.SuperSum);
		assertEquals("007", stored.getLastResult());
		assertEquals(3, stored.getTotal()); // two evening draws, stored plus one
	}
}
