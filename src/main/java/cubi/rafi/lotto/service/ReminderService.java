/*
 * Keeps a foreground service alive and, once a minute, decides whether to refresh lottery data.
 * onStartCommand creates the notification channel where needed, posts a persistent notification
 * with a Stop action, and starts the minute-by-minute StartTracking chain on a Handler. Each tick
 * compares the time since the saved LAST_UPDATE_TIME with the user's update interval. When the
 * interval has passed, it starts ResultLoaderService and TrackersNotificationService and saves the
 * current time. The Stop action sends this service a start intent carrying STOP_SERVICE_COMMAND,
 * which ends the foreground state and the service; onDestroy removes any pending ticks.
 */
package cubi.rafi.lotto.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.SettingsActivity;
import cubi.rafi.lotto.utils.PreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class ReminderService extends Service {
    /**
     * The id of the ongoing foreground notification; it is reused whenever startForeground is
     * called.
     */
    int				NOTIFICATION_ID						= 1;
    /**
     * Used both as the extra's key and as the marker the Stop action sets to true.
     */
    String			STOP_SERVICE_COMMAND				= "STOP_SERVICE_COMMAND";
    /**
     * The preference key holding the time, in epoch milliseconds, of the last triggered refresh.
     */
    String			LAST_UPDATE_TIME					= "LAST_UPDATE_TIME";
    /**
     * 60,000 milliseconds, kept as a long so that interval multiplication is done in long
     * arithmetic.
     */
    long			ONE_MINUTE							= (1000 * 60);
    public static String	FOREGROUND_SERVICE_CHANNEL	= "reminder_foreground_service_channel";
    /**
     * Carries the repeating tick; removeCallbacksAndMessages in onDestroy clears it.
     */
    private final Handler	handler						= new Handler();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @TargetApi(23)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A stop request returns before a notification is built or a tick is scheduled, so the
        // service goes down without being promoted again.
        if (intent.hasExtra(STOP_SERVICE_COMMAND)) {
            boolean stopService = intent.getBooleanExtra(STOP_SERVICE_COMMAND, false);
            if (stopService) {
                stopService();
                return START_NOT_STICKY;
            }
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the ongoing notification from making a sound. The channel must
            // exist before a notification is built with its id on Android O and later.
            NotificationChannel notificationChannel = new NotificationChannel(FOREGROUND_SERVICE_CHANNEL,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(this, SettingsActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for request code 1 and replaces
        // its extras; CLEAR_TOP brings an existing SettingsActivity to the front rather than
        // stacking a new one.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this,
                        1,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        Intent stopSelf = new Intent(this, ReminderService.class);
        stopSelf.putExtra(STOP_SERVICE_COMMAND, true);
        // This intent comes back into onStartCommand, where the true STOP_SERVICE_COMMAND extra
        // triggers stopService.
        PendingIntent pStopSelf = PendingIntent.getService(this, 0, stopSelf,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The Stop button reuses the platform play icon and fires pStopSelf.
                final Notification.Action action = new Notification.Action.Builder(
                        Icon.createWithResource(this, android.R.drawable.ic_media_play),
                        "Stop", pStopSelf).build();

                notification = new Notification.Builder(this, FOREGROUND_SERVICE_CHANNEL)
                        .setContentText(getString(R.string.app_name) +" Notification Is Running")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setAutoCancel(false)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .addAction(action).build();
            } else {
                notification = new Notification.Builder(this,FOREGROUND_SERVICE_CHANNEL)
                        .setContentText(getString(R.string.app_name) +" Notification Is Running")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setAutoCancel(false)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .addAction(android.R.drawable.ic_media_play, "Stop", pStopSelf).build();
            }
            startForeground(NOTIFICATION_ID, notification);

        } else {
            // Before Android O there is no channel, and this notification has no Stop action, so
            // it can only be dismissed by stopping the service.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setContentText(getString(R.string.app_name) +" Notification Is Running")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent);
            notification = notificationBuilder.getNotification();
            startForeground(NOTIFICATION_ID, notification);
        }

        // Every start command that is not a stop begins another once-a-minute chain on the same
        // handler. All chains are cleared only in onDestroy.
        StartTracking();
        return START_NOT_STICKY;
    }

    /**
     * The next tick is posted before anything else, so ticks keep coming every minute whatever the
     * interval; the interval only decides whether a refresh is started on this tick.
     */
    private void StartTracking() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartTracking();
            }
        }, ONE_MINUTE);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The interval is stored as a string of minutes and must parse as an integer. "90" gives
        // 90 * 60,000 = 5,400,000 ms, and "0" falls back to one minute.
        String mins = preferences.getString("updateInterval", "90");
        int trackingInterval = Integer.parseInt(mins);
        long intervalTime = trackingInterval * ONE_MINUTE;
        if (intervalTime == 0) {
            intervalTime = ONE_MINUTE;
        }

        long timeNow = Calendar.getInstance().getTimeInMillis();

        // The value -5 marks that nothing has been saved yet. The current time is saved, but the
        // local value stays -5, so timeLapsed becomes timeNow + 5 and the first tick always starts
        // a refresh.
        long lastUpdateTime = PreferenceUtility.getLongPrefrence(this, LAST_UPDATE_TIME, -5);
        if (lastUpdateTime == -5) {
            PreferenceUtility.saveLongPrefrence(this, LAST_UPDATE_TIME, System.currentTimeMillis());
        }

        long timeLapsed = timeNow - lastUpdateTime;

        Log.d("ReminderService", intervalTime + "  " + timeLapsed);
        // The check is strictly greater, so a refresh starts on the first tick after a full
        // interval has passed.
        if (timeLapsed > intervalTime) {
            Log.d("ReminderService", "Notification Triggered");
            // Trigger loading services


            Intent updateService = new Intent(this, ResultLoaderService.class);

            startService(updateService);


            Intent trackerCheckerService = new Intent(this, TrackersNotificationService.class);

            startService(trackerCheckerService);

            // Saving the time only after starting both services makes the next refresh wait one
            // full interval from now.
            PreferenceUtility.saveLongPrefrence(this, LAST_UPDATE_TIME, System.currentTimeMillis());
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(26)
    private void triggerNotification() {
        Random random = new Random();

        int mId = random.nextInt();
        mId = mId + 2;
        String strText = getTimeStamp();
        NotificationManager
                mNotificationmanager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, String.valueOf(mId));
            builder.setContentTitle(strText)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(null)
            ;
            notification = builder.build();
            mNotificationmanager.notify(mId, notification);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(strText)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(null)
            ;
            notification = builder.getNotification();
            mNotificationmanager.notify(mId, notification);
        }
    }

    /**
     * Formats the current local time as month without padding, two-digit day and four-digit year,
     * three underscores, then 12-hour time separated by dashes and an AM/PM marker.
     */
    public static String getTimeStamp() {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("M-dd-yyyy___hh-mm-ss_a");

        return sdf.format(cal.getTime());
    }

    @Override
    public void onDestroy() {
        // Removes every pending tick, which ends all StartTracking chains.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On O and later, the foreground notification is removed (true) before the service stops
     * itself.
     */
    private void stopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
            stopSelf();
        } else {
            stopSelf();
        }
    }
}
