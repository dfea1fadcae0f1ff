/*
 * Checks the user's pending games against the latest stored draw results and settles them.
 * onStartCommand reads two notification preferences and the pending games, then hands the games to
 * a background task. The task looks up each game's stored result and passes every non-null one,
 * with the game's list index, to the UI thread. There the result is compared with the game's saved
 * final result; the game is marked won or lost, and a notification is shown if the preferences
 * allow it. Once every game has been handled, a backup is written to the default path.
 */
package cubi.rafi.lotto.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.tracker.GameTrackerActivity;
import cubi.rafi.lotto.activity.tracker.ShareActivity;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.database.ResultDB;
import cubi.rafi.lotto.entity.FullResult;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.utils.BackupRestore;
import cubi.rafi.lotto.utils.view.NotificationUtil;

import java.io.IOException;
import java.util.List;

public class NotificationService extends Service {

	/**
	 * Read in onStartCommand before the task starts, then read on the UI thread in
	 * onProgressUpdate to decide which outcomes produce a notification.
	 */
	private boolean notificationEnabled;
	private boolean winingNotificationsOnly;
	private Context context;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Notification Service", "Started");
		context = this;
		notificationEnabled = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.gameTrackerNotification), true);
		winingNotificationsOnly = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.gameTrackerWinningNotificationsOnly), false);

		// The task refers to games by their position in this list, so the list must not change
		// while the task runs.
		List<Game> games = new GameRecordDB(this).getAllPendingGames();
		new FetchResult(games).execute();

		return START_NOT_STICKY;
	}

	/**
	 * A win (status true) opens ShareActivity with the pick type, draw time, state, result and
	 * amount as extras; a loss opens GameTrackerActivity with no extras. Wins also play the jingle
	 * sound, and losses play the solemn one.
	 */
	void showNotification(Game game, boolean status, long id, String finalResult, float wining) {
		Intent intent;
		if (!status)
			intent = new Intent(this, GameTrackerActivity.class);
		else {
			intent = new Intent(this, ShareActivity.class);
			intent.putExtra("pick_type", game.getPickType().name());
			intent.putExtra("time", game.getDrawTime().name());
			intent.putExtra("state_id", game.getStateId());
			intent.putExtra("final_result", finalResult);
			intent.putExtra("wining", wining);
			System.out.println(game.getStateId());
		}
		// The game id is the request code, so each game's notification keeps its own extras.
		PendingIntent pending = PendingIntent.getActivity(this, (int) id, intent, 0);
		Uri uri;
		if (status)
			uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jingle);
		else
			uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.solemn);

		String contentTitle = status ? "Congratulations!" : "Sorry";

		// The float amount prints with a decimal point, so a win of 6 reads "You won $6.0 ...".
		String contentText = "You " + (status ? ("won $" + wining) : "lost") + " " + game.getPickType().name() + " "
				+ game.getDrawTime().name() + " in " + game.getState() + ", " + "Result is " + finalResult;

		NotificationUtil.showNotification(getApplicationContext(), contentTitle, contentText, uri, pending);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs the result lookups off the main thread; the database updates and notifications happen
	 * in onProgressUpdate on the UI thread.
	 */
	private class FetchResult extends AsyncTask<Void, String, Void> {

		private List<Game> games;

		public FetchResult(List<Game> games) {
			this.games = games;
		}

		@Override
		protected Void doInBackground(Void... params) {
			ResultDB db = new ResultDB(context);
			for (int i = 0; i < games.size(); i++) {
				Game game = games.get(i);
				FullResult result = db.getResult(game.getStateId(), game.getPickType(), game.getDrawTime());
				Log.d("Result", result.toString());
				// Games with no stored result yet are skipped. The index is sent as a string
				// because progress values are strings.
				if (result.getResult() != null)
					publishProgress(result.getResult(), String.valueOf(i));
			}
			return null;
		}

		protected void onProgressUpdate(String... arguments) {
			try {
				String finalResult = arguments[0];

				// The index parsed back here picks the same Game object the background loop read.
				Game game = games.get(Integer.parseInt(arguments[1]));

				GameRecordDB gameDB = new GameRecordDB(context);

				Log.d("Game", game.toString());
				boolean updated = false;
				int winingProportion = 0;
				// The first result seen for a game is only recorded, with no status change and no
				// notification. The game is settled only on a later run that sees a different
				// result. If the result equals the stored one, nothing happens.
				if (game.getFinalResult() == null) {
					updated = false;
					gameDB.updateResult(game.getId(), finalResult);
				} else if (!finalResult.equals(game.getFinalResult())) {
					updated = true;

					// Adds up the winning proportion for every number on the ticket; a total above
					// zero counts as a win.
					for (String number : game.getNumbers()) {
						winingProportion += Game.getWiningProportion(number, finalResult, game.getPickType(),
								game.getGameType());
						Log.d("Status", finalResult + ":" + number + ":" + winingProportion);
					}

				}

				if (updated) {
					boolean status = winingProportion > 0;

					// Splits the wager across every number and game part. For example, 2 numbers
					// with getNoOfGame returning 1 gives 2 parts; a wager of 4 and a total
					// proportion of 3 give 4 / 2 * 3 = 6.
					int perBoxParts = game.getNumbers().size()
							* Game.GameType.getNoOfGame(game.getGameType());
					float wining = ((game.getWager() / perBoxParts) * winingProportion);

					// A loss notifies only when notifications are on and not limited to wins; a
					// win notifies whenever notifications are on. The status is saved in either
					// case.
					if (!status) {
						if (notificationEnabled && !winingNotificationsOnly) {
							showNotification(game, status, game.getId(), finalResult, wining);
						}
						gameDB.updateGameStatus(game.getId(), Game.Status.lost, 0, finalResult);
					} else {
						if (notificationEnabled) {
							showNotification(game, status, game.getId(), finalResult, wining);
						}
						gameDB.updateGameStatus(game.getId(), Game.Status.won, wining, finalResult);

					}
				}
			} catch (Exception e) {
				// A failure is printed and only this game is skipped; updates from other games
				// still arrive.
				e.printStackTrace();
			}
		}

		/**
		 * Runs on the UI thread after every lookup has been published, so the backup includes all
		 * status updates from this pass.
		 */
		protected void onPostExecute(Void result) {
			try {
				BackupRestore.backup(BackupRestore.DEFAULT_PATH);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
