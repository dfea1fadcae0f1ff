/*
 * Ranks digit sub-combinations of the past draws and sorts them by PastDrawInfo's natural order.
 */
package cubi.rafi.lotto.adapter.topcombo;

import android.content.Context;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.factory.MillsDrawNumberFactory;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopPairTripleAdapter extends TopCombinationAdapter {

    public TopPairTripleAdapter(Context context, ArrayList<String> drawNumbers, PickType type, boolean mill) {
        super(context, drawNumbers, type, mill);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> drawNumbers, boolean mill) {
        // Uses pairs for Pick 3 and triples for any other pick type.
        int size = pickType == PickType.pick3 ? 2 : 3;
        // When mill is set this uses MillsBoxDrawNumberFactory, otherwise MillsDrawNumberFactory.
        // The cast gives the conditional expression a common type.
        List<PastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generatePastDrawInfos(drawNumbers, size, mill ? (MillsItemFactory) new MillsBoxDrawNumberFactory() : new MillsDrawNumberFactory(), pickType);
        Collections.sort(pastDrawInfos);
        // Copied into an ArrayList because the generator's result is declared only as a List.
        return new ArrayList<>(pastDrawInfos);
    }
}
