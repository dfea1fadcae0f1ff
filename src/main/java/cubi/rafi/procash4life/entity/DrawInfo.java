/*
 * Holds a fixed, process-wide table of draw games, each pairing a lowercase display name, a short
 * state code, a url fragment and a maximum ball value. The static block fills DRAWS once when the
 * class loads. getStateNames turns that list into uppercase labels in the same order. The static
 * setter can swap the whole list for every later reader.
 */
package cubi.rafi.procash4life.entity;

import java.util.ArrayList;
import java.util.List;

public class DrawInfo {
	
	/**
	 * Public and mutable, so any caller can add, remove or replace entries, and every reader,
	 * getStateNames included, sees the change.
	 */
	public static List<DrawInfo> DRAWS;
	static {
		DRAWS = new ArrayList<DrawInfo>();

		// Entries keep insertion order, so positions in this list match positions in the array
		// from getStateNames.
		DRAWS.add(new DrawInfo("ca fantasy 5", "CA", "CAfantasy5_f", 39));
		DRAWS.add(new DrawInfo("co cash 5", "CO", "COcash5_f", 32));
		DRAWS.add(new DrawInfo("ct cash 5", "CT", "CTcash5_f", 35));
		DRAWS.add(new DrawInfo("fl fantasy 5", "FL", "FLfantasy5_f", 36));
		DRAWS.add(new DrawInfo("ga fantasy 5", "GA", "GAfantasy5_f", 39));
		DRAWS.add(new DrawInfo("la easy 5", "LA", "LAeasy5_f", 37));
		DRAWS.add(new DrawInfo("ma mass cash", "MA", "MAmasscash_f", 35));
		DRAWS.add(new DrawInfo("mi fantasy 5", "MI", "MIfantasy5_f", 39));
		DRAWS.add(new DrawInfo("mn northstar cash", "MN", "MNnorthstarcash_f",
				31));
		DRAWS.add(new DrawInfo("mo show me cash", "MO", "MOshowmecash_f", 39));
		DRAWS.add(new DrawInfo("mt cash", "MT", "MTmontanacash_f", 45));
		DRAWS.add(new DrawInfo("ne pick 5", "NE", "NEpick5_f", 38));
		DRAWS.add(new DrawInfo("nj cash 5", "NJ", "NJcash5_f", 43));
		DRAWS.add(new DrawInfo("nm roadrunner cash", "NM",
				"NMroadrunnercash_f", 37));
		DRAWS.add(new DrawInfo("ny take 5", "NY", "NYtake5_f", 39));
		DRAWS.add(new DrawInfo("nc cash 5", "NC", "NCcash5_f", 39));
		DRAWS.add(new DrawInfo("rolling cash 5", "OH", "OHrollingcash5_f", 39));
		DRAWS.add(new DrawInfo("ok cash 5", "OK", "OKcash5_f", 36));
		// This entry and the "tx cash 5" one leave stateCode empty and store a url holding a YEAR
		// or year token instead of the code-prefixed _f form.
		DRAWS.add(new DrawInfo("pa cash 5", "", "PAcash5_fYEAR.html", 43));
		DRAWS.add(new DrawInfo("sc palmetto cash 5", "SC", "SCpalmettocash5_f",
				38));
		DRAWS.add(new DrawInfo("sd dakota cash", "SD", "SDdakotacash_f", 35));
		DRAWS.add(new DrawInfo("tx cash 5", "", "texas/cash-5/year", 37));
		DRAWS.add(new DrawInfo("va cash", "VA", "VAcash5_f", 34));
		DRAWS.add(new DrawInfo("wa hits 5", "WA", "WAhit5_f", 39));
		DRAWS.add(new DrawInfo("wi badger 5", "WI", "WIbadger5_f", 31));
	}

	/**
	 * Labels come from name, not stateCode, so "ca fantasy 5" becomes "CA FANTASY 5"; an empty
	 * DRAWS yields an empty array.
	 */
	public static String[] getStateNames() {
		List<String> result = new ArrayList<String>();
		for (DrawInfo info : DRAWS) {
			result.add(info.getName().toUpperCase());
		}

		return result.toArray(new String[result.size()]);
	}

	private String name;
	private String stateCode;
	private String url;
	/**
	 * Only stored and returned here; toString labels it numberOfBalls.
	 */
	private int maxBall;

	public DrawInfo(String name, String stateCode, String url, int maxBall) {
		super();
		this.name = name;
		this.stateCode = stateCode;
		this.url = url;
		this.maxBall = maxBall;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMaxBall() {
		return maxBall;
	}

	public void setMaxBall(int maxBall) {
		this.maxBall = maxBall;
	}

	public static List<DrawInfo> getDRAWS() {
		return DRAWS;
	}

	/**
	 * Replaces the list reference itself, so later readers no longer see the entries from the
	 * static block.
	 */
	public static void setDRAWS(List<DrawInfo> dRAWS) {
		DRAWS = dRAWS;
	}

	@Override
	public String toString() {
		return "DrawInfo [name=" + name + ", stateCode=" + stateCode + ", url="
				+ url + ", numberOfBalls=" + maxBall + "]";
	}

}
