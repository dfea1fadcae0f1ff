/*
 * Seeds the game record database with one game of today and one older game, then opens the game
 * tracker. The test reads its list and both summary dialogs, then shares the won game through the
 * share screen's chooser. Finally it deletes the shown range and checks what remains.
 */
package cubi.rafi.lotto.activity.tracker;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The game tracker's range, summaries and deletion, and sharing a won game. */
@RunWith(RobolectricTestRunner.class)
public class GameTrackerTest {

	/**
	 * The same context backs the database written here and the one the tracker screen reads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The dialog is dismissed before its message is read, so the next press does not find it still
	 * open.
	 */
	private String summary(Activity screen, String button) {
		Screens.press(screen, button);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void todaysGamesAreSummedAWinSharedAndTheRangeDeleted() {
		GameRecordDB db = new GameRecordDB(context);
		// Today a won California game; an older lost one, outside the range shown.
		db.insertGameRecord(new Game(0, Arrays.asList("123"), PickType.pick3, DrawTime.midday, Game.GameType.straight,
				"CALIFORNIA", 2, 1f, 450f, Game.Status.won, null, "123"));
		db.insertGameRecord(new Game(0, Arrays.asList("456"), PickType.pick4, DrawTime.evening, Game.GameType.box,
				"ARKANSAS", 1, 2f, 0f, Game.Status.lost, "14-01-05", "1111"));

		Activity tracker = Draws.start("Game Tracker");
		ListView list = tracker.findViewById(android.R.id.list);
		// Only today's game is listed, showing state, wager, winnings and status.
		assertEquals("CALIFORNIA\n1.0\n450.0\nwon\n", Screens.texts(list));
		// Summary covers the shown range only: 1 wagered, 450 won, gain 449.
		assertEquals("Wager:\t1.0\nWon:\t450.0\nGain:\t449.0", summary(tracker, "Summary"));
		// All Summary adds the older game's 2 wagered: 3 wagered, gain 447.
		assertEquals("Wager:\t3.0\nWon:\t450.0\nGain:\t447.0", summary(tracker, "All Summary"));

		Draws.tap(tracker, 0);
		Screens.press(tracker, "Share");
		Activity share = Screens.next(tracker);
		String won = "I've won $450.0 in CALIFORNIA pick3 midday!";
		assertEquals(won, text(share, R.id.info));
		// The share button starts a chooser, and the send intent rides inside it.
		share.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the won line, a blank line, then the app link.
		assertEquals(won + "\n\nhttps://lotto.example/app", send.getStringExtra(Intent.EXTRA_TEXT));

		Screens.press(tracker, "Delete All");
		Screens.press(tracker, "Yes");
		// Delete All removes only the shown range. The list is empty, yet All Summary still counts
		// the older game: 2 wagered, 0 won, gain -2.
		assertEquals("", Screens.texts(list));
		assertEquals("Wager:\t2.0\nWon:\t0.0\nGain:\t-2.0", summary(tracker, "All Summary"));
	}
}
