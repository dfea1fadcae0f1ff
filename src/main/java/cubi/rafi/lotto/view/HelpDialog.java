package cubi.rafi.lotto.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a screen's help text as plain text, so the line breaks built into it are kept. Okay closes
 * it.
 */
public class HelpDialog {

	private Context context;
	private String text;

	public HelpDialog(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("Help").setMessage(text)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
