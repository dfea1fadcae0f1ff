/*
 * Starts ResultLoaderService on every broadcast, without checking whether it is running and
 * without passing on anything from the received intent.
 */
package cubi.rafi.lotto.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cubi.rafi.lotto.service.ResultLoaderService;

public class ResultLoaderServiceReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ResultLoaderService.class));
	}

}
