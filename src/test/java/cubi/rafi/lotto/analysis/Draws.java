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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Fixed California pick 3 draws served by the results stand-in, and the way a person reaches an
 * analysis screen with them: start, Pick 3, the menu button (and the draw time where asked).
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
		if (ShadowDialog.getLatestDialog() != null) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		File file = File.createTempFile("draws", ".csv");
		file.deleteOnExit();
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < MIDDAY.size(); i++) {
			String day = java.time.LocalDate.of(2015, 3, 1).minusDays(i).toString();
			lines.add("CA/CAmidday3_f," + day + "," + MIDDAY.get(i).replaceAll("(.)(?!$)", "$1 "));
			lines.add("CA/CAdaily3_f," + day + "," + EVENING.get(i).replaceAll("(.)(?!$)", "$1 "));
		}
		Files.write(file.toPath(), lines);
		if (server != null) {
			server.stop();
		}
		server = ResultsServer.start(0, file);
		System.setProperty("baseUrl", server.getUrl());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("state_id", 2).commit();
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.press(main, "Pick 3");
		final Activity menu = Screens.next(main);
		Screens.waitFor(() -> Screens.texts(menu.getWindow().getDecorView()).contains("Frequency"));
		return menu;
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

	/** Chooses a draw time in the screen's action-bar list. */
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
