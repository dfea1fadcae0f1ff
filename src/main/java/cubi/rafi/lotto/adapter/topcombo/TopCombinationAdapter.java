/*
 * Base for ranked tables of combinations built from past draws. The constructor stores the pick
 * type and the draws, asks the subclass to generate the full list and displays it. filter then
 * narrows that list by appearance count and number type and displays the result.
 * topCombinationData is left untouched, so any filter is applied to the full set.
 */
package cubi.rafi.lotto.adapter.topcombo;

import android.content.Context;

import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.ArrayList;

public abstract class TopCombinationAdapter extends PastDrawInfoAdapter {
    protected ArrayList<PastDrawInfo> topCombinationData;
    protected ArrayList<PastDrawInfo> filteredData = new ArrayList<>();
    protected int total = 0;
    protected int maxAppearance = 0;
    protected PickType pickType;
    protected ArrayList<String> numbers;
    public TopCombinationAdapter(Context context, ArrayList<String> drawNumbers, PickType pickType, boolean mill) {
        super(context, drawNumbers.size());
        this.pickType = pickType;
        // Assigned before generate runs, because subclass generate methods read pickType before
        // their own constructors have finished.
        this.numbers = drawNumbers;
        topCombinationData = generate(drawNumbers,mill);
        setPastDrawInfos(topCombinationData);
    }

    public abstract ArrayList<PastDrawInfo> generate(ArrayList<String> drawNumbers, boolean mill);

    @Override
    public boolean isNumberingEnabled() {
        return true;
    }
    public int getMaximumAppearance(){
        // Returns the first row's count, which is the maximum only if generate put the largest
        // count first; an empty list throws.
        return topCombinationData.get(0).totalAppeared;
    }

    public void filter(NumberType numberType, boolean[] filterChecked){
        filteredData = filterHelper(numberType, filterHelper(filterChecked, topCombinationData));
        setPastDrawInfos(filteredData);
    }


    private ArrayList<PastDrawInfo> filterHelper(boolean[] filterChecked, ArrayList<PastDrawInfo> dataToFilter){
        ArrayList<PastDrawInfo> newData = new ArrayList<>();
        for (PastDrawInfo info : dataToFilter) {
            // Slot 0 means keep every row. Otherwise the row's appearance count indexes the array,
            // so {false, false, true} keeps rows seen exactly twice. The array must be longer than
            // any count.
            if(filterChecked[0] || filterChecked[info.totalAppeared]){
                newData.add(info);
            }
        }
        return newData;
    }

    private ArrayList<PastDrawInfo> filterHelper(NumberType numberType, ArrayList<PastDrawInfo> dataToFilter){
        // NumberType.Number turns off type filtering and returns the input list itself.
        if(numberType != NumberType.Number) {
            ArrayList<PastDrawInfo> newData = new ArrayList<>();
            for (PastDrawInfo info : dataToFilter) {
                if (NumberType.getNumberType(info.number) == numberType) {
                    newData.add(info);
                }
            }
            return newData;
        }
        return dataToFilter;
    }

    public ArrayList<PastDrawInfo> getTopCombinationData() {
        return topCombinationData;
    }

    public ArrayList<PastDrawInfo> getFilteredData() {
        return filteredData;
    }
}
