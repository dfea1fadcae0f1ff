/*
 * Fills the shared D.R. system screen with full D.R. numbers. The combo list and the
 * next-appearance callable both use generate(1) and then DrGenerator.generateFullDrNumbers.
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

public class DrFullActivity extends DrSystemActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpDrFull) + getString(R.string.helprednumbers);
	}

	/**
	 * Takes the first Limit.skip.getNoOfDays() entries as its window. A shorter list makes subList
	 * throw.
	 */
	@Override
	protected ArrayList<String> getDrCombos(final List<String> NUmbers, PickType pickType) {
		List<String> NUmbers2 = NUmbers.subList(0, Limit.skip.getNoOfDays());

		MostProbableNumberGenerator obj = new MostProbableNumberGenerator(NUmbers2, pickType);
		String topkey2plustopey3 = obj.generate(1);

		DrGenerator objDrGen = new DrGenerator();
		return objDrGen.generateFullDrNumbers(topkey2plustopey3);
	}

	/**
	 * The same generation as getDrCombos, applied to the window the stat generator supplies, so
	 * the stats match the listed numbers.
	 */
	@Override
	protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {
		return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {
			@Override
			public List<String> call(List<String> numbers, PickType pickType) {
				MostProbableNumberGenerator obje = new MostProbableNumberGenerator(numbers, pickType);
				String topkey2plustopkey3 = obje.generate(1);

				DrGenerator objDrGen = new DrGenerator();
				return objDrGen.generateFullDrNumbers(topkey2plustopkey3);

			}
		};
	}

	@Override
	protected String getHeading() {
		return "D. R System";
	}
}
