package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.drawitem.DrawItem;

/**
 * Tests multiset containment: true when every value occurs in i2 no more often than in i1, order
 * ignored. For example, [1,1,2] contains [2,1], but [1,2] does not contain [1,1]. Values must lie
 * in 0..Holder.maxBall.
 */
public class BoxSubstringChecker {
	public static boolean isSubstring(DrawItem i1, DrawItem i2){
		int[] count1 = new int[Holder.maxBall+1];
		int[] count2 = new int[Holder.maxBall+1];
		for(int i=0;i<i1.getValues().length;i++){
			count1[i1.getValues()[i]]++;
		}
		for(int i=0;i<i2.getValues().length;i++){
			count2[i2.getValues()[i]]++;
		}
		for(int i=0;i<count1.length;i++){
			if(count1[i]<count2[i])
				return false;
		}
		return true;
	}
}
