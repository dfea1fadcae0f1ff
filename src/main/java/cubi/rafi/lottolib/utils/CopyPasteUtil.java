package cubi.rafi.lottolib.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Pastes clipboard text into an EditText and copies text or string lists to the clipboard. It uses
 * the deprecated android.text ClipboardManager below API 11 and android.content.ClipboardManager
 * otherwise. Every copy path ends in copy(Context, CharSequence), which always shows a toast.
 */
public class CopyPasteUtil {
	@SuppressLint("NewApi")
	public static void paste(Context cx, EditText editText) {
		// Existing text is trimmed and, if any remains, a newline separates it from the pasted
		// text; the cursor then moves to the end.
		String result = editText.getText().toString().trim();
		if (result.length() != 0)
			result += "\n";
		if (Build.VERSION.SDK_INT < 11) {
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) cx
			.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null) {
				result += clipboard.getText();
			}
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cx
			.getSystemService(Context.CLIPBOARD_SERVICE);
			// Pastes only the first clip item, and only when it has text; otherwise the field
			// keeps its trimmed text plus any newline.
			if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0
					&& clipboard.getPrimaryClip().getItemAt(0).getText() != null)
				result += clipboard.getPrimaryClip().getItemAt(0).getText();
		}
		editText.setText(result);
		editText.setSelection(result.length());
	}

	public static void copy(Context cx, TextView textView) {
		copy(cx, textView.getText());
	}

	public static void copy(Context cx, List<String> list) {
		String result = "";
		for (String s : list) {
			// Every entry, the last included, gets a comma and newline, so ["12","34"] gives "12,"
			// and "34," on separate lines with a trailing newline.
			result += s + ",\n";
		}
		copy(cx, result);
	}

	@SuppressLint("NewApi")
	public static void copy(Context cx, CharSequence text) {
		if (Build.VERSION.SDK_INT < 11) {
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) cx
			.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null)
				clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cx
			.getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard != null)
				clipboard.setPrimaryClip(ClipData.newPlainText("text",text));
		}
		// Shown even when no clipboard service was found.
		Toast.makeText(cx, "Copied to the clipboard", Toast.LENGTH_SHORT).show();
		
	}
}
