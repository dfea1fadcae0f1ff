/*
 * Shows the preferences from R.xml.settings and listens for changes to them for as long as the
 * activity lives, unregistering in onDestroy. A change to "updateInterval" sends a broadcast to
 * ResultLoaderScheduleReceiver with "cancel_repeating" set to true. Toggling the game tracker
 * notification preference enables or disables the winning-notifications-only checkbox.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderScheduleReceiver;

public class SettingsActivity extends SherlockPreferenceActivity {

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; this also keeps it
     * reachable, because SharedPreferences holds registered listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final CheckBoxPreference winningNotificationOnlyPreference = (CheckBoxPreference) findPreference(getString(R.string.gameTrackerWinningNotificationsOnly));
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("updateInterval")) {
                    Intent intent = new Intent(getBaseContext(), ResultLoaderScheduleReceiver.class);
                    intent.putExtra("cancel_repeating", true);
                    sendBroadcast(intent);
                }else if (key.equals(getString(R.string.gameTrackerNotification))) {
                    // Defaults to true when the preference has never been stored.
                    if (sharedPreferences.getBoolean(getString(R.string.gameTrackerNotification), true)) {
                        winningNotificationOnlyPreference.setEnabled(true);
                    } else {
                        winningNotificationOnlyPreference.setEnabled(false);
                    }
                }
            }
        };
        // The listener reacts only to later changes; this code does not set the winning-only
        // checkbox's state when the screen opens.
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener);


        CheckBoxPreference notificaiton = ((CheckBoxPreference) findPreference(getResources().getString(R.string.trackerNotification)));
        getPackageName().equals("cubi.rafi.lotto");

        // The tracker notification preference is enabled in every case.
        notificaiton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregisters the listener registered in onCreate so it stops receiving change callbacks
        // after the activity is destroyed.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
