package cubi.rafi.lotto.utils.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

import cubi.rafi.R;

public class NotificationUtil {

	/** The last id posted under; each call takes the next, so none replaces another. */
	private static final AtomicInteger lastId = new AtomicInteger((int) System.currentTimeMillis());

	/**
	 * Posts a notification that plays the given sound and opens the intent when tapped, then goes
	 * away. Each call posts a new one under its own id. On newer systems the sound belongs to the
	 * channel, so there is one channel per sound.
	 */
	public static void showNotification(Context context, String title, String text, Uri sound, PendingIntent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			String channelId = "results_" + sound.getLastPathSegment();
			NotificationChannel channel = new NotificationChannel(channelId, "Results", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context).setSound(sound);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text)
				.setStyle(new Notification.BigTextStyle().bigText(text))
				.setContentIntent(intent).setAutoCancel(true);
		manager.notify(lastId.incrementAndGet(), builder.build());
	}
}
