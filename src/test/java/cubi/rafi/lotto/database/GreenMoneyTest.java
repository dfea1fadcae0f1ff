/*
 * Stores a Green Money tracker with one California state row, runs TrackersNotificationService
 * twice against a stub results server, and checks that only one system row is kept for the newest
 * draw. The stored draw result must equal the first of the 365 past draws that
 * GreenMoneyTrackListActivity reads for the same ids. Deleting through StateTrackListActivity must
 * then remove both the Green Money rows and the tracker.
 */
package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.activity.tracker.GreenMoneyTrackListActivity;
import cubi.rafi.lotto.activity.tracker.StateTrackListActivity;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.GreenMoney;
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
 * TrackersNotificationService stores a Green Money system and the past draws once per draw date,
 * however many runs see it; the tracker screen's Delete removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenMoneyTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void systemsAreStoredOncePerDrawDateAndDeletedWithTheTracker() throws Exception {
		new Holder().initializeHolder(context);
		// insertTracker returns the new tracker's id first and the id of its state row second.
		List<Long> ids = new TrackerDB(context).insertTracker(
				new Tracker(0, "Green", PickType.pick3, DrawTime.midday, null, Tracker.Type.GreenMoney, null),
				Arrays.asList(new StateTrack(0, 2, 0, null, Collections.<Track>emptyList(), Collections.<TrackAppearance>emptyList())));
		final int trackerId = ids.get(0).intValue();
		final int stateRankId = ids.get(1).intValue();

		// A year of generated draws.
		ResultsServer server = Draws.serve(Collections.<String>emptyList());
		final GreenMoneyDB db = new GreenMoneyDB(context);
		// The service runs twice on purpose; the second run sees the same newest draw and must not
		// add a second row.
		for (int run = 1; run <= 2; run++) {
			TrackersNotificationService service = Robolectric.buildService(TrackersNotificationService.class).create().startCommand(0, 1).get();
			// Each run is awaited until the service stops itself, so the two runs do not overlap.
			Screens.waitFor(() -> shadowOf(service).isStoppedBySelf());
		}
		server.stop();

		// Both runs saw the same newest draw.
		ArrayList<GreenMoney> stored = db.getGreenMoney(trackerId, stateRankId);
		assertEquals(1, stored.size());
		ArrayList<String> pastDraws = GreenMoneyTrackListActivity.getSystemNumbers(context, trackerId, stateRankId);
		assertEquals(365, pastDraws.size());
		// The stored system row belongs to the first of the past draws.
		assertEquals(pastDraws.get(0), stored.get(0).DRAW_RESULT);

		// The screen is found by the tracker id, passed as a long; the track type names the Green
		// Money kind.
		Intent intent = new Intent(context, StateTrackListActivity.class).putExtra("_id", (long) trackerId)
				.putExtra("name", "Green").putExtra("track_type", "GreenMoney");
		Activity screen = Screens.start(intent);
		Screens.press(screen, "Delete");
		// Delete asks for confirmation, and only Yes removes the data.
		Screens.press(screen, "Yes");
		assertEquals(0, db.getGreenMoney(trackerId, stateRankId).size());
		// No tracker is left afterward, so the delete reached the tracker too.
		assertEquals(0, new TrackerDB(context).getAllTrackers().size());
	}
}
