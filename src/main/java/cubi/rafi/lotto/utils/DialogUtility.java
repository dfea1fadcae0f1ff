package cubi.rafi.lotto.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtility {

	/**
	 * A plain message with one OK button that closes it. Line breaks in the message are kept.
	 */
	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
