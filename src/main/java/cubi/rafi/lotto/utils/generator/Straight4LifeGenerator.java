/*
 * Derives repeat statistics from a list of past draws, where a draw's list index is used as the
 * number of draws ago. Both stat methods count each number, keep the first index of every number
 * seen exactly twice, sort those indexes and append them to longest_gaps. From these they build
 * text for the total, a 365-based average, draws until due, the last hit and the longest gap.
 * setUpStraight4LifeStat writes that text into the supplied view, while setAllStats stores it in
 * the public fields instead. getLongestGap reads longest_gaps, so its value reflects whatever
 * those methods have appended.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Straight4LifeGenerator {

	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	boolean isStraight = false;
	int times = 5;

	/**
	 * Sorted first-occurrence indexes of twice-seen numbers. Both stat methods append to it and
	 * getLongestGap reads it, and entries persist for the life of the instance, so each call adds
	 * more.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	/**
	 * These public results are filled only by setAllStats; setUpStraight4LifeStat uses locals of
	 * the same names and leaves these at their defaults.
	 */
	public int lastAppeared = 0;
	public int longestGap = 0;
	public int totalAppeared 	= 0;	
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";

	
	
	public Straight4LifeGenerator() {
		super();
	}

	
	/**
	 * Full constructor for setUpStraight4LifeStat, which needs view for its TextViews and context
	 * for the status colour.
	 */
	public Straight4LifeGenerator(Context context, String name,
			ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType, View view, boolean isStraight, int times) {
		super();
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
		this.isStraight = isStraight;
		this.times = times;
	}


	/**
	 * Leaves name and view null, so an instance built here fits setAllStats, which touches no
	 * view; setUpStraight4LifeStat would dereference the null view.
	 */
	public Straight4LifeGenerator(Context context,ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType, boolean isStraight, int times) {
		super();
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.isStraight = isStraight;
		this.times = times;
	}

	/**
	 * Computes the stats into locals and shows them in view: the name in bold, the five stat
	 * lines, the last hit's number and date, and a green or red status background. Example: draws
	 * ["1234","5678","1234","9012","5678"] give positions [0,1], so 2 appearances, last 0 draws
	 * ago, avg 365/2=182, due in 182 draws, longest gap 1.
	 */
	public void setUpStraight4LifeStat(){
		ArrayList<String> straight_4_life = new ArrayList<String>();
		ArrayList<Integer> positions = new ArrayList<Integer>();
		HashMap<String, Integer> counter = new HashMap<String, Integer>();
		HashMap<String, Integer> counterPos = new HashMap<String, Integer>();
		

		// Counts every number and records only the index of its first occurrence; later repeats
		// raise the count without moving that index.
		for(int i=0;i<system_numbers.size();i++){
			String number = system_numbers.get(i);
			if(counter.containsKey(number)){
				counter.put(number, counter.get(number) + 1);
			}else{
				counter.put(number, 1);
				counterPos.put(number, i);
			}
		}

		// Exactly two occurrences qualifies; numbers seen once, or three or more times, are
		// dropped.
		for (Map.Entry<String, Integer> entry : counter.entrySet()) {
			if(entry.getValue() == 2){
				positions.add(counterPos.get(entry.getKey()));
			}
		}

		// HashMap iteration order is unspecified, so sorting makes positions ascending;
		// lastAppeared and the gap loop rely on index 0 being the smallest.
		Collections.sort(positions, new Comparator<Integer>() {
			@Override
			public int compare(Integer position_a,Integer position_b) {
				return position_a - position_b;
			}
		});


		for(int i=0;i<positions.size();i++){
			straight_4_life.add(system_numbers.get(positions.get(i)));
			longest_gaps.add(positions.get(i));

		}

		int totalAppeared 	= straight_4_life.size();
		int lastAppeared 	= -1;	

		// With no qualifying number lastAppeared stays -1, which later hides the lastDraw view.
		if(totalAppeared > 0){
			lastAppeared 	= longest_gaps.get(0);
		}

		String getTotalAppearedLongStr 	= "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
		int avgPosition = 0;
		String getAverageLongStr 	= "N/A";
		if(totalAppeared != 0){
			// Integer division over a fixed 365: 3 appearances give 121, and more than 365
			// appearances give 0.
			avgPosition = 365/totalAppeared;
			getAverageLongStr 	= "Avg " + avgPosition + " draw" + Utils.getPrural(avgPosition);
		}

		int dueDraws = 0;
		String getDueLongStr 		= "N/A";
		if(totalAppeared != 0){			
			// Due is the average minus draws since the last hit; avg 73 with last 80 gives -7,
			// shown as past due by 7, while 0 reads as due in 0.
			dueDraws	 = avgPosition - lastAppeared;
			getDueLongStr 	= dueDraws < 0 ? "Past due " + (-1*dueDraws) + " draw" + Utils.getPrural(-1*dueDraws) : "Due in " + dueDraws + " draw" + Utils.getPrural(dueDraws);
		}


		String getLastAppearedLongStr 		= "N/A";
		if(totalAppeared != 0){
			getLastAppearedLongStr = lastAppeared == -1 ? "N/A" : "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";			
		}

		String getLongestGapLongStr 		= "N/A";
		if(totalAppeared != 0){
			int longest_gap 		= getLongestGap(straight_4_life);			
			getLongestGapLongStr 	= (longest_gap == -1) ? "N/A" : "Longest gap " + longest_gap + " draw" + Utils.getPrural(longest_gap);			
		}


		((TextView)view.findViewById(R.id.name)).setTypeface(null, Typeface.BOLD);
		((TextView)view.findViewById(R.id.name)).setText(name);

		((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
		((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
		((TextView)view.findViewById(R.id.average)).setText(getAverageLongStr);
		((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);	


		if(lastAppeared != -1){
			// substring(5) drops the first five characters of the date, so a date shorter than
			// five characters throws; Html.fromHtml renders the b tags as bold.
			String lastdrawString = "Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>, " + system_dates.get(lastAppeared).substring(5);
			Spanned result = Html.fromHtml(lastdrawString);
			((TextView)view.findViewById(R.id.lastDraw)).setText(result != null ? result : "");				
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);			
		}else{
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);			
		}

		// Zero due draws counts as due now and gets the red colour.
		boolean notYetDue = (dueDraws) > 0 ? true : false;

		((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
	}
	
	
	
	/**
	 * Same calculation as setUpStraight4LifeStat, but assigns totalAppeared, lastAppeared,
	 * longestGap and the five text fields so callers can read them without a view.
	 */
	public void setAllStats(){
		ArrayList<String> straight_4_life = new ArrayList<String>();
		ArrayList<Integer> positions = new ArrayList<Integer>();

		HashMap<String, Integer> counter = new HashMap<String, Integer>();
		HashMap<String, Integer> counterPos = new HashMap<String, Integer>();
		

		for(int i=0;i<system_numbers.size();i++){
			String number = system_numbers.get(i);
			if(counter.containsKey(number)){
				counter.put(number, counter.get(number) + 1);
			}else{
				counter.put(number, 1);
				counterPos.put(number, i);
			}
		}

		for (Map.Entry<String, Integer> entry : counter.entrySet()) {
			if(entry.getValue() == 2){
				positions.add(counterPos.get(entry.getKey()));
			}
		}

		Collections.sort(positions, new Comparator<Integer>() {
			@Override
			public int compare(Integer position_a,Integer position_b) {
				return position_a - position_b;
			}
		});

		for(int i=0;i<positions.size();i++){
			straight_4_life.add(system_numbers.get(positions.get(i)));
			longest_gaps.add(positions.get(i));

		}

		totalAppeared = straight_4_life.size();
		lastAppeared = -1;

		if(totalAppeared > 0){
			lastAppeared     = longest_gaps.get(0);
		}

		getTotalAppearedLongStr 	= "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);
		int avgPosition = 0;
		getAverageLongStr 	= "N/A";
		if(totalAppeared != 0){
			avgPosition = 365/totalAppeared;
			getAverageLongStr 	= "Avg " + avgPosition + " draw" + Utils.getPrural(avgPosition);
		}

		int dueDraws = 0;
		getDueLongStr 		= "N/A";
		if(totalAppeared != 0){			
			dueDraws	 = avgPosition - lastAppeared;
			getDueLongStr 	= dueDraws < 0 ? "Past due " + (-1*dueDraws) + " draw" + Utils.getPrural(-1*dueDraws) : "Due in " + dueDraws + " draw" + Utils.getPrural(dueDraws);
		}

		getLastAppearedLongStr 		= "N/A";
		if(totalAppeared != 0){
			getLastAppearedLongStr = lastAppeared == -1 ? "N/A" : "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";			
		}

		getLongestGapLongStr 		= "N/A";
		if(totalAppeared != 0){
			longestGap				= getLongestGap(straight_4_life);			
			getLongestGapLongStr 	= (longestGap == -1) ? "N/A" : "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);			
		}	
	}

	
	/**
	 * Returns the largest difference between neighbouring entries of longest_gaps, which are
	 * ascending indexes; the argument is not read. [3,10,12] gives 7, and fewer than two entries
	 * give 0.
	 */
	public int getLongestGap(ArrayList<String> straight4Life){

		int longest_gap 	= 0;
		int gap 			= 0;

		for(int i=0;i<longest_gaps.size()-1;i++){
			gap = longest_gaps.get(i+1) - longest_gaps.get(i);
			if(gap > longest_gap){
				longest_gap = gap;
			}
		}

		return longest_gap;
	}


	/**
	 * Static version of the counting step: first-occurrence indexes of numbers seen exactly twice,
	 * returned in HashMap iteration order, not sorted.
	 */
	public static ArrayList<Integer> getStraight4LifeIndexes(ArrayList<String> system_numbers){
		
		ArrayList<Integer> positions = new ArrayList<Integer>();


		HashMap<String, Integer> counter = new HashMap<String, Integer>();
		HashMap<String, Integer> counterPos = new HashMap<String, Integer>();
		

		for(int i=0;i<system_numbers.size();i++){
			String number = system_numbers.get(i);
			if(counter.containsKey(number)){
				counter.put(number, counter.get(number) + 1);
			}else{
				counter.put(number, 1);
				counterPos.put(number, i);
			}
		}

		for (Map.Entry<String, Integer> entry : counter.entrySet()) {
			if(entry.getValue() == 2){
				positions.add(counterPos.get(entry.getKey()));
			}		
		}
		
		return positions;
				
	}

	
	/**
	 * Returns every number that occurs exactly once in system_numbers, in ascending index order;
	 * pickType and fallback_numbers are not read. ["12","34","12","56"] gives ["34","56"].
	 */
	public static ArrayList<String> generateSystemNumbers(ArrayList<String> system_numbers, PickType pickType, String fallback_numbers){

		ArrayList<String> system_list_straight = new ArrayList<String>();		
		ArrayList<Integer> positions = new ArrayList<Integer>();
		ArrayList<Integer> available_last_time = new ArrayList<Integer>();
		HashMap<String, Integer> counter = new HashMap<String, Integer>();
		HashMap<String, Integer> counterPos = new HashMap<String, Integer>();

		for(int i=0;i<system_numbers.size();i++){
			String number = system_numbers.get(i);
			if(counter.containsKey(number)){
				counter.put(number, counter.get(number) + 1);
			}else{
				counter.put(number, 1);
				counterPos.put(number, i);
			}
		}

		for (Map.Entry<String, Integer> entry : counter.entrySet()) {
			if(entry.getValue() == 1){
				positions.add(counterPos.get(entry.getKey()));
			}
		}

		// Sorting restores list order, since positions came out of HashMap iteration.
		Collections.sort(positions, new Comparator<Integer>() {
			@Override
			public int compare(Integer position_a,Integer position_b) {
				return position_a - position_b;
			}
		});

		
		for(int i=0;i<positions.size();i++){
			system_list_straight.add(system_numbers.get(positions.get(i)));
			available_last_time.add(positions.get(i));
		}
				
		return system_list_straight;
	}

	/**
	 * True when digits never decrease from left to right: "1223" passes and "1324" fails at 3 then
	 * 2. Zero or one element gives true, and a non-numeric element makes Integer.valueOf throw.
	 */
	public boolean isStraightNumber(String str) {
		DigitCounter dc = new DigitCounter(str);
		String[] drawDigits = dc.convertToArray();

		boolean result = true;
		for(int i=0;i<drawDigits.length-1;i++){

			int digit1 = Integer.valueOf(drawDigits[i]);
			int digit2 = Integer.valueOf(drawDigits[i+1]);

			if(digit2 - digit1 < 0){
				result = false;
				break;
			}

		}

		return result;
	}

}
