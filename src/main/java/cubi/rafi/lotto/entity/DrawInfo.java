/*
 * Keeps a fixed, statically built list of per-state draw entries, each pairing a display name and
 * a code with up to four URL fragments for midday and evening pick 3 and pick 4 results, plus a
 * version number. The list is filled in a static initializer when the class first loads, before
 * any caller can read it. getStateNames walks that list in insertion order, so a name's position
 * in the returned array equals the entry's position in DRAWS. A null fragment means the entry has
 * no URL for that draw.
 */
package cubi.rafi.lotto.entity;

import cubi.rafi.lottolib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DrawInfo implements Constants {

	/**
	 * Public, static and mutable, so any code that adds, removes or reorders entries also changes
	 * what getStateNames returns and the positions it reports.
	 */
	public static List<DrawInfo> DRAWS = new ArrayList<>();

	static {
		// Arguments run name, code, midday pick 3, evening pick 3, midday pick 4, evening pick 4,
		// then an optional version. Each entry that passes 2 uses a lowercase hyphenated code and
		// unprefixed fragments, while the six-argument entries keep the default version.
		DRAWS.add(new DrawInfo("ARIZONA", "AZ", "AZpick3_f", null, null, null));
		DRAWS.add(new DrawInfo("ARKANSAS", "AR", "ARmiddaycash3_f",
				"ARcash3_f", "ARmiddaycash4_f", "ARcash4_f"));
		DRAWS.add(new DrawInfo("CALIFORNIA", "CA", "CAmidday3_f",
				"CAdaily3_f", "CAdaily4_f", null));
		DRAWS.add(new DrawInfo("COLORADO", "colorado", "pick-3-midday",
				"pick-3", null, null, 2));
		DRAWS.add(new DrawInfo("CONNECTICUT", "CT", "CTmidday3_f",
				"CTplay3_f", "CTmidday4_f", "CTplay4_f"));
		DRAWS.add(new DrawInfo("DELAWARE", "DE", "DEplay3midday_f",
				"DEplay3_f", "DEplay4midday_f", "DEplay4_f"));
		DRAWS.add(new DrawInfo("DISTRICT OF COLUMBIA", "district-of-columbia",
				"dc-lucky-midday", "dc-lucky-numbers", "dc-4-midday", "dc-4",
				2));
		DRAWS.add(new DrawInfo("FLORIDA", "FL", "FLmiddaycash3_f", "FLcash3_f",
				"FLplay4midday_f", "FLplay4_f"));
		DRAWS.add(new DrawInfo("GEORGIA", "GA", "GAmidday3_f", "GAcash3_f",
				"GAmidday4_f", "GAcash4_f"));
		DRAWS.add(new DrawInfo("IDAHO", "ID", "IDmiddaypick3_f", null, null,
				null));
		DRAWS.add(new DrawInfo("ILLINOIS", "IL", "ILmidday3_f", "ILdaily3_f",
				"ILmidday4_f", "ILdaily4_f"));
		DRAWS.add(new DrawInfo("INDIANA", "IN", "INmidday3_f", "INdaily3_f",
				"INmidday4_f", "INdaily4_f"));
		DRAWS.add(new DrawInfo("IOWA", "IA", "IAmidday3_f", "IApick3_f",
				"IAmidday4_f", "IApick4_f"));
		DRAWS.add(new DrawInfo("KANSAS", "kansas", "midday-pick-3", "pick-3",
				null, null, 2));
		DRAWS.add(new DrawInfo("KENTUCKY", "KY", "KYmiddaypick3_f",
				"KYpick3_f", "KYmiddaypick4_f", "KYpick4_f"));
		DRAWS.add(new DrawInfo("LOUISIANA", "LA", "LApick3_f", null,
				"LApick4_f", null));
		DRAWS.add(new DrawInfo("MAINE", "ME", "MEmidday3_f", "MEpick3_f",
				"MEmidday4_f", "MEpick4_f"));
		DRAWS.add(new DrawInfo("MARYLAND", "MD", "MDmiddaypick3_f",
				"MDpick3_f", "MDmiddaypick4_f", "MDpick4_f"));
		DRAWS.add(new DrawInfo("MASSACHUSETTS", "MA", null, null,
				"MAmiddaynumbers_f", "MAnumbers_f"));
		DRAWS.add(new DrawInfo("MICHIGAN", "MI", "MImidday3_f", "MIdaily3_f",
				"MImidday4_f", "MIdaily4_f"));
		DRAWS.add(new DrawInfo("MINNESOTA", "MN", "MNdaily3_f", null, null,
				null));
		DRAWS.add(new DrawInfo("MISSOURI", "MO", "MOmiddaypick3_f",
				"MOpick3_f", "MOmiddaypick4_f", "MOpick4_f"));
		DRAWS.add(new DrawInfo("NEBRASKA", "NE", "NEpick3_f", null, null, null));
		DRAWS.add(new DrawInfo("NEW HAMPSHIRE", "new-hampshire", "midday-3",
				"pick-3", "midday-4", "pick-4", 2));
		DRAWS.add(new DrawInfo("NEW JERSEY", "NJ", "NJmiddaypick3_f",
				"NJpick3_f", "NJmiddaypick4_f", "NJpick4_f"));
		DRAWS.add(new DrawInfo("NEW MEXICO", "NM", null, "NMpick3_f", null,
				null));
		DRAWS.add(new DrawInfo("NEW YORK", "NY", "NYmiddaynumbers_f",
				"NYnumbers_f", "NYmiddaywin4_f", "NYwin4_f"));
		DRAWS.add(new DrawInfo("NORTH CAROLINA", "NC", "NCmidday3_f",
				"NCpick3_f", "NCmiddaypick4_f", "NCpick4_f"));
		DRAWS.add(new DrawInfo("OHIO", "OH", "OHmiddaypick3_f", "OHpick3_f",
				"OHmiddaypick4_f", "OHpick4_f"));
		DRAWS.add(new DrawInfo("OKLAHOMA", "OK", "OKpick3_f", null, null, null));
		DRAWS.add(new DrawInfo("OREGON", "OR", null, null, "ORpick41pm_f",
				"ORpick47pm_f"));
		DRAWS.add(new DrawInfo("PENNSYLVANIA", "-1", "PAmiddaydailynumber_f",
				"PAdailynumber_f", "PAmiddaybig4_f", "PAbig4_f"));
		DRAWS.add(new DrawInfo("PUERTO RICO", "puerto-rico", "midday-pega-3",
				"pega-3", "midday-pega-4", "pega-4", 2));
		DRAWS.add(new DrawInfo("RHODE ISLAND", "RI", null, null, "RInumbers_f",
				null));
		DRAWS.add(new DrawInfo("SOUTH CAROLINA", "SC", "SCmiddaypick3_f",
				"SCpick3_f", "SCmiddaypick4_f", "SCpick4_f"));
		DRAWS.add(new DrawInfo("TENNESSEE", "TN", "TNmiddaycash3_f",
				"TNcash3_f", "TNmiddaycash4_f", "TNcash4_f"));
		DRAWS.add(new DrawInfo("TEXAS", "texas", "pick-3", null, "midday-4",
				"evening-pick-4", 2));
		DRAWS.add(new DrawInfo("VERMONT", "VT", "VTmidday3_f", "VTpick3_f",
				"VTmidday4_f", "VTpick4_f"));
		DRAWS.add(new DrawInfo("VIRGINIA", "VA", "VAmidday3_f", "VApick3_f",
				"VAmidday4_f", "VApick4_f"));
		DRAWS.add(new DrawInfo("WASHINGTON", "washington", null, "daily", null,
				null, 2));
		DRAWS.add(new DrawInfo("WEST VIRGINIA", "WV", "WVdaily3_f", null,
				"WVdaily4_f", null));
		DRAWS.add(new DrawInfo("WISCONSIN", "WI", "WIdailypick3_f", null,
				"WIdailypick4_f", null));
	}

	/**
	 * Defaults to 1 through this initializer; only the seven-argument constructor overwrites it.
	 */
	private int version = 1;
	private String stateName;
	private String stateCode;

	private String middayUrl3;
	private String eveningUrl3;
	private String middayUrl4;
	private String eveningUrl4;

	/**
	 * Used for the entries that pass an explicit version, such as the ones built with 2 above.
	 */
	public DrawInfo(String stateName, String stateCode, String middayUrl3,
			String eveningUrl3, String middayUrl4, String eveningUrl4,
			int version) {
		super();
		this.stateName = stateName;
		this.stateCode = stateCode;
		this.middayUrl3 = middayUrl3;
		this.eveningUrl3 = eveningUrl3;
		this.middayUrl4 = middayUrl4;
		this.eveningUrl4 = eveningUrl4;
		this.version = version;
	}

	/**
	 * Copies each entry's name into a new array in list order, so later changes to DRAWS do not
	 * alter an array already returned; an empty list gives a zero-length array.
	 */
	public static String[] getStateNames() {
		List<String> result = new ArrayList<>();

		for (DrawInfo drawInfo : DRAWS) {
			result.add(drawInfo.getStateName());
		}

		// Passing an array already sized to the list lets toArray fill it in place instead of
		// allocating another.
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Leaves version at its field default of 1.
	 */
	public DrawInfo(String stateName, String stateCode, String middayUrl3,
			String eveningUrl3, String middayUrl4, String eveningUrl4) {
		super();
		this.stateName = stateName;
		this.stateCode = stateCode;
		this.middayUrl3 = middayUrl3;
		this.eveningUrl3 = eveningUrl3;
		this.middayUrl4 = middayUrl4;
		this.eveningUrl4 = eveningUrl4;
	}

	public int getVersion() {
		return version;
	}

	public String getStateName() {
		return stateName;
	}

	public String getStateCode() {
		return stateCode;
	}

	public String getMiddayUrl3() {
		return middayUrl3;
	}

	public String getEveningUrl3() {
		return eveningUrl3;
	}

	public String getMiddayUrl4() {
		return middayUrl4;
	}

	public String getEveningUrl4() {
		return eveningUrl4;
	}

	@Override
	public String toString() {
		return "DrawInfo [stateName=" + stateName + ", stateCode=" + stateCode
				+ ", middayUrl3=" + middayUrl3 + ", eveningUrl3=" + eveningUrl3
				+ ", middayUrl4=" + middayUrl4 + ", eveningUrl4="
				+ eveningUrl4 + "]";
	}
}
