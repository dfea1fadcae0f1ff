/*
 * Validates a user-entered unlock key and, on success, stores the expiry date it encodes through
 * ExpiredDateValidator. Construction reports the install id to the callback through onInit. unlock
 * then strips non-digits, requires exactly 12 digits, checks the first four against the install id
 * and decodes digits five to ten into a date, reporting the outcome through one of the callback's
 * methods.
 */
package cubi.rafi.lotto.utils.lock;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Unlocker {
    private static final int APP_ID_MAGIC_NO = 335;
    private static final int YEAR_XOR_MAGIC_NO = 28;
    private static final int MONTH_XOR_MAGIC_NO = 52;
    private static final int DAY_XOR_MAGIC_NO = 21;

    public interface UnlockCallback {
        public void onInit(int appId);

        public void onUnsuccessfulUnlock(String reason);

        public void onSuccessfulUnlock(Calendar date);
    }

    private ExpiredDateValidator validator;
    private UnlockCallback callback;

    public Unlocker(Context context, UnlockCallback callback) {
        this.callback = callback;
        validator = new ExpiredDateValidator(context);
        callback.onInit(validator.getAppId());
    }

    public void unlock(String s) {
        s = removeNonDigitChars(s);
        // Spaces or dashes in the typed key are allowed because only the digit count is checked;
        // digits eleven and twelve are not read.
        if (s.length() != 12) {
            callback.onUnsuccessfulUnlock("Key must consist of 12 digits");
            return;
        } else if (!apIdMatches(s, validator.getAppId())) {
            callback.onUnsuccessfulUnlock("The key doesn't match this copy of the app (App Id: " + " " + validator.getAppId() + ")");
            return;
        }

        Calendar expiryDate = parseExpiredDate(s);
        if (expiryDate == null) {
            callback.onUnsuccessfulUnlock("Invalid Key");
        } else {
            validator.changeExpiredDate(expiryDate);
            callback.onSuccessfulUnlock(expiryDate);
        }
    }

    private String removeNonDigitChars(String s) {
        return s.replaceAll("\\D+", "");
    }

    private boolean apIdMatches(String key, int id) {
        // The first four digits XORed with the constant must equal the stored id; for example, an
        // id of 0 needs the key to start with 0335, since 335 ^ 335 is 0.
        int keyAppId = Integer.parseInt(key.substring(0, 4));
        int decodedAppId = keyAppId ^ APP_ID_MAGIC_NO;
        return decodedAppId == id;
    }

    private Calendar parseExpiredDate(String key) {
        try {
            String s = key.substring(4, 10);

            // The six date digits come in the order month, year, day, two digits each, and each
            // pair is XORed with its own constant before use.
            String months = s.substring(0, 2);
            String years = s.substring(2, 4);
            int days = Integer.parseInt(s.substring(4, 6));

            int month = Integer.parseInt(months);
            int year = Integer.parseInt(years);

            Calendar cal = GregorianCalendar.getInstance();

            cal.set(Calendar.DAY_OF_MONTH, days ^ DAY_XOR_MAGIC_NO);
            // Calendar months are zero-based and the calendar is lenient by default, so
            // out-of-range decoded values roll over into another date instead of failing; the time
            // of day stays at the current time.
            cal.set(Calendar.MONTH, month ^ MONTH_XOR_MAGIC_NO);
            cal.set(Calendar.YEAR, (year ^ YEAR_XOR_MAGIC_NO) + 2000);

            return cal;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
