/*
 * Back-test results for pattern strategies. add turns each prediction pattern into a number
 * derived from lastResult, then counts how often that exact number occurs in the inherited numbers
 * list.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;

import cubi.rafi.lotto.adapter.backtest.BackTestResultAdapter;
import cubi.rafi.lotto.entity.Pattern;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.List;

public class PatternStrategyResultAdapter extends BackTestResultAdapter {

    private String lastResult;

    public PatternStrategyResultAdapter(Context context, List<String> numbers,
                                       String[] preSelectedNumbers, PickType pickType,
                                        String lastResult) {
        super(context, numbers, preSelectedNumbers, pickType);
        this.lastResult = lastResult;

        // lastResult is assigned before addAll, because add reads it to generate each number.
        addAll();
    }

    @Override
    public void add(final String prediction) {
        Pattern pattern = new Pattern(prediction, pickType);
        String numberFromPattern = pattern.generateNumberFromPattern(lastResult);
        // Example: numbers ["123","456","123"] with a generated "123" gives counter 2 and
        // firstIndex 0. With no match, firstIndex stays -1 and counter is 0, and the inherited
        // total grows by the counter.
        int counter = 0;
        int firstIndex = -1;

        for(int i = 0; i < numbers.size(); i++) {
            if(numbers.get(i).equals(numberFromPattern)) {
                counter++;
                if(firstIndex == -1) {
                    firstIndex = i;
                }
            }
        }
        // Add it to all past draw infos of all number predictions
        pastDrawInfos.add(new PastDrawInfo(prediction, counter, firstIndex));
        total += counter;
    }



}
