/*
 * Compares and classifies lottery numbers held either as digit strings or as dash-separated lists.
 * Most methods go through DigitCounter, which either counts digits by value or splits a string
 * into one-character pieces; the static helpers then build a digit-to-occurrence map from those
 * pieces. The instance methods compare the two strings given to the constructor. The no-argument
 * constructor leaves both strings null, so on such an instance only the array overload works. The
 * is...Number tests classify a number by its highest repeat count, and getDrawAppearances groups
 * draws that share all their digits.
 */
package cubi.rafi.lotto.utils;

import android.annotation.SuppressLint;

import cubi.rafi.lotto.model.DrawCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DigitMatcher
{
	private String number1;
	private String number2;

	public DigitMatcher()
	{

	}

	public DigitMatcher(String number1, String number2)
	{
		this.number1 = number1;
		this.number2 = number2;
	}


	/**
	 * Sums, for each digit value, the smaller of the two counts, so a repeated digit matches only
	 * as often as both numbers hold it. Example: "112" and "121" give min(2,2)+min(1,1)=3, while
	 * "112" and "133" give 1.
	 */
	public int getNumberOfCommonDigits()
	{
		DigitCounter dc1 = new DigitCounter(number1);
		DigitCounter dc2 = new DigitCounter(number2);
		int[] digitCount1 = dc1.getDigitCounts();
		int[] digitCount2 = dc2.getDigitCounts();

		int count=0;
		for (int i = 0; i < digitCount1.length; i++)
		{
			count=count+ Math.min(digitCount1[i], digitCount2[i]);

		}
		return count;
	}

	/**
	 * A side containing a dash is split on dashes with optional surrounding spaces; otherwise it
	 * is split into single characters. Each match nulls both entries, so an item pairs only once,
	 * giving a case-insensitive multiset intersection in the first list's order. Example: "1-2-2"
	 * and "2-3-2" give [2, 2].
	 */
	public static ArrayList<String> getNumberOfCommonDigits(String number1, String number2)
	{
		ArrayList<String> numbers1 = null;
		ArrayList<String> numbers2 = null;

		if(number1.contains("-"))
			numbers1 = new ArrayList(Arrays.asList(number1.split("\\s*-\\s*")));
		if(number2.contains("-"))
			numbers2 = new ArrayList(Arrays.asList(number2.split("\\s*-\\s*")));

		if(!number1.contains("-"))
		{
			DigitCounter dc1 = new DigitCounter(number1);
			String[] digitCount1 = dc1.convertToArray();
			numbers1 = new ArrayList(Arrays.asList(digitCount1));
		}
		if(!number2.contains("-"))
		{
			DigitCounter dc2 = new DigitCounter(number2);
			String[] digitCount2 = dc2.convertToArray();
			numbers2 = new ArrayList(Arrays.asList(digitCount2));
		}
		ArrayList<String> common=new ArrayList<>();
		for (int i = 0; i < numbers1.size(); i++)
		{

			String temp1=numbers1.get(i);
			if(temp1==null)
				continue;
			for (int j = 0; j < numbers2.size(); j++)
			{
				String temp2=numbers2.get(j);
				if(temp2==null)
					continue;
				if(temp1.equalsIgnoreCase(temp2))
				{
					common.add(temp1);
					numbers1.set(i, null);
					numbers2.set(j, null);
					break;
				}
			}

		}
		return common;
	}


	/**
	 * Counts every equal pair across both arrays after trimming and parsing, so repeats multiply:
	 * ["1","1"] against ["1","1"] gives 4. A non-numeric entry throws NumberFormatException.
	 */
	public int getNumberOfCommonDigits(String[] nums1, String[] nums2)
	{
		int count=0;
		for (int i=0; i<nums1.length; i++)
		{
			int d=Integer.valueOf(nums1[i].trim());
			for (int j=0; j<nums2.length; j++)
			{
				int d2=Integer.valueOf(nums2[j].trim());
				if(d==d2)
					count++;
			}
		}
		return count;

	}


	/**
	 * True when some character occurs once in number1 and exactly twice in number2. Example: "123"
	 * and "112" match through "1".
	 */
	public boolean isSingleToDouble()
	{
		DigitCounter dc1=new DigitCounter(number1);
		DigitCounter dc2=new DigitCounter(number2);

		String[] temp1=dc1.convertToArray();
		String[] temp2=dc2.convertToArray();

		ArrayList<String> temp3=new ArrayList<>();
		for(int i=0; i<number2.length(); i++)
		{
			temp3.add(number2.substring(i, number2.length()));
		}

		for (int i=0; i<temp1.length; i++)
		{
			String t1=temp1[i];
			int t1Count=0;
			for (int j=0; j<temp2.length; j++)
			{
				if(t1.equalsIgnoreCase(temp2[j]))
				{
					t1Count++;
				}
			}

			int t2Count=0;
			for (int j=0; j<temp1.length; j++)
			{
				if(t1.equalsIgnoreCase(temp1[j]))
				{
					t2Count++;
				}
			}
			if(t1Count==2 && t2Count==1)
				return true;
		}

		return false;
	}

	/**
	 * True when some character occurs exactly twice in both strings. Example: "113" and "211"
	 * match through "1".
	 */
	public boolean isDoubleToDouble()
	{
		DigitCounter dc1=new DigitCounter(number1);
		DigitCounter dc2=new DigitCounter(number2);

		String[] temp1=dc1.convertToArray();
		String[] temp2=dc2.convertToArray();

		ArrayList<String> temp3=new ArrayList<>();
		for(int i=0; i<number2.length(); i++)
		{
			temp3.add(number2.substring(i, number2.length()));
		}

		for (int i=0; i<temp1.length; i++)
		{
			String t1=temp1[i];
			int t1Count=0;
			for (int j=0; j<temp2.length; j++)
			{
				if(t1.equalsIgnoreCase(temp2[j]))
				{
					t1Count++;
				}
			}

			int t2Count=0;
			for (int j=0; j<temp1.length; j++)
			{
				if(t1.equalsIgnoreCase(temp1[j]))
				{
					t2Count++;
				}
			}
			if(t1Count==2 && t2Count==2)
				return true;
		}

		return false;
	}


	/**
	 * Returns the highest number of times any one digit occurs: "455" gives 2, "777" gives 3, and
	 * an empty string gives 0.
	 */
	@SuppressLint("UseSparseArrays")
	public static int getNumberOfMatchingDigits(String num)
	{
		DigitCounter dc=new DigitCounter(num);
		String[] temp=dc.convertToArray();

		// Every character must be a digit, or Integer.parseInt throws NumberFormatException.
		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.length; i++)
		{
			int key=Integer.parseInt(temp[i]);
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		int p=0;
		for (int i=0; i<temp.length ; i++)
		{
			int tor=rep.get(Integer.parseInt(temp[i]));
			if(tor>p)
				p=tor;
		}


		return p;
	}

	/**
	 * Returns each distinct digit once, with no separator. The order follows HashMap iteration,
	 * not the position in the string. Example: "7177" yields two characters, 1 and 7.
	 */
	@SuppressLint("UseSparseArrays")
	public static String getUniqueDigits(String num)
	{
		DigitCounter dc=new DigitCounter(num);
		String[] temp=dc.convertToArray();

		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.length; i++)
		{
			int key=Integer.parseInt(temp[i]);
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		String sTemp="";
		Iterator<Map.Entry<Integer, Integer>> iterator = rep.entrySet().iterator();
		while (iterator.hasNext())
		{
			sTemp=sTemp+iterator.next().getKey();
		}


		return sTemp;
	}

	/**
	 * Keeps the first occurrence of each string, compared with indexOf and equals, and joins the
	 * kept strings with dashes: ["5","3","5"] gives "5-3". Entries are not trimmed, so " 5" and
	 * "5" stay distinct.
	 */
	@SuppressLint("UseSparseArrays")
	public static String getUniqueDigits(List<String> temp)
	{

		List<String> newList=new ArrayList<>();

		for (int i=0; i< temp.size(); i++)
		{
			if(newList.indexOf(temp.get(i))==-1)// number doesnt exist in list
				newList.add(temp.get(i));
		}

		String sTemp="";
		for (int i=0; i< newList.size(); i++)
		{
			if(sTemp.isEmpty())
				sTemp=sTemp+newList.get(i);
			else
				sTemp=sTemp+"-"+newList.get(i);
		}


		return sTemp;
	}





	/**
	 * Returns the untrimmed entry whose trimmed integer value occurs most often. Only a strictly
	 * higher count replaces the choice, so the earliest entry wins a tie. Example:
	 * ["3","7","7","3"] gives "3". An empty list gives "".
	 */
	@SuppressLint("UseSparseArrays")
	public static String getHighestDigitCount(List<String> temp)
	{

		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.size(); i++)
		{
			int key=Integer.parseInt(temp.get(i).trim());
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		String sTemp="";
		int p=0;
		for (int i=0; i<temp.size() ; i++)
		{
			int tor=rep.get(Integer.parseInt(temp.get(i).trim()));
			if(tor>p)
			{
				sTemp=temp.get(i);
				p=tor;
			}
		}


		return sTemp;
	}


	/**
	 * Uses the same tie rule on single digits: "3773" gives "3".
	 */
	@SuppressLint("UseSparseArrays")
	public static String getHighestOccuringDigit(String num)
	{
		DigitCounter dc=new DigitCounter(num);
		String[] temp=dc.convertToArray();

		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.length; i++)
		{
			int key=Integer.parseInt(temp[i]);
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		String sTemp="";
		int p=0;
		for (int i=0; i<temp.length ; i++)
		{
			int q=rep.get(Integer.parseInt(temp[i]));
			if(q>p)
			{
				sTemp=temp[i];
				p=q;
			}

		}

		return sTemp;
	}






	/**
	 * For each draw, every existing group whose DRAW shares all of its digits with that draw gets
	 * the draw appended to APPEARANCES, and its COUNT goes up by one. A draw that joins no group
	 * starts a new group with COUNT 1, and one draw can join several groups. Example: "123",
	 * "321", "124" yield "123" with "123, 321" and COUNT 2, and "124" with COUNT 1.
	 */
	@SuppressLint("UseSparseArrays")
	public static ArrayList<DrawCount> getDrawAppearances(List<String> draws)
	{
		ArrayList<DrawCount> newList=new ArrayList<>();


		for (int i=0; i< draws.size(); i++)
		{
			String tempDraw=draws.get(i);
			int count=0;
			for (int j=0; j<newList.size(); j++)
			{

				DrawCount sumList=newList.get(j);
				String sumDraw=sumList.DRAW;
				String drawList=sumList.APPEARANCES;
				int currentCount=sumList.COUNT;


				// A null draw never matches a group, so each null draw opens its own group.
				if(sumList.DRAW != null && tempDraw != null   )
					if(new DigitMatcher(sumDraw, tempDraw).getNumberOfCommonDigits()==sumDraw.length())
					{
						newList.get(j).APPEARANCES=drawList+", "+ tempDraw;
						newList.get(j).COUNT=currentCount+1;
						count++;
					}
			}

			if(count==0)
			{

				DrawCount sumList=new DrawCount// create new element
						();
				sumList.DRAW=tempDraw;
				sumList.APPEARANCES=tempDraw;
				sumList.COUNT=1;

				newList.add(sumList);
			}

		}
		return newList;
	}

	/**
	 * Finds the most frequent digit, taking the earliest on ties, and returns the index of its
	 * last occurrence. Example: "1221" picks "1", which gives 3.
	 */
	@SuppressLint("UseSparseArrays")
	public static int getHighestOccuringDigitLastPosition(String num)
	{
		DigitCounter dc=new DigitCounter(num);
		String[] temp=dc.convertToArray();

		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.length; i++)
		{
			int key=Integer.parseInt(temp[i]);
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		String sTemp="";
		int p=0;
		for (int i=0; i<temp.length ; i++)
		{
			int q=rep.get(Integer.parseInt(temp[i]));
			if(q>p)
			{
				sTemp=temp[i];
				p=q;
			}

		}

		return num.lastIndexOf(sTemp);
	}

	/**
	 * Starts the count at 10 and keeps the first digit whose count is strictly smaller, so the
	 * least frequent digit is chosen, earliest on ties. It then returns that digit's last index.
	 * Example: "1121" picks "2", which gives 2.
	 */
	@SuppressLint("UseSparseArrays")
	public static int getLowestOccuringDigitPosition(String num)
	{
		DigitCounter dc=new DigitCounter(num);
		String[] temp=dc.convertToArray();

		Map<Integer,Integer> rep=new HashMap<>();
		for (int i=0; i<temp.length; i++)
		{
			int key=Integer.parseInt(temp[i]);
			if(rep.containsKey(key))
				rep.put(key, rep.get(key)+1);
			else
				rep.put(key, 1);
		}

		String sTemp="";
		int p=10;
		for (int i=0; i<temp.length ; i++)
		{
			int q=rep.get(Integer.parseInt(temp[i]));
			if(q<p)
			{
				sTemp=temp[i];
				p=q;
			}

		}

		return num.lastIndexOf(sTemp);
	}

	/**
	 * Returns true if no digit is repeated.
	 * Example:  123 returns true, 114 returns false, 777 returns false etc.
	 */
	public static boolean isSingleNumber(final String number)
	{
		final int count=getNumberOfMatchingDigits(number);
		return count == 1;
	}


	/**
	 * Returns true if the most repeated digit appears exactly two times.
	 * Example: 455 returns true, 755 returns true, 999 returns false, 123 returns false. 
	 */
	public static boolean isDoubleNumber(final String number)
	{
		final int count=getNumberOfMatchingDigits(number);
		return count == 2;
	}

	/**
	 * Returns true if the most repeated digit appears exactly three times.
	 * Example: 555 returns true, 455 returns false, 123 returns false.  
	 */
	public static boolean isTrippleNumber(final String number)
	{
		final int count=getNumberOfMatchingDigits(number);
		return count== 3;
	}


	/**
	 * Returns true if the most repeated digit appears exactly four times.
	 * Example: 7777 returns true, 1235 returns false; three digit numbers always return false.
	 */
	public static boolean isQuadruppleNumber(final String number)
	{
		if(number.length()==3)
			return false;
		final int count=getNumberOfMatchingDigits(number);
		return count == 4;
	}

	/**
	 * True when the number has exactly two distinct digits and the repeated pair fills the first
	 * two or the last two positions. Example: "334" and "233" give true, while "343" gives false.
	 * Only the first three characters are compared, so a two-digit input with two distinct digits
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean isDoubleDouble(final String number)
	{
		final DigitCounter dc=new DigitCounter(number);
		final String[] digits=dc.convertToArray();

		if(getUniqueDigits(number).length()==2)
		{
			if(digits[0].equals(digits[1])) // for 334, 770, 118
				return true;
			if(digits[1].equals(digits[2])) // for 233, 400, 877
				return true;
		}

		return false;

	}

	/**
	 * Two strings count as duplicates when one is a permutation of the other, so "123" and "312"
	 * match.
	 */
	public static boolean isDuplicate(String number1, String number2)
	{
		if (number1.length() != number2.length())
			return false;

		char[] n1 = number1.toCharArray();
		char[] n2 = number2.toCharArray();

		Arrays.sort(n1);
		Arrays.sort(n2);

		return Arrays.equals(n1, n2);
	}


	/**
	 * Sorts the one-character strings, which for digits gives ascending order: "931" becomes
	 * "139".
	 */
	public static String sortStringAscending(String number)
	{
		DigitCounter dc = new DigitCounter(number);
		String[] strSort=dc.convertToArray();
		Arrays.sort(strSort);

		StringBuilder sb = new StringBuilder();
		for(String str:strSort)
			sb.append(str);

		return sb.toString();
	}


	public static String arrayToString(String[] strSort)
	{

		StringBuilder sb = new StringBuilder();
		for(String str:strSort)
			sb.append(str);

		return sb.toString();
	}



}
