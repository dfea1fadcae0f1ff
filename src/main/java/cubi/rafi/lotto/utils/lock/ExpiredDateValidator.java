/*
 * Stores and reads an unlock expiry timestamp and a per-install numeric id in the default shared
 * preferences. The expiry is saved as text by a default-pattern SimpleDateFormat and parsed back
 * with that same pattern, so changeExpiredDate and getExpiredDate must keep using matching
 * formats. isValidityExpired builds on getExpiredDate, and getAppId creates its id lazily on first
 * use.
 */
package cubi.rafi.lotto.utils.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cubi.rafi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ExpiredDateValidator {
    private Context context;

    public ExpiredDateValidator(Context context) {
        this.context = context;
    }

    public Calendar getExpiredDate() {
        try {
            String expiredDateString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    context.getString(R.string.unlockKey),
                    null);
            if (expiredDateString == null) {
                return null;
            }

            Calendar cDate = Calendar.getInstance();
            // Parsing uses the default locale's pattern, the same one changeExpiredDate writes
            // with; a stored string in any other format ends in the catch and yields null.
            Date expiredDate = new SimpleDateFormat().parse(expiredDateString);

            cDate.setTime(expiredDate);
            return cDate;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isValidityExpired() {
        Calendar today = Calendar.getInstance();
        Calendar expiryDate = getExpiredDate();

        // With no stored or no parseable date, the app counts as expired.
        if (expiryDate == null) {
            return true;
        }

        // Only a moment strictly after the stored one counts as expired; an equal time is still
        // valid.
        return today.compareTo(expiryDate) > 0;
    }

    public int getAppId() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The first call draws an id in 0 to 999 and saves it with a synchronous commit, so every
        // later call, including Unlocker's key check, reads back the same id.
        if (sharedPreferences.contains(context.getString(R.string.appIdUnlock))) {
            return sharedPreferences.getInt(context.getString(R.string.appIdUnlock), 0);
        } else {
            Random random = new Random();
            int id = random.nextInt(1000);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(context.getString(R.string.appIdUnlock), id);
            editor.commit();
            return id;
        }
    }

    public void changeExpiredDate(Calendar cal) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.unlockKey), new SimpleDateFormat().format(cal.getTime()));
        editor.commit();
    }
}
