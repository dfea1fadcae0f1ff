/*
 * Collects the numbers that contain any of the given digits, adding each one once with all
 * non-digit characters removed. results is a field, so every getNumbers call appends again to the
 * same collection.
 */
package cubi.rafi.lotto.utils;

import java.util.Collection;
import java.util.LinkedList;

public class KeyNumber
{
	private String[] numbers;
	private int[] digits;

	Collection<String> results = new LinkedList<String>();

	public KeyNumber(String[] numbers, int[] digits)
	{
		super();
		this.numbers = numbers;
		this.digits = digits;
	}



	public Collection<String> getNumbers()
	{
		for(String num:numbers)
			for(int d:digits)
				if(num.contains(String.valueOf( d)))
				{
					results.add(num.replaceAll("\\D+", ""));
					break;
				}
		return results;
	}

}
