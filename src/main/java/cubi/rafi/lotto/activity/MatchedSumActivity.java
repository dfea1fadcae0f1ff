/*
 * Matches past draws by the sum of the selected numbers, using the matched-sum help text.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MatchedDrawGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;

import java.util.List;

public class MatchedSumActivity extends MatchedDrawActivity {

	@Override
	protected String getHelpString() {
		return getString(R.string.helpmatchedsum);
	}

	@Override
	public List<AppearancePastDrawInfo> getPastDrawInfos(List<String> numbers,
			PickType pickType) {
		// Only the numbers are passed on; the pick type does not affect this match.
		return MatchedDrawGenerator.generateSumMatch(numbers);
	}

}
