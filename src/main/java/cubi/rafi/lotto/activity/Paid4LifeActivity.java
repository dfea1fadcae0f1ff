/*
 * Supplies the "Paid 4 Life" screen to DrSystemActivity: help text, heading, and two routes to
 * paid numbers. getDrCombos keeps the first Limit.skip.getNoOfDays() numbers. It takes
 * MostProbableNumberGenerator.generate(1) as a base and expands it with
 * DrGenerator.generatePaidNumbers. The callable for next-appearance stats runs the same steps on
 * whatever numbers it is given, without trimming.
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

/**
 * 
 * It provides paid numbers for the DR
 * 
 */
public class Paid4LifeActivity extends DrSystemActivity {

	@Override
	protected String getHelpString() {

		// The paid-for-life help text is followed directly by the red-numbers help text.
		return getString(R.string.helppaidforlife)
				+ getString(R.string.helprednumbers);
	}

	@Override
	protected ArrayList<String> getDrCombos(List<String> numbers, PickType pickType) {

		// subList throws if fewer numbers than the limit are passed; the result is a view of the
		// caller's list.
		numbers = numbers.subList(0, Limit.skip.getNoOfDays());

		MostProbableNumberGenerator mpObject = new MostProbableNumberGenerator(
				numbers, pickType);

		String baseDr = mpObject.generate(1);

		DrGenerator base = new DrGenerator();
		return base.generatePaidNumbers(baseDr);
	}

	@Override
	protected String getHeading() {

		return "Paid 4 Life";
	}

	@Override
	protected NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable() {

		return new NextAppearanceStatGenerator.NextAppearanceStatCallable() {

			@Override
			public List<String> call(List<String> numbers, PickType pickType) {

				MostProbableNumberGenerator mpObject = new MostProbableNumberGenerator(
						numbers, pickType);

				String baseDr = mpObject.generate(1);

				DrGenerator base = new DrGenerator();
				return base.generatePaidNumbers(baseDr);
			}
		};
	}
}
