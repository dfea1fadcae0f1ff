/*
 * Keeps Hot7Activity's settings but uses its own title and asks for as many top numbers as
 * listener.getNumbers() holds.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;

public class HotNumbersActivity extends Hot7Activity {

    @Override
    protected String getListTitle() {
        return pickType.getName() + " " + getString(R.string.title_activity_hot_numbers);

    }

    @Override
    protected int getNoOfTopNumbers() {
        return listener.getNumbers().size();
    }
}
