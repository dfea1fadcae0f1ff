/*
 * Holds one state's time-tracker settings: pick type, draw time, a time count, number type and
 * digit count, set once in the constructor and only read afterwards through getters.
 */
package cubi.rafi.lotto.entity.track;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.enums.PickType;

import java.io.Serializable;

public class TimeTracker implements Serializable {
	/**
	 * Fixed serialization id; stored serialized instances stay readable only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private int stateId;

	private PickType pickType;
	private DrawTime drawTime;
	private int timeCount;
	private NumberType numberType;
	private int noOfDigits;

	/**
	 * Values are stored as given with no checks, so null enums or negative counts pass straight
	 * through.
	 */
	public TimeTracker(long id, int stateId, PickType pickType,
			DrawTime drawTime, int timeCount, NumberType numberType,
			int noOfDigits) {
		super();
		this.id = id;
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.timeCount = timeCount;
		this.numberType = numberType;
		this.noOfDigits = noOfDigits;
	}

	public long getId() {
		return id;
	}

	public int getStateId() {
		return stateId;
	}

	public PickType getPickType() {
		return pickType;
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}

	public int getTimeCount() {
		return timeCount;
	}

	public NumberType getNumberType() {
		return numberType;
	}

	public int getNoOfDigits() {
		return noOfDigits;
	}

	/**
	 * Lists every field for logging.
	 */
	@Override
	public String toString() {
		return "TimeTracker [id=" + id + ", stateId=" + stateId + ", pickType="
				+ pickType + ", drawTime=" + drawTime + ", timeCount="
				+ timeCount + ", numberType=" + numberType + ", noOfDigits="
				+ noOfDigits + "]";
	}

}
