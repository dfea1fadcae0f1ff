/*
 * Supplies the Money 4 Life variant of the DR system screen: its help text, its heading, and
 * combos built by passing the most probable number to DrGenerator.generateMoneyNumbers.
 * getDrCombos applies this to a leading slice of the numbers, and the next-appearance callable
 * applies it to whatever list it receives.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.DrGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.List;

public class Money4LifeActivity extends DrSystemActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.helpmoneyforlife) + getString(R.string.helprednumbers);
    }

    @Override
    protected ArrayList<String> getDrCombos(List<String> numbers, PickType pickType) {
        // subList is a view over the first Limit.skip.getNoOfDays() numbers and throws if the list
        // is shorter than that.
        List<String> subList = numbers.subList(0, Limit.skip.getNoOfDays());
        String mostProbableNumber = new MostProbableNumberGenerator(subList, pickType).generate(0);
        return new DrGenerator().generateMoneyNumbers(mostProbableNumber, pickType);
    }

    @Override
    protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
        // Unlike getDrCombos, the callable uses the list it is given without cutting it first.
        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {

            @Override
            public List<String> call(List<String> numbers, PickType pickType) {
                String mostProbableNumber = new MostProbableNumberGenerator(numbers, pickType)
                        .generate(0);
                return new DrGenerator().generateMoneyNumbers(mostProbableNumber, pickType);
            }
        };
        return callable;
    }

    @Override
    protected String getHeading() {
        return "Money 4 Life";
    }
}
