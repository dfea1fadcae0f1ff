/*
 * Pairs a drawn number with its date text and orders results newest first.
 */
package cubi.rafi.lotto.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Result implements Comparable<Result> {
	public String number;
	public String date;

	public Result(String number, String date) {
		super();
		this.number = number;
		this.date = date;
	}

	@Override
	public String toString() {
		return number + " : " + date;
	}

	/**
	 * Each date is parsed from its start in the US format, so a trailing evening marker is
	 * allowed. Later days sort first, and on the same day an entry ending in EVE sorts before one
	 * that does not. If parsing fails, the stack trace is printed and -1 is returned.
	 */
	@Override
	public int compareTo(Result another) {
		SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d, yyyy",
				Locale.US);

		try {
			Date dateThis = sdf.parse(date);
			Date dateAnother = sdf.parse(another.date);
			if (dateThis.getTime() < dateAnother.getTime()) {
				return 1;
			} else if (dateThis.getTime() > dateAnother.getTime()) {
				return -1;
			} else {
				if (date.endsWith("EVE") == another.date.endsWith("EVE")) {
					return 0;
				} else if (date.endsWith("EVE")) {
					return -1;
				} else {
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
}
