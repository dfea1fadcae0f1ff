/*
 * Builds every number that starts with a fixed digit sequence and ends with a non-decreasing run
 * of digits filling the pick size, then filters those numbers by repeat pattern. generateKeys
 * first fills the shared tempKeys list through the recursive generate, then reads it. Results go
 * into a TreeSet, so they come back deduplicated and in string order.
 */
package cubi.rafi.lotto.utils;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class KeyCreator
{
	private String sequence;
	private PickType bets;
	
	public KeyCreator(String sequence, PickType bets)
	{
		this.sequence = sequence;
		this.bets = bets;
	}
	
	/**
	 * SINGLE keeps every key. Any other type keeps keys that hold a digit three or more times, and
	 * DOUBLE also keeps keys whose largest repeat is exactly two. Example: sequence "1" with three
	 * picks classes "112" as DOUBLE and "111" as TRIPLE.
	 */
	public Set<String> generateKeys(KeyCreatorType keyCreatorType)
	{
		Set<String> keys = new TreeSet<>();
		generate(PickType.getNoOfPicks(bets) - sequence.length());

		for (String keyNumber : tempKeys)
		{
			String key = sequence + keyNumber;
			
			boolean isOfListType = false;
			if(keyCreatorType==KeyCreatorType.SINGLE)
				isOfListType = true;
			else
			{
				KeyCreatorType typeOfKey = KeyCreatorType.getKeyCreatorType(key);
				if(typeOfKey==KeyCreatorType.TRIPLE)
					isOfListType=true;
				else if(typeOfKey==KeyCreatorType.DOUBLE && keyCreatorType==KeyCreatorType.DOUBLE)
					isOfListType=true;							
			}

			if(isOfListType)
				keys.add(key);
		}
		return keys;
	}

	private List<String> tempKeys = null;

	void generate(int length)
	{
		tempKeys = new ArrayList<String>();
		generate(0, length, "");
	}

	// Builds all non-decreasing digit suffixes of the given length
	void generate(int start, int length, String current)
	{

		// A sequence longer than the pick size gives a negative length, which leaves tempKeys
		// empty and the key set empty.
		if (length < 0)
			return; 

		if(length == 0)
			tempKeys.add(current);
		else
		{		
			// Each level starts from the previous digit, which keeps suffixes non-decreasing.
			// Length 2 gives 00 to 09, then 11, up to 99, which is 55 strings.
			for (int i = start; i < 10; i++) 
			{
				generate(i, length-1, current + i);
			}
		}
	}
	
	public static enum KeyCreatorType 
	{
		SINGLE,DOUBLE,TRIPLE;
		
		/**
		 * Each character is used as a digit index, so a character outside the array's range throws
		 * ArrayIndexOutOfBoundsException. A count of three or more outranks any pair.
		 */
		public static KeyCreatorType getKeyCreatorType(String number)
		{
			int[] digitCount = new int[Holder.maxBall];
			for (int i = 0; i < number.length(); i++)
			{
				digitCount[number.charAt(i) - '0']++;
			}
			
			boolean isTripple = false;
			boolean isDouble=false;
			for (int i = 0; i < digitCount.length; i++)
			{
				if (digitCount[i] >= 3)
				{
					isTripple = true;
				}
				else if (digitCount[i] == 2)
				{
					isDouble = true;
				}
			}
			
			if(isTripple)
				return KeyCreatorType.TRIPLE;
			
			if(isDouble)
				return KeyCreatorType.DOUBLE;
			
			return KeyCreatorType.SINGLE;
			
		}
	} 
	
}
