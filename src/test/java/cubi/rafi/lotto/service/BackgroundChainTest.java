package cubi.rafi.lotto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderScheduleReceiver;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderServiceReceiver;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.database.ResultDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.entity.track.NumberTrack;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.stubs.ResultsServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The schedule receiver starts the reminder, whose tick starts the result loader; the loaded
 * draw goes through the notification receiver to the services that settle the game and count the
 * tracker, each notifying.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundChainTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	/** Runs the service the app asked to start last, checking it is the expected one. */
	private ServiceController<?> run(Class<? extends android.app.Service> type) {
		Intent intent = app.getNextStartedService();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	private String titles() {
		StringBuilder sb = new StringBuilder();
		List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (Notification n : all) {
			sb.append(n.extras.getString(Notification.EXTRA_TITLE)).append(": ").append(n.extras.getString(Notification.EXTRA_TEXT)).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void aNewDrawSettlesTheGameAndCountsTheTrackerThroughTheChain() throws Exception {
		new Holder().initializeHolder(context);
		GameRecordDB games = new GameRecordDB(context);
		// A California game whose first result, 000, was seen by an earlier run.
		long game = games.insertGameRecord(new Game(0, Arrays.asList("456"), PickType.pick3, DrawTime.midday,
				Game.GameType.straight, "CALIFORNIA", 2, 1f, 0f, Game.Status.pending, null, null));
		games.updateResult(game, "000");
		List<Track> tracks = Arrays.<Track>asList(new NumberTrack(0, "456", "", 5, 1));
		new TrackerDB(context).insertTracker(new Tracker(0, "Lucky", PickType.pick3, DrawTime.midday, null, Tracker.Type.Number, null),
				Arrays.asList(new StateTrack(0, 2, 10, "000", tracks, Collections.<TrackAppearance>emptyList())));
		ResultsServer server = Draws.serve(Arrays.asList("CA/CAmidday3_f,2015-01-06,4 5 6", "CA/CAmidday3_f,2015-01-05,0 0 0",
				"CA/CAdaily4_f,2015-01-06,1 2 3 4"));

		context.sendBroadcast(new Intent(context, ResultLoaderScheduleReceiver.class));
		Screens.settle();
		ServiceController<?> reminder = run(ReminderService.class);
		Notification running = shadowOf(reminder.get()).getLastForegroundNotification();
		assertEquals("Lotto Pick 3 & 4 Notification Is Running", running.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Stop", running.actions[0].title);
		run(ResultLoaderService.class);
		Intent trackers = app.getNextStartedService();
		assertEquals(TrackersNotificationService.class.getName(), trackers.getComponent().getClassName());
		// The next tick comes within the update interval: nothing more is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// One step at a time: the notification goes once every load is done, so the pick 4 draw,
		// loaded last, is stored by then.
		for (long end = System.currentTimeMillis() + 10000; app.peekNextStartedService() == null && System.currentTimeMillis() < end;)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("1234", new ResultDB(context).getResult(2, PickType.pick4, DrawTime.midday).getResult());
		server.stop();
		run(NotificationService.class);
		run(TrackerService.class);
		Screens.waitFor(() -> games.getAllGames().get(0).getStatus() != Game.Status.pending);

		Game settled = games.getAllGames().get(0);
		assertEquals(Game.Status.won, settled.getStatus());
		assertEquals(900f, settled.getWiningAmount(), 0);
		Screens.waitFor(() -> titles().contains("Lucky"));
		assertTrue(titles(), titles().contains("Congratulations!: You won $900.0 pick3 midday in CALIFORNIA, Result is 456\n"));
		assertTrue(titles(), titles().contains("Lucky: Number 456 appeared in CALIFORNIA pick3 midday\n"));
		assertNull(app.getNextStartedService());

		// The Stop action stops the reminder.
		reminder.withIntent(shadowOf(running.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
		assertTrue(shadowOf(reminder.get()).isStoppedBySelf());

		// Nothing in the code sends to this receiver; what reaches it starts the loader.
		context.sendBroadcast(new Intent(context, ResultLoaderServiceReceiver.class));
		Screens.settle();
		assertEquals(ResultLoaderService.class.getName(), app.getNextStartedService().getComponent().getClassName());
	}
}
