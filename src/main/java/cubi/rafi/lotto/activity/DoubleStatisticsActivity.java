/*
 * Builds a statistics list of doubled digit pairs, from 00 to 99, over the draw history chosen in
 * the action bar. The history comes from the intent extras through ActionBarNavigationListener.
 * When the user picks a new range, afterItemSelected reloads the data. The parent's loadData then
 * reads getStats and getNoOfDraws.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.PastDrawInfoGenerator;

import java.util.ArrayList;
import java.util.List;

public class DoubleStatisticsActivity extends StatActivity
        implements ActionBarNavigationListener.NavigationListenerCallback {

    private ActionBarNavigationListener listener;
    private PickType pickType;

    /**
     * listener is assigned only after super.onCreate returns, so anything the parent calls during
     * its own onCreate sees listener as null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        listener.setUpActionBar(getSupportActionBar(), numberDateHolder);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
    }

    @Override
    protected int getNoOfDraws() {
        // Returns 0 while listener is still null instead of failing, because the parent may ask
        // before onCreate has finished.
        if (listener == null) {
            return 0;
        }
        return listener.getNoOfDraws();
    }

    @Override
    protected List<PastDrawInfo> getStats() {
        // Null means there is nothing to show: either no listener yet or an empty number list for
        // the range.
        if (listener == null || listener.getNumbers().isEmpty()) {
            return null;
        }
        final MillsBoxDrawNumberFactory factory = new MillsBoxDrawNumberFactory();
        final List drawNumbers = new DrawItemConverter(factory).convertToDrawNumber(listener.getNumbers(),
                pickType);
        final List subDrawItems = new ArrayList();
        // Ten pair items [0,0] to [9,9]; the 2 passed below matches this two-digit item width.
        for (int i = 0; i < 10; i++) {
            subDrawItems.add(factory.create(new int[] { i, i }));
        }
        return PastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(subDrawItems, drawNumbers, 2, factory);

    }

    @Override
    public void afterItemSelected(int noOfDraws) {
        loadData();

    }
}
