/*
 * Mutable description of a named tracker: pick type, draw time, a date-time string, a tracker Type
 * and a list of state id pairs. Each field has a getter and a setter, with no validation.
 */
package cubi.rafi.lotto.entity.track;

import android.util.Pair;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;

import java.util.List;

public class Tracker {

	/**
	 * Kinds a tracker can have; Track.getType only ever yields Rank, Sum or Number from a raw
	 * value.
	 */
	public enum Type {
		Rank, Sum, Number, Pattern, Money4Life, Tynic, RedNumbers, DrSystem, Paid4Life, VpSystem, VpDoubles, GoldmineSystem, DoubleFlashSystem, Straight4Life, SuperSum, GreenMoney, PlatinumCash
	}

	private long id;
	private String name;
	private PickType pickType;
	private DrawTime drawTime;
	/**
	 * Kept as plain text; no format is checked here.
	 */
	private String dateTime;
	private Type trackerType;
	/**
	 * The list reference is stored and returned as is, not copied, so changes made through it by
	 * any holder are seen by all.
	 */
	private List<Pair<Long, Integer>> stateIds;

	public Tracker(long id, String name, PickType pickType, DrawTime drawTime,
			String dateTime, Type trackerType, List<Pair<Long, Integer>> stateIds) {
		super();
		this.id = id;
		this.name = name;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.dateTime = dateTime;
		this.trackerType = trackerType;
		this.stateIds = stateIds;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PickType getPickType() {
		return pickType;
	}

	public void setPickType(PickType pickType) {
		this.pickType = pickType;
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(DrawTime drawTime) {
		this.drawTime = drawTime;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public Type getTrackerType() {
		return trackerType;
	}

	public void setTrackerType(Type trackerType) {
		this.trackerType = trackerType;
	}

	public List<Pair<Long, Integer>> getStateIds() {
		return stateIds;
	}

	public void setStateIds(List<Pair<Long, Integer>> stateIds) {
		this.stateIds = stateIds;
	}

	/**
	 * Includes the pair list through its own toString.
	 */
	@Override
	public String toString() {
		return "Tracker [id=" + id + ", name=" + name + ", pickType="
				+ pickType + ", drawTime=" + drawTime + ", dateTime="
				+ dateTime + ", trackerType=" + trackerType + ", stateIds="
				+ stateIds + "]";
	}

}
