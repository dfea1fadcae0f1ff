package cubi.rafi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for tests and the start command: starts screens, presses what a person would
 * press by its text, follows the screens that open and tells what a screen shows.
 */
public class Screens {

	/** Starts the activity the intent names, as the system would. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen the activity started last, started in its turn; null when it started none. */
	public static Activity next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : start(intent);
	}

	/** Clicks the shown view or options-menu item whose text is the given one. */
	public static void press(Activity activity, String text) {
		View view = find(shownRoot(activity), text);
		if (view == null) {
			// The action bar builds its menu on a frame callback.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			view = find(shownRoot(activity), text);
		}
		if (view != null) {
			click(view);
		} else {
			MenuItem item = menuItem(activity, text);
			if (item == null) {
				throw new AssertionError("nothing shows '" + text + "' on " + describe(activity));
			}
			shadowOf(activity).clickMenuItem(item.getItemId());
		}
		settle();
	}

	/** Runs what waits on the main looper until it and the AsyncTask threads are idle, ten seconds at most. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Settles until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** The title and the texts shown, in the order of the view tree; an open dialog's first. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder("== ").append(activity.getTitle()).append(" ==\n");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("[dialog]\n");
			texts(dialog.getWindow().getDecorView(), sb);
			sb.append("[screen]\n");
		}
		texts(activity.getWindow().getDecorView(), sb);
		Menu menu = optionsMenu(activity);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle() != null) {
				sb.append("(menu) ").append(menu.getItem(i).getTitle()).append('\n');
			}
		}
		return sb.toString();
	}

	/** The text of the activity's TextView with that id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text on the clipboard. */
	public static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** The texts shown under the view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Clicks the view as a finger would: the clickable view holding it, or the list row it is in. */
	private static void click(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
		view.performClick();
	}

	private static View shownRoot(Activity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The options menu the activity makes, as the action bar would ask for it. */
	private static Menu optionsMenu(Activity activity) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		if (menu == null) {
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
			activity.onPrepareOptionsMenu(menu);
		}
		return menu;
	}

	private static MenuItem menuItem(Activity activity, String text) {
		Menu menu = optionsMenu(activity);
		for (int i = 0; i < menu.size(); i++) {
			if (text.contentEquals(menu.getItem(i).getTitle())) {
				return menu.getItem(i);
			}
		}
		return null;
	}
}
