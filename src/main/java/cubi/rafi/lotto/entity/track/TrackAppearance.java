/*
 * Immutable record of one appearance of a value on a date string, linked to its owning state track
 * through stateTrackId; toString labels it DrawAppeared.
 */
package cubi.rafi.lotto.entity.track;

public class TrackAppearance {
	private long id;

	private long stateTrackId;

	private String value;
	private String date;

	public TrackAppearance(long id, long stateTrackId, String value, String date) {
		super();
		this.id = id;
		this.stateTrackId = stateTrackId;
		this.value = value;
		this.date = date;
	}

	public long getId() {
		return id;
	}

	public long getStateTrackId() {
		return stateTrackId;
	}

	public String getValue() {
		return value;
	}

	public String getDate() {
		return date;
	}

	@Override
	public String toString() {
		return "DrawAppeared [id=" + id + ", stateTrackId=" + stateTrackId
				+ ", value=" + value + ", date=" + date + "]";
	}

}
