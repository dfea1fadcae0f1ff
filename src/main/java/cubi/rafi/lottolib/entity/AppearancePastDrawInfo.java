/*
 * Adds the list of individual Appearance records to the per-number draw statistics. Records arrive
 * one at a time through addAppearance, which also feeds the parent's counters, or as a whole list
 * through setAppearances, which only recomputes the longest gap. Parceling writes the parent's
 * four fields and then the list.
 */
package cubi.rafi.lottolib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppearancePastDrawInfo extends PastDrawInfo {

	private static final long serialVersionUID = -2985157117459726167L;

	public List<Appearance> appearances = new ArrayList<Appearance>();

	/**
	 * Starts with no number, zero appearances and -1 for both lastAppeared and longestGap, the
	 * values the parent's N/A strings test for.
	 */
	public AppearancePastDrawInfo() {
		super(null, 0, -1, -1);
	}

	/**
	 * Order must mirror writeToParcel: the four parent fields first, then the typed list.
	 */
	public AppearancePastDrawInfo(Parcel in) {
		super();
		this.appearances = new ArrayList<Appearance>();
		this.number = in.readString();
		this.totalAppeared = in.readInt();
		this.lastAppeared = in.readInt();
		this.longestGap = in.readInt();
		in.readTypedList(appearances, Appearance.CREATOR);
	}
	
	/**
	 * Copies only the four parceled fields; the appearance list starts empty.
	 */
	public AppearancePastDrawInfo(PastDrawInfo pastDrawInfo) {
		super(pastDrawInfo.number, pastDrawInfo.totalAppeared, pastDrawInfo.lastAppeared, pastDrawInfo.longestGap);
	}

	public AppearancePastDrawInfo(String number) {
		super(number);
	}
	
	public AppearancePastDrawInfo(String number, int totalAppeared, int lastAppeared) {
		super(number, totalAppeared, lastAppeared);
	}
	
	public void setAppearances(List<Appearance> appearances) {
		this.appearances = appearances;
		// Folds the gap between each pair of neighbouring times into longestGap. For example,
		// times 3, 7 and 15 give gaps 4 and 8, so longestGap becomes at least 8. totalAppeared and
		// lastAppeared are left unchanged.
		for (int i=1; i<appearances.size(); i++) {
			longestGap = Math.max(longestGap, appearances.get(i).time - appearances.get(i-1).time); 
		}
	}
	
	public void addAppearance(Appearance appearance) {
		// Feeds the time to the parent's counters before storing the record.
		update(appearance.time);
		appearances.add(appearance);
	}
	
	@Override
	public String toString() {
		return "PastDrawInfo [number=" + number + ", totalAppeared="
				+ totalAppeared + ", lastAppeared=" + lastAppeared
				+ ", longestGap=" + longestGap + "]";
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(appearances);
	}
	
	public static final Parcelable.Creator<AppearancePastDrawInfo> CREATOR = new Parcelable.Creator<AppearancePastDrawInfo>() {
		@Override
		public AppearancePastDrawInfo createFromParcel(Parcel in) {
			return new AppearancePastDrawInfo(in);
		}

		@Override
		public AppearancePastDrawInfo[] newArray(int size) {
			return new AppearancePastDrawInfo[size];
		}
	};

}
