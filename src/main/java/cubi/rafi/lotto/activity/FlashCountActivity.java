/*
 * Flash count screen that supplies its own help text and heading to FlashCountBaseActivity.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

public class FlashCountActivity extends FlashCountBaseActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.help_flash_count);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_flash_count);
	}
}
