/*
 * Counts how often a draw, with its characters sorted so their order is ignored, equals the draw a
 * given number of places later in the list.
 */
package cubi.rafi.lotto.utils.generator;

import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.List;

public class PreviousDrawStrategyGenerator  {

    private List<String> numbers;

    public PreviousDrawStrategyGenerator(List<String>  numbers) {
        // Sorting writes back into the caller's list, so the caller sees the sorted strings too.
        for (int i = 0; i < numbers.size(); i++) {
            numbers.set(i, StringUtils.sortString(numbers.get(i)));
        }
        this.numbers = numbers;
    }

    public AppearancePastDrawInfo generate(int previousDraw) {

        AppearancePastDrawInfo newInfo = new AppearancePastDrawInfo();

        // Stops before i + previousDraw passes the end. For example, previousDraw 1 compares each
        // draw with the next one, and a value of at least the list size gives an empty result.
        for (int i = 0; i < numbers.size() - previousDraw; i++) {
            String number = numbers.get(i);
            String theNumber = numbers.get(i + previousDraw);

            if (number.equals(theNumber)) {
                newInfo.update(i);
            }
        }

        return newInfo;
    }

}
