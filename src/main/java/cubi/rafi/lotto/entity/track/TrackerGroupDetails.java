package cubi.rafi.lotto.entity.track;

/**
 * Totals for all tracks of one state: how often they appeared, the average gap, draws since the
 * last appearance and draws until due (negative when past due).
 */
public class TrackerGroupDetails {
	private int count;
	private int average;
	private int lastAppeared;
	private int due;

	public TrackerGroupDetails(int count, int average, int lastAppeared, int due) {
		super();
		this.count = count;
		this.average = average;
		this.lastAppeared = lastAppeared;
		this.due = due;
	}

	public int getCount() {
		return count;
	}

	public int getAverage() {
		return average;
	}

	public int getLastAppeared() {
		return lastAppeared;
	}

	public int getDue() {
		return due;
	}

}
