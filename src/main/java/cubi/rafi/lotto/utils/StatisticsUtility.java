package cubi.rafi.lotto.utils;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lottolib.enums.Limit;

import java.util.List;

/**
 * Past draw statistics of a system outside its screen; the system's numbers come from
 * getNextAppearanceStateCallable.
 */
public abstract class StatisticsUtility {

	protected abstract NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable();

	public NextAppearanceStatGenerator.DetailedStat getBoxPastDrawInfo(final List<String> numbers,
			PickType pickType) {
		return new NextAppearanceStatGenerator().getNextAppearanceStats(numbers, Limit.skip.getNoOfDays(),
				pickType, true, getNextAppearanceStateCallable());
	}
}
