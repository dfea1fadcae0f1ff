/*
 * Wraps one number string and either counts how often each decimal digit occurs, indexed by digit
 * value, or splits the string into one-character strings.
 */
package cubi.rafi.lotto.utils;

import cubi.rafi.lottolib.utils.Holder;

public class DigitCounter
{
	private String number;

	public DigitCounter(String number)
	{
		this.number=number;
	}

	public int[] getDigitCounts()
	{
		int[] digitCount=new int[Holder.maxBall];
		for(int l=0; l<number.length(); l++)
		{
			if(Character.isDigit(number.charAt(l)))
			{
				int x=number.charAt(l)-'0';
				// Non-digit characters and digits beyond the array's last index are skipped.
				if(x<=digitCount.length-1)
					digitCount[x]++;
			}
		}	
		return digitCount;
	}


	public String[] convertToArray()
	{
		String[] temp=new String[number.length()];
		for(int x=0;x<temp.length ; x++)
		{
			temp[x]=number.substring(x, x+1);
		}
		return temp;
	}
}
