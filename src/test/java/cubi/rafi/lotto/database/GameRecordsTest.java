package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.CheckBox;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.activity.StateListActivity;
import cubi.rafi.lotto.activity.tracker.GameTrackerActivity;
import cubi.rafi.lotto.activity.tracker.NewGameActivity;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.service.NotificationService;
import cubi.rafi.lotto.service.ResultLoaderService;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.stubs.ResultsServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Games saved by NewGameActivity, after a failed save too, are listed by GameTrackerActivity, take
 * their results through ResultLoaderService and NotificationService, whose win notifications share
 * their own game, and are deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private String games() {
		Activity tracker = Screens.start(new Intent(context, GameTrackerActivity.class));
		return Draws.rows(tracker);
	}

	/** Serves a newest Arkansas and California midday pick 3 draw, loads results and checks the pending games. */
	private void draw(String balls, String result) throws Exception {
		ResultsServer server = Draws.serve(Arrays.asList("CA/CAmidday3_f,2015-01-06," + balls, "CA/CAmidday3_f,2015-01-05,0 0 0",
				"AR/ARmiddaycash3_f,2015-01-06," + balls, "AR/ARmiddaycash3_f,2015-01-05,0 0 0"));
		Robolectric.buildService(ResultLoaderService.class).create().startCommand(0, 1);
		Screens.waitFor(() -> result.equals(new ResultDB(context).getResult(2, PickType.pick3, DrawTime.midday).getResult())
				&& result.equals(new ResultDB(context).getResult(1, PickType.pick3, DrawTime.midday).getResult()));
		server.stop();
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		Screens.settle();
	}

	/** Accept, then the numbers dialog's Save. */
	private void save(Activity newGame) {
		shadowOf(newGame).clickMenuItem(R.id.accept);
		AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(numbers).getView()).setText("123\n456");
		numbers.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.settle();
	}

	@Test
	public void gamesAreSavedListedDecidedByResultsAndDeleted() throws Exception {
		// The game settings MainActivity reads at start.
		new Holder().initializeHolder(context);
		Activity newGame = Screens.start(new Intent(context, NewGameActivity.class));
		((RadioGroup) newGame.findViewById(R.id.pickType)).check(R.id.pick3);
		((RadioGroup) newGame.findViewById(R.id.drawTime)).check(R.id.midday);
		// Arkansas and California.
		StateListActivity.selected[1] = StateListActivity.selected[2] = true;
		Screens.press(newGame, "Select States");
		shadowOf(newGame).receiveResult(shadowOf(newGame).getNextStartedActivity(), Activity.RESULT_OK, null);
		// Neither Straight nor Box: the save fails, and the corrected one after it is stored.
		save(newGame);
		assertEquals("Error saving game. Please check if all values are correct", ShadowToast.getTextOfLatestToast());
		((CheckBox) newGame.findViewById(R.id.straight)).setChecked(true);
		save(newGame);

		assertEquals("CALIFORNIA\n0.5\n0.0\npending\nARKANSAS\n0.5\n0.0\npending\n", games());

		// The first result seen is only kept; a later, different one decides the game.
		draw("7 8 9", "789");
		assertEquals("CALIFORNIA\n0.5\n0.0\npending\nARKANSAS\n0.5\n0.0\npending\n", games());
		draw("4 5 6", "456");
		assertEquals("CALIFORNIA\n0.5\n225.0\nwon\nARKANSAS\n0.5\n225.0\nwon\n", games());

		// Each win's notification shares its own game.
		List<Notification> wins = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(2, wins.size());
		String shared = "";
		for (Notification win : wins) {
			shared += Screens.text(Screens.start(shadowOf(win.contentIntent).getSavedIntent()), R.id.info) + "\n";
		}
		assertTrue(shared, shared.contains("I've won $225.0 in CALIFORNIA pick3 midday!\n"));
		assertTrue(shared, shared.contains("I've won $225.0 in ARKANSAS pick3 midday!\n"));

		Activity tracker = Screens.start(new Intent(context, GameTrackerActivity.class));
		Draws.tap(tracker, 0);
		Screens.press(tracker, "Delete");
		assertEquals("ARKANSAS\n0.5\n225.0\nwon\n", Draws.rows(tracker));
		assertEquals("ARKANSAS\n0.5\n225.0\nwon\n", games());
	}
}
