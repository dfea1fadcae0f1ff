package cubi.rafi;

import android.app.Activity;
import android.content.Context;

import cubi.rafi.stubs.ResultsServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README: starts an app's launcher screen under Robolectric, prints what
 * it shows, then presses each text of -Dpress (separated by ';') and prints the screen it leads to.
 * The results stand-in of stubs/ serves the draws. Runs only in the surefire execution of the app named by -Dapp (lotto, lottofree, biggames, cash4life); any other name fails.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final List<String> APPS = Arrays.asList("lotto", "lottofree", "biggames", "cash4life");

	@Test
	public void start() throws Exception {
		String app = System.getProperty("app", "lotto");
		if (!APPS.contains(app)) {
			throw new IllegalArgumentException("-Dapp=" + app + " is none of the apps " + APPS);
		}
		if (!app.equals(System.getProperty("app.under.test"))) {
			return;
		}
		// The results stand-in on a free port, and the settings that point the app at it.
		String url = ResultsServer.start(0).getUrl();
		System.setProperty("baseUrl", url);
		System.setProperty("baseUrl10", url + "/biggames/main/ten");
		System.setProperty("baseUrlYear", url + ("cash4life".equals(app) ? "/new-jersey/cash4life/year" : "/biggames/main/year"));
		Context context = RuntimeEnvironment.getApplication();
		Activity screen = follow(Screens.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
		for (String text : System.getProperty("press", "").split(";")) {
			if (text.isEmpty()) {
				continue;
			}
			System.out.println("-> press " + text);
			Screens.press(screen, text);
			screen = follow(screen);
		}
	}

	/** Prints the screen, then each screen it opens in turn; returns the last. */
	private static Activity follow(Activity screen) {
		for (Activity next = screen; next != null; next = Screens.next(screen = next)) {
			System.out.print(Screens.describe(next));
		}
		return screen;
	}
}
