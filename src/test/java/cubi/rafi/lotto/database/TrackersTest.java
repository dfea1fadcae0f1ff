/*
 * Checks how stored trackers take in new results, with a stub results server and the real database
 * classes. A number tracker for California is seeded, ResultLoaderService stores the newest draw,
 * TrackerService counts the track's 7 in that result, and TrackListActivity shows the updated
 * group totals. A second test has TrackersNotificationService store the latest evening draw for a
 * SuperSum tracker, while a tracker with no states is passed over.
 */
package cubi.rafi.lotto.database;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.activity.tracker.TrackListActivity;
import cubi.rafi.lotto.entity.track.NumberTrack;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.service.ResultLoaderService;
import cubi.rafi.lotto.service.TrackerService;
import cubi.rafi.lotto.service.TrackersNotificationService;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.stubs.ResultsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The states of saved trackers get their latest results through ResultLoaderService; TrackerService
 * counts a track the result matches, and TrackListActivity shows the group's totals.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aMatchingResultIsCountedAndShownInTheGroupTotals() throws Exception {
		// The holder is initialized before the services run, since they are started without the
		// app's start-up.
		new Holder().initializeHolder(context);
		// California, 10 draws tracked so far; 7 appeared once, 5 draws into them.
		List<Track> tracks = Arrays.<Track>asList(new NumberTrack(0, "7", "", 5, 1));
		// get(1) is the id of the inserted state row, used below to read it back and to open its
		// list.
		long stateRankId = new TrackerDB(context).insertTracker(
				new Tracker(0, "Sevens", PickType.pick3, DrawTime.midday, null, Tracker.Type.Number, null),
				Arrays.asList(new StateTrack(0, 2, 10, "111", tracks, Collections.<TrackAppearance>emptyList()))).get(1);

		// The first line is the newest draw, 789, which contains the tracked 7.
		ResultsServer server = Draws.serve(Arrays.asList("CA/CAmidday3_f,2015-01-06,7 8 9", "CA/CAmidday3_f,2015-01-05,1 1 1"));
		Robolectric.buildService(ResultLoaderService.class).create().startCommand(0, 1);
		// Tracker counting waits until the loader has stored 789 for California, so it runs on the
		// new result.
		Screens.waitFor(() -> "789".equals(new ResultDB(context).getResult(2, PickType.pick3, DrawTime.midday).getResult()));
		server.stop();
		Robolectric.buildService(TrackerService.class).create().startCommand(0, 1);
		// The state row's last result becomes 789 once TrackerService has handled it.
		Screens.waitFor(() -> "789".equals(new TrackerDB(context).getStateTracks(stateRankId, Tracker.Type.Number).getLastResult()));

		Intent intent = new Intent(context, TrackListActivity.class).putExtra("_id", stateRankId).putExtra("state_id", 2)
				.putExtra("state_name", "CALIFORNIA").putExtra("pick_type", "pick3").putExtra("time", "midday")
				.putExtra("track_type", "Number");
		Activity screen = Screens.start(intent);
		// The ten draws tracked so far plus the new one give 11.
		assertEquals("Showing statistics for last 11 draws", text(screen, R.id.total));
		// The one earlier appearance of 7 plus the match in 789 gives 2.
		assertEquals("2 times", text(screen, R.id.groupTotal));
		assertEquals("5 draws", text(screen, R.id.groupAverage));
		// The latest appearance is the newest draw itself, 0 draws ago.
		assertEquals("0 draws ago", text(screen, R.id.grouplastAppeared));
		assertEquals("In 5 draws", text(screen, R.id.groupDue));
	}

	@Test
	public void trackerRefreshStoresTheLatestDraw() throws Exception {
		TrackerDB db = new TrackerDB(context);
		// A tracker left with no states is passed over.
		db.insertTracker(new Tracker(0, "None", PickType.pick3, DrawTime.evening, null, Tracker.Type.SuperSum, null),
				new ArrayList<StateTrack>());
		long stateTrackId = db.insertTracker(new Tracker(0, "Sums", PickType.pick3, DrawTime.evening, null, Tracker.Type.SuperSum, null),
				Arrays.asList(new StateTrack(0, 2, 0, null, new ArrayList<Track>(), new ArrayList<TrackAppearance>()))).get(1);
		// The later-dated line, 0 0 7, is listed second, yet it is the result expected to be
		// stored.
		ResultsServer server = Draws.serve(Arrays.asList("CA/CAdaily3_f,2015-01-04,7 8 9", "CA/CAdaily3_f,2015-01-05,0 0 7"));
		Robolectric.buildService(TrackersNotificationService.class).create().startCommand(0, 1);
		// The wait ends when any last result is stored; its value is checked after the server
		// stops.
		Screens.waitFor(() -> db.getStateTracks(stateTrackId, Tracker.Type.SuperSum).getLastResult() != null);
		server.stop();
		StateTrack stored = db.getStateTracks(stateTrackId, Tracker.Type.SuperSum);
		assertEquals("007", stored.getLastResult());
		assertEquals(3, stored.getTotal()); // two evening draws, stored plus one
	}
}
