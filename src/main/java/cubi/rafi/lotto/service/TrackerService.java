/*
 * Checks the user's trackers against the latest stored draw results and records matches.
 * onStartCommand reads the tracker-notification preference and starts a background task. For each
 * tracker and each of its states, the task reads that state's stored result and compares it with
 * the StateTrack's last recorded result. A new result is saved as the last result, every track
 * equal to it gets updated counts, and a notification is shown unless the tracker type is one of
 * eleven excluded types.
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
import android.util.Pair;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.MainActivity;
import cubi.rafi.lotto.database.ResultDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.FullResult;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.utils.view.NotificationUtil;

import java.util.List;

public class TrackerService extends Service {
	/**
	 * A compile-time switch that turns the verbose tracker, result and state-track logs on or off.
	 */
	private static final boolean ENABLE_LOGGING = true;
	private Context context;
	private boolean notificationEnabled;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Tracker Service", "Started");
		context = this;
		notificationEnabled = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.trackerNotification), true);
		new TrackerResult().execute();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Every notification uses request code 0 and the same MainActivity intent, so they all share
	 * one PendingIntent. The text reads as tracker type, result, "appeared in", state name, pick
	 * type and draw time.
	 */
	void showNotification(Tracker tracker, StateTrack stateTrack, Track track, String result) {
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pending = PendingIntent.getActivity(this, 0, intent, 0);
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_year);
		String contentTitle = tracker.getName();

		String contentText = tracker.getTrackerType().name() + " " + result + " appeared in " + DrawInfo.DRAWS.get(stateTrack.getStateId()).getStateName() + " " + tracker.getPickType().name() + " " + tracker.getDrawTime().name();

		NotificationUtil.showNotification(getApplicationContext(), contentTitle, contentText, uri, pending);
	}

	/**
	 * All database reads and writes, and any notifications, run on the task's background thread;
	 * there is no onPostExecute work.
	 */
	private class TrackerResult extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			TrackerDB db = new TrackerDB(context);

			List<Tracker> trackers = db.getAllTrackers();

			ResultDB resultDB = new ResultDB(context);
			for (Tracker tracker : trackers) {
				if (ENABLE_LOGGING) Log.v("Tracker", tracker.toString());
				// pair.first is the key passed to getStateTracks, and pair.second is the state id
				// used to look up the result.
				for (Pair<Long, Integer> pair : tracker.getStateIds()) {
					FullResult result = resultDB.getResult(pair.second, tracker.getPickType(), tracker.getDrawTime());

					if (ENABLE_LOGGING) Log.v("Result", result.toString());

					StateTrack stateTrack = db.getStateTracks(pair.first, tracker.getTrackerType());
					if (ENABLE_LOGGING) Log.v("StateTrack", stateTrack.toString());
					// A missing result is skipped, and so is a result equal to the saved last
					// result; this keeps the same draw from being counted twice across runs.
					if (result.getResult() != null && !result.getResult().equals(stateTrack.getLastResult())) {
						// The state total is written back unchanged along with the new last
						// result, so the next run sees this draw as already handled.
						db.updateStateTrack(stateTrack.getId(), stateTrack.getTotal(), result.getResult());
						for (Track track : stateTrack.getTrackValues()) {
							if (track.equals(result)) {
								// Stores the state total plus one for this track, with the track's
								// count unchanged.
								db.updateTrack(track.getId(), stateTrack.getTotal() + 1, track.getCount());
								// The match is always stored and logged; a notification also needs
								// the preference turned on and a tracker type outside the eleven
								// listed here.
								if (notificationEnabled 
										&& tracker.getTrackerType() != Tracker.Type.Money4Life  
										&& tracker.getTrackerType() != Tracker.Type.Tynic 
										&& tracker.getTrackerType() != Tracker.Type.RedNumbers
										&& tracker.getTrackerType() != Tracker.Type.DrSystem
										&& tracker.getTrackerType() !=Tracker.Type.Paid4Life
										&& tracker.getTrackerType() !=Tracker.Type.VpSystem
										&& tracker.getTrackerType() !=Tracker.Type.VpDoubles
										&& tracker.getTrackerType() !=Tracker.Type.GoldmineSystem
										&& tracker.getTrackerType() !=Tracker.Type.DoubleFlashSystem
										&& tracker.getTrackerType() !=Tracker.Type.Straight4Life
										&& tracker.getTrackerType() !=Tracker.Type.SuperSum
		
										)
									showNotification(tracker, stateTrack, track, result.getResult());
								Log.d("Found", tracker + " " + stateTrack.getStateId() + " " + track);
							}
						}
					}
				}
			}

			return null;
		}

	}

}
