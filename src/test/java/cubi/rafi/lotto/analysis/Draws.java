package cubi.rafi.lotto.analysis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListActivity;

import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.MainActivity;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Fixed California pick 3 draws served by the results stand-in, and the way a person reaches an
 * analysis screen with them: start, Pick 3, the menu button (and the draw time where asked).
 * Also the lotto tests' shared steps: other draws for the stand-in, a start-screen button, a screen's list.
 */
public class Draws {

	/** Newest first, one a day from 2015-03-01 back. */
	public static final List<String> MIDDAY = draws(37, 11), EVENING = draws(53, 7);
	private static ResultsServer server;

	private static List<String> draws(int step, int start) {
		List<String> draws = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			draws.add(String.format("%03d", (i * step + start) % 1000));
		}
		return draws;
	}

	/** Both times merged newest first, as the menu sends them under "numbers". */
	public static ArrayList<String> both() {
		ArrayList<String> both = new ArrayList<String>();
		for (int i = 0; i < MIDDAY.size(); i++) {
			both.add(EVENING.get(i));
			both.add(MIDDAY.get(i));
		}
		return both;
	}

	/** Starts the stand-in with the fixed draws, the app, and opens the Pick 3 menu. */
	public static Activity menu() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < MIDDAY.size(); i++) {
			String day = java.time.LocalDate.of(2015, 3, 1).minusDays(i).toString();
			lines.add("CA/CAmidday3_f," + day + "," + MIDDAY.get(i).replaceAll("(.)(?!$)", "$1 "));
			lines.add("CA/CAdaily3_f," + day + "," + EVENING.get(i).replaceAll("(.)(?!$)", "$1 "));
		}
		return menu(lines);
	}

	/** Starts the stand-in with these draws (California), the app, and opens the Pick 3 menu. */
	public static Activity menu(List<String> lines) throws Exception {
		if (ShadowDialog.getLatestDialog() != null) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		if (server != null) {
			server.stop();
		}
		server = serve(lines);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("state_id", 2).commit();
		final Activity menu = start("Pick 3");
		Screens.waitFor(() -> Screens.texts(menu.getWindow().getDecorView()).contains("Frequency"));
		return menu;
	}

	/** A file of draws for the stand-in, one a line: series,yyyy-MM-dd,balls. */
	public static File file(List<String> lines) throws IOException {
		File file = File.createTempFile("draws", ".csv");
		file.deleteOnExit();
		Files.write(file.toPath(), lines);
		return file;
	}

	/** Starts the stand-in on a free port with these draws and points the lotto app at it. */
	public static ResultsServer serve(List<String> lines) throws IOException {
		ResultsServer server = ResultsServer.start(0, file(lines));
		System.setProperty("baseUrl", server.getUrl());
		return server;
	}

	/** Starts the app, presses the start-screen button and returns the screen it opens. */
	public static Activity start(String button) {
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.press(main, button);
		return Screens.next(main);
	}

	/** Presses a menu button and returns the screen it opens. */
	public static <T extends Activity> T open(String button) throws Exception {
		Activity menu = menu();
		Screens.press(menu, button);
		return started(menu);
	}

	/** Presses a menu button that asks for a draw time, picks it (0 Midday, 1 Evening, 2 both) and returns the screen. */
	public static <T extends Activity> T open(String button, int drawTime) throws Exception {
		Activity menu = menu();
		Screens.press(menu, button);
		ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		times.performItemClick(times.getChildAt(drawTime), drawTime, drawTime);
		Screens.settle();
		return started(menu);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T started(Activity from) {
		return (T) Screens.next(from);
	}

	/** Chooses a draw time in the screen's action-bar list (or a tab). */
	public static void drawTime(Activity screen, int position) {
		if (screen instanceof SherlockFragmentActivity) {
			((SherlockFragmentActivity) screen).getSupportActionBar().setSelectedNavigationItem(position);
		} else if (screen instanceof SherlockListActivity) {
			((SherlockListActivity) screen).getSupportActionBar().setSelectedNavigationItem(position);
		} else {
			((SherlockActivity) screen).getSupportActionBar().setSelectedNavigationItem(position);
		}
		Screens.settle();
	}

	/** Clicks an options-menu item by id. */
	public static void menuItem(Activity screen, int id) {
		shadowOf(screen).clickMenuItem(id);
		Screens.settle();
	}

	/** The screen's list. */
	public static ListView list(Activity screen) {
		return screen.findViewById(android.R.id.list);
	}

	/** Clicks the row at the position of the screen's list. */
	public static void tap(Activity screen, int position) {
		ListView list = list(screen);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Screens.settle();
	}

	/** The rows the screen's list shows, one a line. */
	public static String rows(Activity screen) {
		return Screens.texts(list(screen));
	}

	/** The numbers one a line, as rows() shows them. */
	public static String lines(List<String> list) {
		return list.isEmpty() ? "" : String.join("\n", list) + "\n";
	}

	/** The texts of the dialog shown last. */
	public static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return Screens.texts(dialog.getWindow().getDecorView());
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
		System.clearProperty("baseUrl");
	}
}
