/*
 * Configures TopSubNumberActivity's list. The title joins the pick type's name with the
 * title_activity_hot7 string, stats are on, and doubles are on only for pick4. It asks for seven
 * top numbers of two digits each and gives no help text.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;

public class Hot7Activity extends TopSubNumberActivity {
    @Override
    protected String getListTitle() {
        return pickType.getName() + " " + getString(R.string.title_activity_hot7);
    }

    @Override
    protected boolean statEnabled() {
        return true;
    }

    @Override
    protected boolean doubleEnabled() {
        return pickType == PickType.pick4;
    }

    @Override
    protected int getNoOfTopNumbers() {
        return 7;
    }

    @Override
    protected int getNoOfDigitInTopNumber() {
        return 2;
    }

    @Override
    protected String getHelpString() {
        return null;
    }
}
