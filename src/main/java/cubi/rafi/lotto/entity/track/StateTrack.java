/*
 * Groups the tracks of one state with their recorded appearances and the number of draws tracked.
 * It summarizes the group as a count, an average gap, the draws since the last hit and a due
 * value.
 */
package cubi.rafi.lotto.entity.track;

import java.util.List;

public class StateTrack {

	private long id;

	private int stateId;

	private int total;
	private String lastResult;
	private List<Track> tracks;
	private List<TrackAppearance> trackAppearances;

	public StateTrack(long id, int stateId, int total, String lastResult,
			List<Track> tracks, List<TrackAppearance> trackAppearances) {
		super();

		this.id = id;
		this.stateId = stateId;

		this.total = total;
		this.lastResult = lastResult;
		this.tracks = tracks;
		this.trackAppearances = trackAppearances;
	}

	public long getId() {
		return id;
	}

	public List<Track> getTracks() {
		return tracks;
	}

	public List<TrackAppearance> getTrackAppearances() {
		return trackAppearances;
	}

	public int getStateId() {
		return stateId;
	}

	public int getTotal() {
		return total;
	}

	public String getLastResult() {
		return lastResult;
	}

	public List<Track> getTrackValues() {
		return tracks;
	}

	/**
	 * Sums the counts and takes the smallest gap since any track last appeared. Then avg = (total
	 * - last) / count and due = avg - last. For example, total 100, counts 3 and 2, and last
	 * appeared 90 and 95 give last 5, avg 19 and due 14.
	 */
	public TrackerGroupDetails getGroupDetails() {
		
		int count = 0;
		// fewest draws since any track of the group last appeared
		int last = 1000000;
		int avg = -1;
		int due = 0;
		
		for (Track t : tracks) {
			count = count + t.getCount();
			
			last = Math.min(last, total - t.getLastAppeared());
		}
		
		if (count != 0) {
			avg = (total - last) / count;
			due = avg - last;
		} else {
			// With no appearances, avg stays -1, due stays 0, and last is reported as -1.
			last = -1;
		}
		
		return new TrackerGroupDetails(count, avg, last, due);

	}

	@Override
	public String toString() {
		return "StateTrack [id=" + id + ", stateId=" + stateId + ", total="
				+ total + ", lastResult=" + lastResult + ", tracks=" + tracks
				+ ", trackAppearances=" + trackAppearances + "]";
	}
}
