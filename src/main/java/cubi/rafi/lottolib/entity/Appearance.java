/*
 * Holds one appearance as a draw time paired with a NumberOrientaiton constant, passed between
 * components by Parcel or by Java serialization.
 */
package cubi.rafi.lottolib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Appearance implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public int time;
	public NumberOrientaiton numberOrientaiton;

	public Appearance(int time, NumberOrientaiton numberOrientaiton) {
		super();
		this.time = time;
		this.numberOrientaiton = numberOrientaiton;
	}

	/**
	 * Reads the int time and then the constant's name, in the order writeToParcel writes them.
	 */
	public Appearance(Parcel in) {
		super();
		this.time = in.readInt();
		this.numberOrientaiton = NumberOrientaiton.valueOf(in.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(time);
		// Writes the name rather than the ordinal, so numberOrientaiton must be non-null here.
		dest.writeString(numberOrientaiton.name());
	}

	public static final Parcelable.Creator<Appearance> CREATOR = new Parcelable.Creator<Appearance>() {
		@Override
		public Appearance createFromParcel(Parcel in) {
			return new Appearance(in);
		}

		@Override
		public Appearance[] newArray(int size) {
			return new Appearance[size];
		}
	};
	
}
