package cubi.rafi.lotto.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Games saved by NewGameActivity are listed by GameTrackerActivity, take their results through
 * ResultLoaderService and NotificationService, and are deleted from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private String games() {
		Activity tracker = Screens.start(new Intent(context, GameTrackerActivity.class));
		return Draws.rows(tracker);
	}

	/** Serves a newest California midday pick 3 draw, loads results and checks the pending games. */
	private void draw(String balls, String result) throws Exception {
		ResultsServer server = Draws.serve(Arrays.asList("CA/CAmidday3_f,2015-01-06," + balls, "CA/CAmidday3_f,2015-01-05,0 0 0"));
		Robolectric.buildService(ResultLoaderService.class).create().startCommand(0, 1);
		Screens.waitFor(() -> result.equals(new ResultDB(context).getResult(2, PickType.pick3, DrawTime.midday).getResult()));
		server.stop();
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		Screens.settle();
	}

	@Test
	public void gamesAreSavedListedDecidedByResultsAndDeleted() throws Exception {
		// The game settings MainActivity reads at start.
		new Holder().initializeHolder(context);
		Activity newGame = Screens.start(new Intent(context, NewGameActivity.class));
		((RadioGroup) newGame.findViewById(R.id.pickType)).check(R.id.pick3);
		((RadioGroup) newGame.findViewById(R.id.drawTime)).check(R.id.midday);
		((CheckBox) newGame.findViewById(R.id.straight)).setChecked(true);
		// Arkansas and California.
		StateListActivity.selected[1] = StateListActivity.selected[2] = true;
		Screens.press(newGame, "Select States");
		shadowOf(newGame).receiveResult(shadowOf(newGame).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(newGame).clickMenuItem(R.id.accept);
		AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(numbers).getView()).setText("123\n456");
		numbers.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.settle();

		assertEquals("CALIFORNIA\n0.5\n0.0\npending\nARKANSAS\n0.5\n0.0\npending\n", games());

		// The first result seen is only kept; a later, different one decides the game.
		draw("7 8 9", "789");
		assertEquals("CALIFORNIA\n0.5\n0.0\npending\nARKANSAS\n0.5\n0.0\npending\n", games());
		draw("4 5 6", "456");
		assertEquals("CALIFORNIA\n0.5\n225.0\nwon\nARKANSAS\n0.5\n0.0\npending\n", games());

		Activity tracker = Screens.start(new Intent(context, GameTrackerActivity.class));
		Draws.tap(tracker, 0);
		Screens.press(tracker, "Delete");
		assertEquals("ARKANSAS\n0.5\n0.0\npending\n", Draws.rows(tracker));
		assertEquals("ARKANSAS\n0.5\n0.0\npending\n", games());
	}
}
