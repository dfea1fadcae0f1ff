/*
 * Concrete goldmine system screen: heading from one string resource, help text joined from two
 * resources.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

public class GoldmineSystemActivity extends GoldmineSystemBaseActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpgoldminesystem)+getString(R.string.helprednumbers);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_goldmine_system);
	}

}
