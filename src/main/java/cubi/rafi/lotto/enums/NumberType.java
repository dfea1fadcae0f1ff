/*
 * Classifies drawn balls as Single, Double or Triple by counting how often each value occurs,
 * parsing a rank string into balls first.
 */
package cubi.rafi.lotto.enums;

import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.utils.Holder;

public enum NumberType {
    Number, Single, Double, Triple;

    public static NumberType getNumberType(String rankStr) {
	return getNumberType(new MillsNumberRankParserOld().getBalls(rankStr));
    }

    public static NumberType getNumberType(int[] balls) {
	// Indexed by ball value, so each ball must lie in 0..Holder.maxBall or the count throws.
	int[] counter = new int[Holder.maxBall + 1];

	for (int i = 0; i < balls.length; i++) {
	    counter[balls[i]]++;
	}

	boolean found3 = false;
	boolean found2 = false;

	for (int i = 0; i < counter.length; i++) {
	    if (counter[i] == 3)
		found3 = true;
	    else if (counter[i] == 2)
		found2 = true;
	}

	// Triple is checked before Double: {1,1,5} gives Double and {4,4,4} gives Triple.
	if (found3) {
	    return NumberType.Triple;
	}
	if (found2) {
	    return NumberType.Double;
	}

	return NumberType.Single;
    }

    public char getShortName() {
	switch (this) {
	case Single:
	    return 'S';
	case Double:
	    return 'D';
	case Triple:
	    return 'T';
	}
	return 'N';
    }
}
