package cubi.rafi.lotto.utils;

import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Sumsinizer {

	/**
	 * Keeps, in the given order, the numbers whose digits add up to one of the sums. Lines without
	 * a digit are skipped.
	 */
	public static List<String> getNumbersWithSum(List<Integer> sums, String[] numbers) {
		List<String> result = new ArrayList<String>();
		for (String number : numbers) {
			number = number.trim();
			if (!number.matches(".*\\d.*"))
				continue;
			if (sums.contains(StringUtils.getSum(number)))
				result.add(number);
		}
		return result;
	}
}
