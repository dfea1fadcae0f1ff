/*
 * Rank whose values are sorted ascending, so ranks holding the same values in any order are equal
 * and compare as 0.
 */
package cubi.rafi.lottolib.entity.drawitem;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxRank extends Rank {
	public BoxRank(int[] values) {
		super(values);
		sort();
	}
	
	public BoxRank(DrawItem item) {
		// Clones the array so sorting leaves the source item unchanged.
		this(item.getValues().clone());
	}
	
	public BoxRank(Parcel parcel) {
		// No sort here, so values return in the order they were written.
		super(parcel);
	}
	public static final Parcelable.Creator<BoxRank> CREATOR = new Parcelable.Creator<BoxRank>() {

		@Override
		public BoxRank[] newArray(int size) {
			return new BoxRank[size];
		}

		@Override
		public BoxRank createFromParcel(Parcel source) {
			return new BoxRank(source);
		}
	};

}
