/*
 * Counts how often one number or guess appeared in past draws, keeps the draw count passed to the
 * first update and the longest gap between successive updates, and formats these as display
 * strings. getGroupPastDrawInfo merges several records into one. Sorting puts more appearances
 * first, then smaller lastAppeared, while equality and hashing use number alone. Only number,
 * totalAppeared, lastAppeared and longestGap travel through a Parcel. The previous-update tracker
 * and the last draw's number and date are lost there but kept by Java serialization.
 */
package cubi.rafi.lottolib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import cubi.rafi.lottolib.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class PastDrawInfo implements Comparable<PastDrawInfo>, Serializable, Parcelable {

	private static final long serialVersionUID = -7332524772293032480L;

	public String number;
	public int totalAppeared;
	/**
	 * -1 means no appearance yet, and the N/A strings and getLastDrawStr test for it.
	 */
	public int lastAppeared = -1;
	public int longestGap;

	/**
	 * Holds the draw count from the latest update, used to measure the next gap; it is -1 until
	 * the first update.
	 */
	private int previousAppearance = -1;

	private String lastAppearedNumber;
	private String lastAppearedDate;

	public PastDrawInfo() {
	}
	
	public PastDrawInfo(Parcel in) {
		this.number = in.readString();
		this.totalAppeared = in.readInt();
		this.lastAppeared = in.readInt();
		this.longestGap = in.readInt();
	}

	public PastDrawInfo(String number, int totalAppeared, int lastAppeared, int longestGap) {
		super();
		this.number = number;
		this.totalAppeared = totalAppeared;
		this.lastAppeared = lastAppeared;
		this.longestGap = longestGap;
	}

	public PastDrawInfo(String number, int totalAppeared, int lastAppeared, int longestGap,
			String lastAppearedNumber, String lastAppearedDate) {
		super();
		this.number = number;
		this.totalAppeared = totalAppeared;
		this.lastAppeared = lastAppeared;
		this.longestGap = longestGap;
		this.lastAppearedNumber = lastAppearedNumber;
		this.lastAppearedDate = lastAppearedDate;
	}

	public PastDrawInfo(String number) {
		this(number, 0, -1, -1);
	}

	public PastDrawInfo(String guess, int totalMatch, int lastAppearedDrawCount) {
		this(guess, totalMatch, lastAppearedDrawCount, -1);
	}

	/**
	 * Skips records with no appearances and sums the totals of the rest. It keeps the smallest
	 * lastAppeared with its draw number and date. For example, (3 times, last 5), (2 times, last
	 * 2) and (0 times) give 5 appearances, last 2.
	 */
	public static PastDrawInfo getGroupPastDrawInfo(List<? extends PastDrawInfo> pastDrawInfoList) {
		int totalAppeared = 0;
		int lastStart = -1;
		String lastAppearedNumber = null;
		String lastAppearedDate = null;
		for (PastDrawInfo pastDrawInfo : pastDrawInfoList) {
			if (pastDrawInfo.totalAppeared == 0) continue;
			totalAppeared += pastDrawInfo.totalAppeared;
			if (lastStart == -1 || pastDrawInfo.lastAppeared < lastStart) {
				lastStart = pastDrawInfo.lastAppeared;
				lastAppearedNumber = pastDrawInfo.lastAppearedNumber;
				lastAppearedDate = pastDrawInfo.lastAppearedDate;
			}
		}
		return new PastDrawInfo(null, totalAppeared, lastStart, -1, lastAppearedNumber, lastAppearedDate);
	}

	public void update(int drawCount, String lastAppearedNumber, String lastAppearedDate) {
		totalAppeared++;
		// Only the first call sets lastAppeared and the draw's number and date; later calls leave
		// them.
		if (lastAppeared == -1) {
			lastAppeared = drawCount;
			this.lastAppearedNumber = lastAppearedNumber; 
			this.lastAppearedDate = lastAppearedDate;
		}
		// The first call has no earlier draw, so it only records the position. Each later call
		// compares drawCount minus the previous count with the longest gap so far.
		if (previousAppearance != -1) {
			longestGap = Math.max(longestGap, drawCount - previousAppearance);
		}
		previousAppearance = drawCount;
	}

	/**
	 * Counts the same way as the three-argument update but leaves the last draw's number and date
	 * untouched.
	 */
	public void update(int drawCount) {
		totalAppeared++;
		if (lastAppeared == -1) {
			lastAppeared = drawCount;
		}
		if (previousAppearance != -1) {
			longestGap = Math.max(longestGap, drawCount - previousAppearance);
		}
		previousAppearance = drawCount;
	}

	public int getAverage(int latestDraw) {
		// Uses integer division. For example, latestDraw 100, lastAppeared 4 and 8 appearances
		// give 96 / 8 = 12. Returns -1 when nothing has appeared.
		return totalAppeared == 0 ? -1 : (latestDraw - lastAppeared) / totalAppeared;
	}

	public String getLastAppearedStr() {
		if (lastAppeared == -1)
			return "N/A";
		return lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
	}

	public String getLastAppearedLongStr() {
		if (lastAppeared == -1)
			return "N/A";
		return "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";
	}

	public int getDue(int latestDraw) {
		// With an average of 12 and lastAppeared 4 the result is 8. The due strings show a
		// negative result as past due.
		return getAverage(latestDraw) -  lastAppeared;
	}

	public String getTotalAppearedStr() {
		return totalAppeared + " time" + Utils.getPrural(totalAppeared);
	}

	public String getTotalAppearedLongStr() {
		return "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
	}

	public String getAverageStr(int latestDraw) {
		if (totalAppeared == 0)
			return "N/A";

		int average = getAverage(latestDraw);
		return average + " draw" + Utils.getPrural(average);
	}
	
	public String getAverageLongStr(int latestDraw) {
		if (totalAppeared == 0)
			return "N/A";

		int average = getAverage(latestDraw);
		return "Avg " + average + " draw" + Utils.getPrural(average);
	}

	public String getDueStr(int latestDraw) {
		if (totalAppeared == 0)
			return "N/A";

		int due = getDue(latestDraw);
		// Negates the value so a positive count is printed; for example, -2 prints as a past-due
		// count of 2.
		if (due < 0) {
			due = -due;
			return "Past due (" + due + " draw" + Utils.getPrural(due) + " ago)";
		} else {
			return "In " + due + " draw" + Utils.getPrural(due);
		}
	}

	public String getDueLongStr(int latestDraw) {
		if (totalAppeared == 0)
			return "N/A";

		int due = getDue(latestDraw);
		if (due < 0) {
			due = -due;
			return "Past due " + due + " draw" + Utils.getPrural(due);
		} else {
			return "Due in " + due + " draw" + Utils.getPrural(due);
		}
	}

	public String getLongestGapStr() {
		if (longestGap == -1) {
			return "N/A";
		}
		return longestGap + " draw" + Utils.getPrural(longestGap);
	}
	
	public String getLongestGapLongStr() {
		if (longestGap == -1) {
			return "N/A";
		}
		return "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);
	}
	
	public Spanned getLastDrawStr(List<String> drawNumberList, List<String> drawDateStrList) {
		if (lastAppeared == -1) {
			return null;
		}
		try {
			// Uses lastAppeared as an index into both lists and drops the first five characters of
			// the date string. An out-of-range index or a short date string is caught and yields
			// null.
			return Html.fromHtml("Last # Appeared: <b>" + drawNumberList.get(lastAppeared) + "</b>, " + drawDateStrList.get(lastAppeared).substring(5));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isEmpty() {
		return totalAppeared == 0;
	}

	@Override
	public int compareTo(PastDrawInfo another) {
		// More appearances sort first, and ties go to the smaller lastAppeared first.
		if (totalAppeared > another.totalAppeared) return -1;
		if (totalAppeared < another.totalAppeared) return 1;
		if (lastAppeared > another.lastAppeared) return 1;
		if (lastAppeared < another.lastAppeared) return -1;
		return 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((number == null) ? 0 : number.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PastDrawInfo other = (PastDrawInfo) obj;
		if (number == null) {
			if (other.number != null)
				return false;
		} else if (!number.equals(other.number))
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Subclasses append after these four fields and read them back in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeInt(totalAppeared);
		dest.writeInt(lastAppeared);
		dest.writeInt(longestGap);
	}
	
	public static final Parcelable.Creator<PastDrawInfo> CREATOR = new Parcelable.Creator<PastDrawInfo>() {
		@Override
		public PastDrawInfo createFromParcel(Parcel in) {
			return new PastDrawInfo(in);
		}

		@Override
		public PastDrawInfo[] newArray(int size) {
			return new PastDrawInfo[size];
		}
	};
	
	@Override
	public String toString() {
		return "PastDrawInfo [number=" + number + ", totalAppeared="
				+ totalAppeared + ", lastAppeared=" + lastAppeared
				+ ", longestGap=" + longestGap + "]";
	}
	
}
