/*
 * Holds a numbered, named list of pattern strings for one pick type. The list reference is stored
 * and returned as given, so changes the caller makes show through getPatterns. toString leaves out
 * the id.
 */
package cubi.rafi.lotto.entity;

import cubi.rafi.lotto.enums.PickType;

import java.util.List;

public class PatternStrategy {

	private int id;
	private String name;
	private PickType pickType;
	private List<String> patterns;

	public PatternStrategy(int id, String name, PickType pickType,
			List<String> patterns) {
		super();
		this.id = id;
		this.name = name;
		this.pickType = pickType;
		this.patterns = patterns;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PickType getPickType() {
		return pickType;
	}

	public List<String> getPatterns() {
		return patterns;
	}

	@Override
	public String toString() {
		return "PatternStrategy [name=" + name + ", pickType=" + pickType
				+ ", patterns=" + patterns + "]";
	}
}
