/*
 * Single-value item holding a sum; it prints as the bare number.
 */
package cubi.rafi.lottolib.entity.drawitem;

import android.os.Parcel;

public class Sum extends DrawItem {
	public Sum(int sum) {
		super(new int[] { sum });
	}

	@Override
	public boolean equals(Object o) {
		// Unlike DrawItem.equals, this accepts any Sum subclass and compares only the first value.
		if (!(o instanceof Sum)) {
			return false;
		}
		Sum otherSum = (Sum) o;
		return this.values[0] == otherSum.values[0];
	}

	@Override
	public String toString() {
		return String.valueOf(values[0]);
	}
	
	@Override
	protected String getSeperator() {
		return "";
	}
	
	public Sum(Parcel source) {
		super(source);
	}

}
