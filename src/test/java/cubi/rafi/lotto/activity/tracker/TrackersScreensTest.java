/*
 * Serves California midday pick 3 draws from a stub results server and builds trackers through the
 * New Tracker screen and its state picker. The tests then check the lists, statistics,
 * notifications and system histories those trackers lead to. Each test starts with 40 served
 * draws. serveLines may replace the server mid-test, stopping the previous one first, and the
 * current server is stopped after each test. The background services are run by hand through
 * Robolectric service controllers, and the tests wait on views, the result database or
 * notification counts.
 */
package cubi.rafi.lotto.activity.tracker;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.FlashCountActivity;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.database.ResultDB;
import cubi.rafi.lotto.database.TrackerDB;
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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Trackers made from their screens on California midday pick 3 draws, what they show, and
 * what the background services make of them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Only one server runs at a time; serveLines swaps it and stop() ends the last one.
	 */
	private ResultsServer server;

	@Before
	public void start() throws Exception {
		// Holder is initialized with the application context before any screen opens.
		new Holder().initializeHolder(context);
		serve();
	}

	/** 40 draws, the newest ten all 123. */
	private static List<String> draws() {
		List<String> draws = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			// Index 0 is the newest draw. From index 10 on, each draw is (37i + 11) mod 1000,
			// padded to three digits; i = 10 gives 381.
			draws.add(String.format("%03d", i < 10 ? 123 : (i * 37 + 11) % 1000));
		}
		return draws;
	}

	private void serve(String... newer) throws Exception {
		serve(draws(), newer);
	}

	/** California's draws a day back from 2015-03-01, newest first, and the newer draws after them. */
	private void serve(List<String> draws, String... newer) throws Exception {
		serveLines(lines("CA/CAmidday3_f", draws, newer));
	}

	/** The series' lines of these draws, as serve takes them. */
	private static List<String> lines(String series, List<String> draws, String... newer) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < newer.length; i++) {
			// The first newer draw is dated furthest ahead. One newer draw is dated March 2; with
			// two, the first is March 3 and the second March 2.
			lines.add(series + "," + LocalDate.of(2015, 3, 1).plusDays(newer.length - i) + "," + newer[i]);
		}
		for (int i = 0; i < draws.size(); i++) {
			// Index i is dated i days before March 1. The regex puts a space after every character
			// but the last, so 123 becomes 1 2 3. Newer draws are added as given, so callers pass
			// them spaced.
			lines.add(series + "," + LocalDate.of(2015, 3, 1).minusDays(i) + "," + draws.get(i).replaceAll("(.)(?!$)", "$1 "));
		}
		return lines;
	}

	private void serveLines(List<String> lines) throws Exception {
		// Stops the running server first, so a replacement never leaves the old one running.
		if (server != null) {
			server.stop();
		}
		server = Draws.serve(lines);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** New Tracker on the list, a California midday pick 3 tracker with these values, saved. */
	private void newTracker(Activity list, String name, String values) {
		Screens.press(list, "New Tracker");
		Activity screen = Screens.next(list);
		((TextView) screen.findViewById(R.id.name)).setText(name);
		((RadioGroup) screen.findViewById(R.id.pickType)).check(R.id.pick3);
		((RadioGroup) screen.findViewById(R.id.drawTime)).check(R.id.midday);
		((TextView) screen.findViewById(R.id.ranks)).setText(values);
		// Select States starts the picker for a result, and its intent is peeked here so that the
		// result can be delivered back by hand.
		Screens.press(screen, "Select States");
		Intent forResult = shadowOf(screen).peekNextStartedActivityForResult().intent;
		Activity states = Screens.next(screen);
		// Clears every state, then checks the third row, which the later state lists show as
		// California.
		Screens.press(states, "Uncheck all");
		((ListView) states.findViewById(android.R.id.list)).getChildAt(2).findViewById(R.id.select).performClick();
		Screens.press(states, "OK");
		assertTrue(states.isFinishing());
		// Robolectric does not deliver the picker's result itself, so RESULT_OK is fed back to the
		// tracker screen.
		shadowOf(screen).receiveResult(forResult, Activity.RESULT_OK, null);
		assertEquals("1 states selected", text(screen, R.id.stateConut));
		Screens.press(screen, "Save");
		// Saving may finish in the background, so the test waits for the screen to close.
		Screens.waitFor(() -> screen.isFinishing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRankTrackerIsSavedListedCountedAndItsRanksTrackedAsNumbers() throws Exception {
		Activity list = Draws.start("Rank Tracker");
		assertEquals("Rank Tracker", list.getTitle());
		Screens.press(list, "New Tracker");
		// Saving with no state selected only warns, and the tracker screen stays open.
		Screens.press(Screens.next(list), "Save");
		assertEquals("Please select one or more states", ShadowToast.getTextOfLatestToast());
		newTracker(list, "Tops", "1-2-3\n9 9 9");
		// Reopened so that the list reads the saved tracker.
		list = Draws.start("Rank Tracker");
		assertEquals("Tops\n", Draws.rows(list));
		Screens.press(list, "Help");
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Track box ranks"));
		ShadowDialog.getLatestDialog().dismiss();

		Draws.tap(list, 0);
		Activity states = Screens.next(list);
		// The state list shows the name, the game, a delete button and the one state.
		assertEquals("Tops\npick3 midday\n[Delete]\nCALIFORNIA\n", Screens.texts(states.findViewById(android.R.id.content)));
		Draws.tap(states, 0);
		Activity tracks = Screens.next(states);
		// 1-2-3 shows as its first rank; the group is the two values.
		assertEquals("CALIFORNIA\nShowing statistics for last 40 draws\n8 times\n5 draws\n0 draws ago\nIn 5 draws\n[Numbers]\n",
				Screens.texts(tracks.findViewById(android.R.id.content)).replaceAll("(?s)\\[Numbers\\]\n.*", "[Numbers]\n"));
		ListView values = tracks.findViewById(android.R.id.list);
		// The two typed lines, 1-2-3 and 9 9 9, are two values.
		assertEquals(2, values.getCount());

		// The newest ten draws are all 123, so ranks 1, 2 and 3 are those digits.
		Screens.press(tracks, "Numbers");
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// One number per value, each followed by a comma.
		assertEquals("123,\n888,\n", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		Screens.press(tracks, "Track");
		Activity number = Screens.next(tracks);
		assertEquals("Number Tracker", number.getTitle());
		// Track carries these numbers into a Number Tracker's ranks field.
		assertEquals("123,\n888,\n", text(number, R.id.ranks));

		// A state whose draws fail to load is saved without them instead of holding the save.
		server.stop();
		newTracker(Draws.start("Rank Tracker"), "Offline", "1-2-3");
		// Both trackers are listed, including the one saved while the server was down.
		assertEquals("Offline\nTops\n", Draws.rows(Draws.start("Rank Tracker")));
	}

	@Test
	public void everyOtherTrackerTypeIsSavedFromItsScreen() {
		// Each type's name paired with what is typed into its ranks field; the field is left empty
		// where the type takes no values.
		String[][] types = { { "Sum Tracker", "6" }, { "Number Tracker", "123" }, { "Super Sum Tracker", "6" },
				{ "Straight 4 Life Tracker", "" }, { "Money 4 Life Tracker", "" }, { "Tynic Tracker", "" },
				{ "Red Numbers Tracker", "" }, { "DR System Tracker", "" }, { "Paid 4 Life Tracker", "" },
				{ "VP System Tracker", "" }, { "VP Doubles Tracker", "" }, { "Goldmine System Tracker", "" },
				{ "Double Flash System Tracker", "" } };
		for (String[] type : types) {
			newTracker(Draws.start(type[0]), "My " + type[0], type[1]);
			Activity list = Draws.start(type[0]);
			// The type is the failure message, so the report names the tracker type that broke.
			assertEquals(type[0], "My " + type[0] + "\n", Draws.rows(list));
		}

		// A run of the chain on the draws the trackers were made from counts nothing again.
		String counts = counts();
		// The loader fetches the latest draws, and the wait polls ResultDB for state 2, pick 3
		// midday, until a result is stored.
		Robolectric.buildService(ResultLoaderService.class).create().startCommand(0, 1);
		Screens.waitFor(() -> new ResultDB(context).getResult(2, PickType.pick3, DrawTime.midday).getResult() != null);
		// The tracker service then runs over the stored result, and settle lets its work finish.
		Robolectric.buildService(TrackerService.class).create().startCommand(0, 1);
		Screens.settle();
		assertEquals(counts, counts());
	}

	/** Each tracker's draw total and track counts. */
	private String counts() {
		TrackerDB db = new TrackerDB(context);
		StringBuilder sb = new StringBuilder();
		for (Tracker tracker : db.getAllTrackers()) {
			// Only the first state is read; each tracker this test makes has one state.
			StateTrack state = db.getStateTracks(tracker.getStateIds().get(0).first, tracker.getTrackerType());
			sb.append(tracker.getName()).append(' ').append(state.getTotal());
			for (Track track : state.getTrackValues()) {
				sb.append(' ').append(track.getCount());
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/** The tracker's one state, opened from the start screen. */
	private Activity system(String type) {
		Activity list = Draws.start(type);
		Draws.tap(list, 0);
		Activity states = Screens.next(list);
		Draws.tap(states, 0);
		return Screens.next(states);
	}

	/** Runs the tracker service the screen started and waits for the screen to reload. */
	private void refreshed(Activity screen) {
		// The start screen also starts the reminder.
		Intent service;
		// Started services are queued. Entries are dropped until the tracker notification
		// service's intent comes up.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(TrackersNotificationService.class.getName()));
		// Forced visible first, so the wait below ends only after the service's reload hides it.
		screen.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		// The service is built with the intent the screen started, so it runs with the same
		// extras.
		Robolectric.buildService(TrackersNotificationService.class, service).create().startCommand(0, 1);
		Screens.waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
	}

	// The notifications' clock stands still, so they are all posted in the same millisecond.
	@Test
	@Config(instrumentedPackages = "cubi.rafi.lotto.utils.view")
	public void aSystemTrackerNotifiesFiveDrawsBeforeItsLongestGap() throws Exception {
		// Consecutive draws share no digit, except the 3rd and 10th newest, each drawn again the
		// day before: red numbers last 2 draws ago, longest gap 7.
		List<String> draws = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			// Digits step by 3 mod 10: i = 0 gives 012, 1 gives 345, 2 gives 678. At i = 3 the
			// result would be 901, but 678 is repeated instead.
			draws.add(i == 3 || i == 10 ? draws.get(i - 1) : "" + (3 * i) % 10 + (3 * i + 1) % 10 + (3 * i + 2) % 10);
		}
		// Arkansas draws them with each digit d as 9 - d, the same red numbers.
		List<String> mirrored = new ArrayList<String>();
		for (String draw : draws) {
			String mirror = "";
			for (char d : draw.toCharArray()) {
				// '0' + '9' - d is the character for 9 - d, so 012 becomes 987.
				mirror += (char) ('0' + '9' - d);
			}
			mirrored.add(mirror);
		}
		List<String> lines = lines("CA/CAmidday3_f", draws);
		// Both states' lines go to the same server.
		lines.addAll(lines("AR/ARmiddaycash3_f", mirrored));
		serveLines(lines);
		// Saving the tracker already posts one notification, for California.
		newTracker(Draws.start("Red Numbers Tracker"), "Reds", "");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("CALIFORNIA   (PICK 3 - Red Numbers )", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Last 2 draws ago. Longest gap 7 draws.\n\n", notification.extras.getString(Notification.EXTRA_TEXT));
		// The notification opens FlashCountActivity with California's draws, newest first.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FlashCountActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(draws.get(0), open.getStringArrayListExtra("numbers").get(0));

		// The tracker service checks it again on its run, beside an Arkansas tracker: each
		// notification opens its own state's draws.
		new TrackerDB(context).insertTracker(new Tracker(0, "Arkansas reds", PickType.pick3, DrawTime.midday, null, Tracker.Type.RedNumbers, null),
				Arrays.asList(new StateTrack(0, 1, 0, null, new ArrayList<Track>(), new ArrayList<TrackAppearance>())));
		Robolectric.buildService(TrackersNotificationService.class).create().startCommand(0, 1);
		// Three notifications: the one posted on save stays, and the run adds California again
		// plus Arkansas.
		Screens.waitFor(() -> shadowOf(manager).size() == 3);
		List<String> opened = new ArrayList<String>();
		for (Notification shown : shadowOf(manager).getAllNotifications()) {
			opened.add(shown.extras.getString(Notification.EXTRA_TITLE) + " "
					+ shadowOf(shown.contentIntent).getSavedIntent().getStringArrayListExtra("numbers").get(0));
		}
		// Posted in the same millisecond, the notifications have no reliable order, so the list is
		// sorted before comparing.
		Collections.sort(opened);
		assertEquals(Arrays.asList("ARKANSAS   (PICK 3 - Red Numbers ) 987", "CALIFORNIA   (PICK 3 - Red Numbers ) 012",
				"CALIFORNIA   (PICK 3 - Red Numbers ) 012"), opened);
	}

	private static String shown(Activity screen, int id) {
		return Screens.texts(screen.findViewById(id));
	}

	@Test
	public void aGreenMoneySystemIsRefreshedWithANewDrawAndItsHitShownInTheHistory() throws Exception {
		// A green money system takes no values.
		newTracker(Draws.start("Green Money Tracker"), "Green", "");
		Activity system = system("Green Money Tracker");
		// The screen's reload only shows after the service it started has run.
		refreshed(system);
		assertTrue(shown(system, android.R.id.list).startsWith("Sun, Mar 1, 2015 MID\n123, 190, 057"));
		// Before the new draw, the full system has not been hit.
		assertTrue(shown(system, R.id.stat_2_view).startsWith("Full system\nAppeared 0 time\n"));

		// 190, in the full system made on March 1, is drawn on March 2.
		serve("1 9 0");
		// Refresh asks for the tracker service again, and refreshed runs it.
		Screens.press(system, "Refresh");
		refreshed(system);
		String rows = shown(system, android.R.id.list);
		assertTrue(rows, rows.startsWith("Mon, Mar 2, 2015 MID\n"));
		assertTrue(rows, rows.contains("Result - 190\n"));
		assertTrue(rows, rows.contains("Sun, Mar 1, 2015 MID\n"));
		// 190 hit the full system and the straight but not Money Green.
		assertTrue(shown(system, R.id.stat_1_view).startsWith("Money Green\nAppeared 0 time\n"));
		assertTrue(shown(system, R.id.stat_2_view).startsWith("Full system\nAppeared 1 time\n"));
		assertTrue(shown(system, R.id.stat_3_view).startsWith("Straight\nAppeared 1 time\n"));
		Screens.press(system, "Data analysis");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		Screens.press(system, "History");
		Activity history = Screens.next(system);
		assertEquals("Green Money History", history.getTitle());
		// The history lists only the hit: date, number and the parts it hit.
		assertEquals("Mon, Mar 2, 2015 MID\n190\n(Full - Straight)\n", shown(history, android.R.id.list));
	}

	@Test
	public void aPlatinumCashSystemIsRefreshedWithANewDrawAndItsHitShownInTheHistory() throws Exception {
		newTracker(Draws.start("Platinum Cash Tracker"), "Grey", "");
		Activity system = system("Platinum Cash Tracker");
		assertEquals("Platinum Cash Tracker", system.getTitle());
		// The system rows appear only after the first refresh.
		refreshed(system);
		String rows = shown(system, android.R.id.list);
		assertTrue(rows, rows.startsWith("Sun, Mar 1, 2015 MID\n123, 184, 187"));
		// The March 1 row shows its drawn result, 123.
		assertTrue(rows, rows.contains("Result - 123\n"));
		assertTrue(shown(system, R.id.stat_1_view).startsWith("Platinum Cash\nAppeared 0 time\n"));

		// 184, in the full system made on March 1, is drawn on March 2.
		serve("1 8 4");
		Screens.press(system, "Refresh");
		refreshed(system);
		rows = shown(system, android.R.id.list);
		assertTrue(rows, rows.startsWith("Mon, Mar 2, 2015 MID\n"));
		assertTrue(rows, rows.contains("Result - 184\n"));
		// 184 is counted as one full-system hit.
		assertTrue(shown(system, R.id.stat_2_view).startsWith("Full system\nAppeared 1 time\n"));

		Screens.press(system, "History");
		Activity history = Screens.next(system);
		assertTrue(history instanceof PlatinumCashTrackHistoryActivity);
		// The history's heading names the state, game and draw time.
		assertEquals("CALIFORNIA (pick3) (midday)\n", shown(history, R.id.trackName));
		// As with green money, only the hit is listed, with the parts it hit.
		assertEquals("Mon, Mar 2, 2015 MID\n184\n(Full - Straight)\n", shown(history, android.R.id.list));
	}
}
