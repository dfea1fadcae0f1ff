/*
 * Downloads the latest draws for every state that the user's pending games or trackers refer to.
 * onStartCommand merges the state ids from both databases, and loadResults starts one HtmlParser
 * load for each of the four combinations of pick3 or pick4 with evening or midday draw that a
 * state has a URL for. Each finished load ranks the newest number against the fetched list and
 * stores both in ResultDB. startedLoads and loadedResults count loads in flight; when they match,
 * a broadcast goes to NotificationServiceReceiver.
 */
package cubi.rafi.lotto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cubi.rafi.lotto.broadcastreceiver.NotificationServiceReceiver;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.database.ResultDB;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.drawresult.HtmlParser;
import cubi.rafi.lotto.utils.factory.MillsDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lottolib.entity.drawitem.DrawNumber;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ResultLoaderService extends Service {
	private Context context;
	private Set<Integer> stateIds;
	/**
	 * Both are reset at the start of each loadResults pass; the broadcast fires when loadedResults
	 * catches up with startedLoads.
	 */
	private int loadedResults, startedLoads;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("Result Loader", "Started");
		context = this;

		List<Integer> gameStateIds = new GameRecordDB(context).getAllPendingStatesIds();
		List<Integer> trackerStateIds = new TrackerDB(context).getAllStateIds();

		// The TreeSet removes duplicates, so a state that has both pending games and trackers is
		// fetched once, and states are visited in ascending id order.
		stateIds = new TreeSet<>();
		stateIds.addAll(gameStateIds);
		stateIds.addAll(trackerStateIds);
		Log.d("state Ids", stateIds.toString());

		loadResults();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * If there are no state ids, no load starts and no broadcast is sent.
	 */
	private void loadResults() {
		loadedResults = 0;
		startedLoads = 0;
		for (int stateId : stateIds) {
			DrawInfo drawInfo = DrawInfo.DRAWS.get(stateId);
			Log.d("Fetching Result", drawInfo.getStateName());
			load(drawInfo.getEveningUrl3(), stateId, drawInfo.getStateCode(), PickType.pick3, DrawTime.evening);
			load(drawInfo.getMiddayUrl3(), stateId, drawInfo.getStateCode(), PickType.pick3, DrawTime.midday);
			load(drawInfo.getEveningUrl4(), stateId, drawInfo.getStateCode(), PickType.pick4, DrawTime.evening);
			load(drawInfo.getMiddayUrl4(), stateId, drawInfo.getStateCode(), PickType.pick4, DrawTime.midday);
		}
	}

	void load(String url, final int stateId, final String stateCode, final PickType pickType, final DrawTime drawTime) {
		// A null URL means the state has no such game or draw. It is skipped and adds nothing to
		// startedLoads or loadedResults.
		if (url != null) {
			startedLoads++;
			try {
				new HtmlParser(stateId, pickType, drawTime, Limit.ten, new HtmlParser.DataLoaderCallback() {

					@Override
					public void beforeLoading() {}

					// A load that fails is done too, so it still counts toward the broadcast.
					@Override
					public void onNetworkError() {
						synchronized (this) {
							loadedResults++;
							if (loadedResults == startedLoads) {
								sendNotificationBroadCast();
							}
						}
					}

					@Override
					public void afterLoading(List<String> drawResult, List<String> groupTwoTopRanks) {
						// The rank is computed for the first entry of the fetched list, measured
						// against the whole list of up to ten draws requested with Limit.ten.
						BallRankGenerator ballRankHandler = new MillsBallRankGenerator(pickType,
								drawResult);
						DrawNumber number = new MillsDrawNumberFactory().create(drawResult.get(0), pickType);
						Rank rank = ballRankHandler.getRank(number);

						ResultDB resultDB = new ResultDB(context);

						Log.d(stateCode, "Last Number: " + number + ", Last Rank: " + rank);

						// The number and rank are stored as strings under the state, pick type and
						// draw time of this load.
						resultDB.updateResult(stateId, pickType, drawTime, number.toString(),
								rank.toString());

						// Each completed load adds one; the broadcast goes once every load the
						// states started has completed, so all their results are stored.
						synchronized (this) {
							loadedResults++;
							if (loadedResults == startedLoads) {
								sendNotificationBroadCast();
							}
						}

					}

					@Override
					public void publishProgress(String progress) {}

				});

			} catch (Exception e) {
				// If the parser cannot be created, the error is printed and the loop carries on
				// with the state's remaining loads.
				e.printStackTrace();
			}
		}
	}

	/**
	 * This is an explicit broadcast, delivered only to NotificationServiceReceiver in this app.
	 */
	private void sendNotificationBroadCast() {
		final Intent intent = new Intent(this, NotificationServiceReceiver.class);
		sendBroadcast(intent);
	}
}
