/*
 * Ranks single numbers by appearance, using the appearance list from MillsPastDrawInfoGenerator
 * with the mill flag.
 */
package cubi.rafi.lotto.adapter.topcombo;

import android.content.Context;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;

public class TopNumberAdapter extends TopCombinationAdapter {

    public TopNumberAdapter(Context context, ArrayList<String> drawNumbers, PickType type, boolean mill) {
        super(context, drawNumbers, type, mill);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> drawNumbers, boolean mill) {
        ArrayList<AppearancePastDrawInfo> pastDrawInfos = MillsPastDrawInfoGenerator.generateAppearancePastDrawInfos(drawNumbers, mill);
        // The copy widens the element type, since a list of the subtype can't be returned as
        // ArrayList<PastDrawInfo>. The order stays as the generator returned it.
        ArrayList<PastDrawInfo> gen = new ArrayList<>();
        for (AppearancePastDrawInfo info : pastDrawInfos) {
            gen.add(info);
        }
        return gen;
    }
}
