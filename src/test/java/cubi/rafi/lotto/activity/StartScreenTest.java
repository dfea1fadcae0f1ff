/*
 * Drives the lotto start screen under Robolectric against a stub results server whose lines
 * Draws.serve takes as series, date and spaced digits. Each test starts MainActivity. It then
 * either picks a state and game to open the analysis menu and checks the draws that menu loaded,
 * or it presses start-screen items and checks the intents, dialogs, broadcasts, toasts and files
 * they produce. The @After method clears the baseUrl system property so no test starts with a
 * value an earlier one left. The backup test repoints the platform's data directory for its run
 * and puts it back in a finally block.
 */
package cubi.rafi.lotto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderScheduleReceiver;
import cubi.rafi.lotto.database.NoteDB;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The lotto start screen: the analysis menu it opens with the draws of the chosen state, and the
 * jobs of its options menu and links.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards. The backup test
	 * builds its data tree, backup folder, empty folder and plain file inside it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs after every test, pass or fail, including the tests that stop their server early.
	 */
	@After
	public void forgetServer() {
		System.clearProperty("baseUrl");
	}

	/**
	 * Each test gets its own start screen from an explicit intent on the Robolectric application.
	 */
	private Activity main() {
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/** Chooses the state, presses the pick button and waits for the menu to load its draws. */
	private Activity analysisMenu(Activity main, int state, String pick) {
		((Spinner) main.findViewById(R.id.states)).setSelection(state);
		// The button is found by its label. The activity it starts is the analysis menu, which
		// loads its draws in the background.
		Screens.press(main, pick);
		final Activity menu = Screens.next(main);
		// Returns once the progress container is no longer visible. The error tests rely on this
		// wait ending too, before they read the toast.
		Screens.waitFor(() -> menu.findViewById(R.id.progressContainer).getVisibility() != View.VISIBLE);
		return menu;
	}

	@Test
	public void pick3OpensTheMenuWithTheStatesDrawsOfBothDrawTimes() throws Exception {
		// Two midday lines and one evening (daily) line, listed out of date order, so the checks
		// below show the menu's own sorting.
		ResultsServer server = Draws.serve(List.of("CA/CAmidday3_f,2015-01-04,7 8 9", "CA/CAdaily3_f,2015-01-05,4 5 6",
				"CA/CAmidday3_f,2015-01-05,1 2 3"));
		try {
			// Spinner position 2 is California here; position 0 is Arizona in the pick 4 test.
			Activity menu = analysisMenu(main(), 2, "Pick 3");
			assertEquals("CALIFORNIA PICK3", menu.getTitle());
			assertEquals("Loading evening draws..", ((TextView) menu.findViewById(R.id.loading)).getText().toString());
			assertTrue(Screens.describe(menu).contains("[Mills 3]"));

			Screens.press(menu, "Past Draws");
			Intent pastDraws = shadowOf(menu).getNextStartedActivity();
			// The merged list is newest first: Jan 5 evening 456, Jan 5 midday 123, Jan 4 midday
			// 789. On the same day the evening draw therefore sorts before the midday draw.
			assertEquals(List.of("456", "123", "789"), pastDraws.getStringArrayListExtra("numbers"));
			// Each draw-time list keeps the same newest-first order, holding only its own draws.
			assertEquals(List.of("123", "789"), pastDraws.getStringArrayListExtra("numbers_midday"));
			assertEquals(List.of("456"), pastDraws.getStringArrayListExtra("numbers_evening"));
			// Each date label pairs with the number at the same position in the merged list.
			assertEquals(List.of("Mon, Jan 5, 2015 EVE", "Mon, Jan 5, 2015 MID", "Sun, Jan 4, 2015 MID"), pastDraws.getStringArrayListExtra("dates"));
			// The extra's default of -1 makes a missing state_id fail, not pass as 0.
			assertEquals(2, pastDraws.getIntExtra("state_id", -1));
		} finally {
			server.stop();
		}
	}

	@Test
	public void pick4MenuHidesThePick3OnlySystems() throws Exception {
		// Only a pick 4 evening line is served, because this test checks which buttons the menu
		// shows rather than the draws.
		ResultsServer server = Draws.serve(List.of("CA/CAdaily4_f,2015-01-05,1 2 3 4"));
		try {
			String shown = Screens.describe(analysisMenu(main(), 2, "Pick 4"));
			assertTrue(shown.contains("[Past Draws]"));
			// Both systems belong to pick 3 only, so neither button may show on a pick 4 menu.
			assertFalse(shown.contains("[Mills 3]") || shown.contains("[Tynic Filter]"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aStateWithoutPick4ClosesTheMenuWithANotice() throws Exception {
		// The server lists nothing. The menu reports that Arizona has no pick 4 record and
		// finishes itself.
		ResultsServer server = Draws.serve(List.of());
		try {
			Activity menu = analysisMenu(main(), 0, "Pick 4");
			assertEquals("Sorry. ARIZONA has no pick4 record.", ShadowToast.getTextOfLatestToast());
			assertTrue(menu.isFinishing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aNetworkErrorClosesTheMenuWithANotice() throws Exception {
		// Starting a server and stopping it at once leaves nothing to answer, so the menu's
		// request fails with the network notice.
		Draws.serve(List.of()).stop();
		Activity menu = analysisMenu(main(), 2, "Pick 3");
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void linksAndHelpOfTheStartScreen() {
		Activity main = main();
		Screens.press(main, "Email us");
		// The email item starts a chooser, and the actual send intent rides inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"support@lotto.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Screens.press(main, "Follow us");
		Activity follow = Screens.next(main);
		assertTrue(follow instanceof FollowUsActivity);
		// Each page label, lowercased, becomes the last path segment of the link it opens.
		for (String page : new String[] {"Facebook", "Twitter", "YouTube"}) {
			Screens.press(follow, page);
			Intent link = shadowOf(follow).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("https://lotto.example/" + page.toLowerCase(), link.getDataString());
		}

		Screens.press(main, "Detailed feature info");
		Intent guide = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, guide.getAction());
		// The guide link comes from a string resource, so the check does not fix the URL.
		assertEquals(main.getString(R.string.app_guildline_url), guide.getDataString());

		Screens.press(main, "Help");
		// Help opens an AlertDialog whose message is the helpMain string.
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.helpMain), shadowOf(help).getMessage().toString());
	}

	@Test
	public void settingsRescheduleOnANewIntervalAndTieWinningOnlyToNotifications() {
		Activity main = main();
		Screens.press(main, "Settings");
		// The settings screen is a PreferenceActivity, so its preferences are reached by key.
		PreferenceActivity settings = (PreferenceActivity) Screens.next(main);

		((EditTextPreference) settings.findPreference("updateInterval")).setText("30");
		// Lets the preference change handling run before the sent broadcasts are read.
		Screens.settle();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast is the one the interval change sent.
		Intent reschedule = sent.get(sent.size() - 1);
		assertEquals(ResultLoaderScheduleReceiver.class.getName(), reschedule.getComponent().getClassName());
		// With false as the default, a reschedule sent without cancel_repeating fails the check.
		assertTrue(reschedule.getBooleanExtra("cancel_repeating", false));

		CheckBoxPreference winningOnly = (CheckBoxPreference) settings.findPreference(main.getString(R.string.gameTrackerWinningNotificationsOnly));
		((CheckBoxPreference) settings.findPreference(main.getString(R.string.gameTrackerNotification))).setChecked(false);
		// Unchecking notifications disables the winning-only option at once.
		assertFalse(winningOnly.isEnabled());
		// Reopening settings shows that the disabled state comes back from the saved value, not
		// only from the live change.
		Screens.press(main, "Settings");
		settings = (PreferenceActivity) Screens.next(main);
		assertFalse(settings.findPreference(main.getString(R.string.gameTrackerWinningNotificationsOnly)).isEnabled());
	}

	/**
	 * Opens the item's path dialog, types the path, then presses the same label again to confirm
	 * the dialog.
	 */
	private void pathDialog(Activity main, String item, File path) {
		Screens.press(main, item);
		// The dialog's custom view is the EditText itself.
		EditText field = (EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		field.setText(path.getPath());
		Screens.press(main, item);
	}

	@Test
	public void theDatabaseIsBackedUpToAndRestoredFromTheFolderGiven() throws Exception {
		// As on a device: storage mounted, and the app's data under <data>/data/<package>.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity main = main();
		// Makes <root>/data/data. Its parent, <root>/data, becomes the platform data directory
		// below.
		File data = folder.newFolder("data", "data");
		// Links data/data/<package> to the app's real data directory, so paths built from the data
		// directory reach the real database.
		Files.createSymbolicLink(new File(data, main.getPackageName()).toPath(), main.getDataDir().toPath());
		// Kept so the finally block can put the real value back.
		File androidData = Environment.getDataDirectory();
		// Environment.getDataDirectory returns this static field, so setting it moves the app's
		// view of the data directory into the temporary tree.
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data.getParentFile());
		try {
			// A row is written so the database file exists and has content to copy.
			new NoteDB(main).insert("kept", "in backup");
			File database = main.getDatabasePath("lottery");
			// Backup and restore must each reproduce this snapshot byte for byte.
			byte[] saved = Files.readAllBytes(database.toPath());
			File backup = new File(folder.getRoot(), "LottoMills");

			pathDialog(main, "Backup", backup);
			assertEquals("Database Successfully Backed Up", ShadowToast.getTextOfLatestToast());
			// The backup is a file named lottery inside the chosen folder.
			assertArrayEquals(saved, Files.readAllBytes(new File(backup, "lottery").toPath()));

			// Changing the live database after the backup means the restore check proves the file
			// was replaced.
			new NoteDB(main).insert("after", "backup");
			pathDialog(main, "Restore", backup);
			assertEquals("Database Successfully Restored", ShadowToast.getTextOfLatestToast());
			assertArrayEquals(saved, Files.readAllBytes(database.toPath()));

			// A folder holding no lottery file makes the restore fail.
			pathDialog(main, "Restore", folder.newFolder("empty"));
			assertEquals("Restore Failed", ShadowToast.getTextOfLatestToast());
			// A path to a plain file cannot hold the backup, so the backup fails.
			pathDialog(main, "Backup", folder.newFile("aFile"));
			assertEquals("Backup Failed", ShadowToast.getTextOfLatestToast());
		} finally {
			// Runs even when an assertion fails, so later tests see the real data directory.
			ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", androidData);
		}
	}
}
