/*
 * Thin static wrappers that read or write one String or long value in the context's default shared
 * preferences, and return the caller's default when the key is absent.
 */
package cubi.rafi.lotto.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default shared preferences.
 */
public class PreferenceUtility {

	public static String getStringPrefrence(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void saveStringPrefrence(Context context, String key, String value) {
		// commit() writes synchronously before it returns, so a read made right after sees the new
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static long getLongPrefrence(Context context, String key, long defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
	}

	public static void saveLongPrefrence(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
	}
}
