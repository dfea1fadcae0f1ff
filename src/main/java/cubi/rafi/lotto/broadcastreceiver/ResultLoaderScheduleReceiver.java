/*
 * Starts ReminderService through ServiceUtility when a broadcast arrives, but only if
 * ServiceUtility reports it is not already running.
 */
package cubi.rafi.lotto.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cubi.rafi.lotto.service.ReminderService;
import cubi.rafi.lotto.utils.ServiceUtility;

public class ResultLoaderScheduleReceiver extends BroadcastReceiver{
	public static final String CANCEL_REPEATING = "cancel_repeating";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!ServiceUtility.isServiceRunning(context, ReminderService.class)){
			ServiceUtility.startService(context, ReminderService.class);
		}
	}
}
