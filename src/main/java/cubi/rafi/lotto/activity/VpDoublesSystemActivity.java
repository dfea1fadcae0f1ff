/*
 * Supplies VpSystemBaseActivity with the doubles variant of the VP system: a title, the number
 * list, and straight and box statistics, all built from the inherited listener and pickType. The
 * list and the statistics callable both use generateVpDoubleNumbers, so the statistics measure the
 * same numbers that are shown.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lotto.utils.generator.VpNumberGenerator;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.List;

public class VpDoublesSystemActivity extends VpSystemBaseActivity {

    @Override
    protected String getName() {
        return getString(R.string.title_activity_vp_doubles_system);
    }

    @Override
    public ArrayList<String> getVpNumbers() {
        // Only the first Limit.skip.getNoOfDays() draws are used; a shorter history makes subList
        // throw.
        VpNumberGenerator vpNumberGenerator = new VpNumberGenerator(listener
                .getNumbers().subList(0, Limit.skip.getNoOfDays()),
                pickType);
        return vpNumberGenerator.generateVpDoubleNumbers();
    }

    @Override
    public NextAppearanceStatGenerator.DetailedStat getVpStraightPastDrawInfo() {
        // Straight and box differ only in the boolean flag; both use the full history and this
        // class's callable.
        return new NextAppearanceStatGenerator()
                .getNextAppearanceStats(
                        listener.getNumbers(),
                        Limit.skip.getNoOfDays(),
                        pickType, false, nextAppearanceStatCallable);
    }

    @Override
    public NextAppearanceStatGenerator.DetailedStat getVpBoxPastDrawInfo() {
        return new NextAppearanceStatGenerator()
                .getNextAppearanceStats(listener.getNumbers(),
                        Limit.skip.getNoOfDays(), pickType, true,
                        nextAppearanceStatCallable);
    }

    /**
     * The stat generator calls this on lists of draws it selects and gets the doubles numbers for
     * each list.
     */
    private NextAppearanceStatGenerator.NextAppearanceStatCallable nextAppearanceStatCallable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {

        @Override
        public List<String> call(List<String> numbers, PickType pickType) {
            VpNumberGenerator vpNumberGenerator = new VpNumberGenerator(
                    numbers, pickType);
            return vpNumberGenerator.generateVpDoubleNumbers();
        }
    };

}
