/*
 * Builds a lucky-number list from the top-numbers screen. Its statistics convert the stored result
 * and the listener's numbers into past draw info, and each top number gets a derived suffix
 * appended.
 */
package cubi.rafi.lotto.activity;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.PastDrawInfoGenerator;

import java.util.ArrayList;
import java.util.List;

public class LuckyNumberActivity extends Top34Activity {

	@Override
	protected String getListTitle() {
		return pickType.getName()+" Lucky Numbers";
	}
	
	@Override
	public ArrayList<PastDrawInfo> getStatistics() {
		DrawItemConverter converter = new DrawItemConverter(new MillsBoxDrawNumberFactory());
		// Both the stored result and the listener's numbers pass through the same converter for
		// this pick type before past draw info is generated.
		List<PastDrawInfo> infos = PastDrawInfoGenerator.generatePastDrawInfos(converter.convertToDrawNumber(result,pickType), converter.convertToDrawNumber(listener.getNumbers(),pickType));
		return new ArrayList<PastDrawInfo>(infos);
	}

	/**
	 * Each top number n at index i gets (n*(i+7)+3) mod 10^d appended, zero-padded to two digits.
	 * Here d is the parent's digit count, read through super rather than the 0 returned below.
	 * With d=2, "12" at index 1 gives 12*8+3=99, so "1299".
	 */
	@Override
	protected List<String> appendDigits() {
		List<String> strings = new ArrayList<String>();
		int userInputDigits = super.getUserInputDigits();
		for(int i = 0; i < topNumbers.size(); ++i) {
			String str = topNumbers.get(i);
			strings.add(str+String.format("%02d", (Integer.parseInt(str)*(i+7)+3)%(int)Math.pow(10,userInputDigits)));
		}
		return strings;

	}

	@Override
	protected int getUserInputDigits() {
		return 0;
	}

	@Override
	protected boolean doubleEnabled() {
		return false;
	}

	@Override
	protected String getHelpString() {
		return getString(R.string.helpLuckyNumber);
	}

	@Override
	protected int getNoOfDrawsToConsiderForStatistics() {
		return listener.getNumbers().size();
	}

}
