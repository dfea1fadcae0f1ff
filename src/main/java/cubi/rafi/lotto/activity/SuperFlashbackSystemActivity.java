/*
 * Supplies the help text and heading string resources that the super flashback base screen shows.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

public class SuperFlashbackSystemActivity extends SuperFlashbackSystemBaseActivity{


	@Override
	protected String getHelpString() {
		return getString(R.string.helpsuperflashback);
	}
	
	@Override
	protected String getHeading() {
		return getString(R.string.title_super_flashback_system);
	}
	
}
