/*
 * Back-tests digit sums. Each input is a target sum, and every past draw whose digits add up to it
 * is counted, along with the index of the first match, or -1 if there is none.
 */
package cubi.rafi.lotto.adapter.backtest;

import android.content.Context;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.PastDrawInfo;

import java.util.List;

public class SumBackTestAdapter extends BackTestResultAdapter {
    public SumBackTestAdapter(Context context, List<String> numbers, String[] inputNumbers, PickType pickType) {
        super(context, numbers, inputNumbers, pickType);
        addAll();
    }

    @Override
    public void add(String number) {
        int totalAppearance = 0;
        int firstIndex = -1;
        // A non-numeric input throws NumberFormatException here, which addAll logs and skips.
        int targetSum = Integer.parseInt(number);
        for (int i = 0; i < numbers.size(); i++) {
            String compareTo = numbers.get(i);
            int sum = 0;
            for (int j = 0; j < compareTo.length(); j++) {
                // Gets the digit value from its character offset; for example, "347" sums to 3 + 4
                // + 7 = 14.
                int v = compareTo.charAt(j) - '0';
                sum+=v;
            }
            if(sum == targetSum){
                totalAppearance++;
                if(firstIndex == -1){
                    firstIndex = i;
                }
            }
        }
        pastDrawInfos.add(new PastDrawInfo(number, totalAppearance, firstIndex));
        total+=totalAppearance;
    }
}
