/*
 * Item whose values print joined by hyphens, e.g. [3,1,7] as 3-1-7.
 */
package cubi.rafi.lottolib.entity.drawitem;

import android.os.Parcel;

public class Rank extends DrawItem {

	public Rank(int[] values) {
		super(values);
	}
	
	@Override
	protected String getSeperator() {
		return "-";
	}
	
	public Rank(Parcel source) {
		super(source);
	}
}
