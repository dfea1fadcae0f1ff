/*
 * Gives the shared odd/even statistics screen its help text and heading from string resources.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

public class OddEvenStatActivity extends OddEvenStatBaseActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpoddevenstat);
	}

	@Override
	protected String getHeading() {
		return getString(R.string.title_activity_odd_even_stat);
	}

	
}
