package cubi.rafi.lotto.utils;

import android.content.Context;

public class AppUtility {

	/**
	 * The label the app shows to the user, whichever of the apps this runs in.
	 */
	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
