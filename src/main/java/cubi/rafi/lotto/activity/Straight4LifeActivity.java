/*
 * Supplies Straight4LifeBaseActivity with its heading and a help text made of the straight-4-life
 * help followed by the red-numbers help.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

/**
 * The activity to generate the straight 4 life system.
 */
public class Straight4LifeActivity extends Straight4LifeBaseActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.helpstraight4lifesystem) + getString(R.string.helprednumbers);
    }

    @Override
    protected String getHeading() {
        return getString(R.string.title_activity_Straight_4_life_system);
    }
}
