/*
 * Matches past draws on the selected numbers themselves, passing the numbers and pick type to
 * MatchedDrawGenerator.generateNumberMatch and using the matched-draw help text.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MatchedDrawGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;

import java.util.List;

public class MatchedNumberActivity extends MatchedDrawActivity {
	
	@Override
	protected String getHelpString() {
		return getString(R.string.helpmatchedraw);
	}

	@Override
	public List<AppearancePastDrawInfo> getPastDrawInfos(List<String> numbers,
			PickType pickType) {
		return MatchedDrawGenerator.generateNumberMatch(numbers, pickType);
	}

}
