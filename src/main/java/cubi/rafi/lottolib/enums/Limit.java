package cubi.rafi.lottolib.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each limit to a day count (ten 10, skip 25, year 365).
 */
public enum Limit {
	ten, skip, year;
	static public int getNoOfDays(Limit l) {
		if (l == ten)
			return 10;
		else if (l == skip)
			return 25;
		else
			return 365;
	}

	public int getNoOfDays() {
		return getNoOfDays(this);
	}

	public <E> ArrayList<E> limitList(List<E> list) {
		ArrayList<E> list2 = new ArrayList<E>();
		// Copies the leading entries into a new list: 40 items under skip keep the first 25, while
		// 5 items stay 5.
		list2.addAll(list.subList(0, Math.min(list.size(), getNoOfDays())));
		return list2;
	}
}
