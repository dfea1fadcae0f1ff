/*
 * Ranks draw sums. Each draw's sum from MillsNumberRankParserOld.getSum is tallied into one row
 * per distinct sum, holding its count and first draw index, and the rows are then sorted. The mill
 * argument is always true, and generate does not read it.
 */
package cubi.rafi.lotto.adapter.topcombo;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;
import java.util.Collections;

public class TopSumAdapter extends TopCombinationAdapter {

    public TopSumAdapter(Context context, ArrayList<String> drawNumbers, PickType pickType) {
        super(context, drawNumbers, pickType, true);
    }

    @Override
    public ArrayList<PastDrawInfo> generate(ArrayList<String> drawNumbers, boolean mill) {
        // Maps each sum to (appearances, first index). Pair is immutable, so a repeat sum replaces
        // the entry with an incremented count and keeps the original index.
        SparseArray<Pair<Integer,Integer>> pairSparseArray = new SparseArray<>();
        for (int i = 0; i < drawNumbers.size(); i++) {
            int sum = MillsNumberRankParserOld.getSum(drawNumbers.get(i));
            Pair<Integer, Integer> pair = pairSparseArray.get(sum);
            if (pair != null) {
                int appearances = pair.first;
                int firstIndex = pair.second;
                pairSparseArray.put(sum, new Pair<>(appearances+1, firstIndex));
            }else{
                // For example, sums 6, 6 and 15 for draws 0 to 2 leave key 6 at (2, 0) and key 15
                // at (1, 2).
                pairSparseArray.put(sum, new Pair<>(1,i));
            }
        }
        ArrayList<PastDrawInfo> topCombinationData = new ArrayList<>();
        for (int i = 0; i < pairSparseArray.size(); i++) {
            int key = pairSparseArray.keyAt(i);
            topCombinationData.add(new PastDrawInfo(String.valueOf(key), pairSparseArray.get(key).first,pairSparseArray.get(key).second));
        }
        Collections.sort(topCombinationData);
        return topCombinationData;
    }
}
