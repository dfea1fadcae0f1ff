/*
 * Pairs a key with a list of number strings; both are public fields and are also exposed through
 * getters.
 */
package cubi.rafi.lotto.entity;

import java.util.ArrayList;

public class PreFilteredValues {

	public String key;
	public ArrayList<String> numbers;

	public PreFilteredValues(String key, ArrayList<String> numbers) {
		super();
		this.key = key;
		this.numbers = numbers;
	}

	public String getKey() {
		return key;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}

	/**
	 * Puts a newline after every number, including the last, and an empty list gives an empty
	 * string.
	 */
	public String format() {
		String result = "";

		for (String str : numbers) {
			result += str + "\n";
		}

		return result;
	}

	@Override
	public String toString() {
		return "PreFilteredValues [key=" + key + ", numbers=" + numbers + "]";
	}
}
