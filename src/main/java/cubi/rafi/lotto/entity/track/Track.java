/*
 * Abstract base for a tracked value with its tag, appearance count and last-appeared position.
 * Subclasses decide in equals(FullResult) whether a draw matches, and getType picks a tracker type
 * from a raw value.
 */
package cubi.rafi.lotto.entity.track;

import cubi.rafi.lotto.entity.FullResult;

public abstract class Track {
	private long id;
	private String trackValue;
	private String tag;
	private int lastAppeared;
	private int count;

	public Track(long id, String trackValue, String tag, int lastAppeared,
			int count) {
		super();
		this.id = id;
		this.trackValue = trackValue;
		this.tag = tag;
		this.lastAppeared = lastAppeared;
		this.count = count;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTrackValue() {
		return trackValue;
	}

	public void setTrackValue(String trackValue) {
		this.trackValue = trackValue;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getLastAppeared() {
		return lastAppeared;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Uses integer division, so lastAppeared 90 and count 3 give 30; -1 marks a value never seen
	 * and gives 0.
	 */
	public int getAverage() {
		return lastAppeared != -1 ? (lastAppeared / count) : 0;
	}

	/**
	 * Average minus draws since the last appearance: with average 30, totalTracked 100 and
	 * lastAppeared 90, the due value is 20.
	 */
	public int getDue(int totalTracked) {
		return getAverage() - (totalTracked - lastAppeared);
	}

	@Override
	public String toString() {
		return "Track [id=" + id + ", trackValue=" + trackValue + ", tag="
				+ tag + ", lastAppeared=" + lastAppeared + ", count=" + count
				+ "]";
	}

	/**
	 * Trimmed integers 0 to 36 give Sum, other integers such as 123 give Number, and anything
	 * unparseable, null included, gives Rank.
	 */
	public static Tracker.Type getType(String trackValue) {
		try {
			int num = Integer.parseInt(trackValue.trim());

			if (num >= 0 && num <= 36) {
				return Tracker.Type.Sum;
			} else {
				return Tracker.Type.Number;
			}
		} catch (Exception e) {
			return Tracker.Type.Rank;
		}
	}

	public abstract boolean equals(FullResult result);

}
