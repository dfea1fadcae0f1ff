package cubi.rafi.lotto.utils.view;

import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.view.HelpDialog;

import android.content.Context;

/**
 * Handles the shared menu items of a screen. The help item shows the text the screen gives
 * through Help.
 */
public class SherlockMenuUtil {

	public interface Help {
		String getHelp();
	}

	private Context context;

	/**
	 * Only keeps the reference: it may be built in a field initializer, before the activity has a
	 * base context.
	 */
	public SherlockMenuUtil(Context context) {
		this.context = context;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.help) {
			new HelpDialog(context, ((Help) context).getHelp()).show();
			return true;
		}
		return false;
	}
}
