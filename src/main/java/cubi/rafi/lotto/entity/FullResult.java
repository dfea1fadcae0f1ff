package cubi.rafi.lotto.entity;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;

/**
 * The latest stored draw of a state, pick type and draw time: the drawn number and its rank as
 * text. Both are null when no draw is stored yet.
 */
public class FullResult {
	private int stateId;
	private PickType pickType;
	private DrawTime drawTime;
	private String result;
	private String rank;

	public FullResult(int stateId, PickType pickType, DrawTime drawTime,
			String result, String rank) {
		super();
		this.stateId = stateId;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.result = result;
		this.rank = rank;
	}

	public String getResult() {
		return result;
	}

	public String getRank() {
		return rank;
	}

	@Override
	public String toString() {
		return "FullResult [stateId=" + stateId + ", pickType=" + pickType
				+ ", drawTime=" + drawTime + ", result=" + result + ", rank="
				+ rank + "]";
	}

}
