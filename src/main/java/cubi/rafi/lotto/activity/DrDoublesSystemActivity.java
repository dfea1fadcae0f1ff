/*
 * Fills the shared D.R. system screen with double combos. Both the combo list and the
 * next-appearance callable run MostProbableNumberGenerator.generate(1) and feed its result to
 * DrGenerator.generateDoubleCombos.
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

public class DrDoublesSystemActivity extends DrSystemActivity {

    @Override
    protected String getHelpString() {
        return getString(R.string.helpDrDoublesSystem) + getString(R.string.helprednumbers);
    }

    /**
     * Uses only the first Limit.skip.getNoOfDays() numbers, so the list must hold at least that
     * many or subList throws IndexOutOfBoundsException.
     */
    @Override
    protected ArrayList<String> getDrCombos(final List<String> NUmbers, PickType pickType) {
        List<String> NUmbers2 = NUmbers.subList(0, Limit.skip.getNoOfDays());
        MostProbableNumberGenerator obj = new MostProbableNumberGenerator(NUmbers2, pickType);
        String topkey2plustopey3 = obj.generate(1);
        DrGenerator objDrGen = new DrGenerator();
        return objDrGen.generateDoubleCombos(topkey2plustopey3);

    }

    /**
     * Uses the same rule as getDrCombos but on whatever window the stat generator passes in, with
     * no trimming here. Straight and box stats therefore measure the combos the list shows.
     */
    @Override
    protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
        return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
            @Override
            public List<String> call(List<String> numbers, PickType pickType) {
                MostProbableNumberGenerator obj = new MostProbableNumberGenerator(numbers, pickType);
                String topkey2plustopkey3 = obj.generate(1);
                DrGenerator objDrGen = new DrGenerator();
                return objDrGen.generateDoubleCombos(topkey2plustopkey3);
            }
        };
    }

    @Override
    protected String getHeading() {
        return "Double Combos";
    }

}
