/*
 * Holds a draw's ball values as an int array and gives them equality, ordering, text and Android
 * Parcel support; subclasses change only the separator or the sort order. The array is kept by
 * reference and sort() reorders it in place, so items built on the same array see each other's
 * changes. The default separator comes from Holder, which must be initialised first.
 */
package cubi.rafi.lottolib.entity.drawitem;

import android.os.Parcel;
import android.os.Parcelable;

import cubi.rafi.lottolib.utils.BoxSubstringChecker;
import cubi.rafi.lottolib.utils.Holder;

import java.util.Arrays;

public class DrawItem implements Parcelable, Comparable<DrawItem>, Cloneable {

	

	protected int[] values;

	public DrawItem(int[] values) {
		this.values = values;
	}

	public DrawItem(DrawItem drawItem) {
		// Shares the other item's array rather than copying it.
		this(drawItem.getValues());
	}

	public void sort() {
		Arrays.sort(values);
	}

	public int[] getValues() {
		return values;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Always yields a plain DrawItem with a copied array, so a subclass instance's clone does
		// not equal it.
		return new DrawItem(values.clone());
	}

	@Override
	public int hashCode() {
		return 60 + Arrays.hashCode(values);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The runtime class must match, so a Rank and a DrawNumber holding equal values are not
		// equal.
		if (getClass() != obj.getClass())
			return false;
		DrawItem other = (DrawItem) obj;
		if (!Arrays.equals(values, other.values))
			return false;
		return true;
	}
	public boolean contains(DrawItem substring) {
		return BoxSubstringChecker.isSubstring(this, substring);
	}
	
	protected String getSeperator(){
		return Holder.separator;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		for (int i = 0; i < values.length; i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append(getSeperator());
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	@Override
	public int compareTo(DrawItem another) {
		// Compares only over the shorter length, so [1,2] and [1,2,5] compare as 0.
		for (int i = 0; i < values.length && i < another.values.length; i++) {
			if (values[i] > another.values[i])
				return 1;
			else if (values[i] < another.values[i])
				return -1;
		}
		return 0;
	}
	
	public DrawItem(Parcel source) {
		int length = source.readInt();
		values = new int[length];
		source.readIntArray(values);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The length goes first; the Parcel constructor reads it to size the array before
		// readIntArray.
		dest.writeInt(values.length);
		dest.writeIntArray(values);

	}

	public static final Parcelable.Creator<DrawItem> CREATOR = new Parcelable.Creator<DrawItem>() {

		@Override
		public DrawItem[] newArray(int size) {
			return new DrawItem[size];
		}

		@Override
		public DrawItem createFromParcel(Parcel source) {
			return new DrawItem(source);
		}
	};
}
