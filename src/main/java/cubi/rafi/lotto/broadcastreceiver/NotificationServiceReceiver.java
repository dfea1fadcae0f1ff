/*
 * Starts both NotificationService and TrackerService on every broadcast it receives. With
 * startService, a service that is already running receives another start command rather than a
 * second instance.
 */
package cubi.rafi.lotto.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cubi.rafi.lotto.service.NotificationService;
import cubi.rafi.lotto.service.TrackerService;

public class NotificationServiceReceiver extends BroadcastReceiver{
	private static final String TAG = NotificationServiceReceiver.class.getName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "Broadcast Received");
        //runs the services
        context.startService(new Intent(context, NotificationService.class));
        context.startService(new Intent(context, TrackerService.class));
	}

}
