/*
 * Builds candidate number lists from one number and computes repeat statistics over past draws.
 * The static generators branch on DigitMatcher.getNumberOfMatchingDigits and, for the chosen digit
 * positions, emit ten strings with that position set to 0 through 9. generateSystemNumbers then
 * folds out entries DigitMatcher treats as duplicates, keeping each in ascending-digit form.
 * setUpStraightStats walks neighbouring draw pairs and keeps the lower-indexed draw when the pair
 * passes two DigitMatcher checks and its digits never decrease. It records that index in
 * longest_gaps and writes total, average, due, last-hit and longest-gap text into the view.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;

public class SuperFlashbackSystemGenerator {

	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	boolean isStraight = false;

	/**
	 * Indexes appended by setUpStraightStats in ascending order, since its scan runs upward;
	 * entries persist across calls on one instance.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<Integer>();
	/**
	 * These public fields keep their defaults; setUpStraightStats computes into locals of the same
	 * names and never assigns them.
	 */
	public int lastAppeared = 0;
	public int longestGap = 0;
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";

	public SuperFlashbackSystemGenerator() {
		super();
	}


	/**
	 * Full constructor needed by setUpStraightStats, which reads view, name, system_dates and
	 * context.
	 */
	public SuperFlashbackSystemGenerator(Context context, String name,
			ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType, View view, boolean isStraight) {
		super();
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
		this.isStraight = isStraight;
	}

	/**
	 * Leaves name and view null, so such an instance suits only methods that ignore the view, such
	 * as getStraightNumbers and getLongestGap.
	 */
	public SuperFlashbackSystemGenerator(Context context,ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType, boolean isStraight) {
		super();
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.isStraight = isStraight;
	}


	/**
	 * Only pick3 and pick4 produce output; any other PickType returns the empty list. Each branch
	 * generates raw variations and then passes them through removeDuplicates.
	 */
	public static ArrayList<String> generateSystemNumbers(String flashback_number, PickType pickType){
		ArrayList<String> result = new ArrayList<String>(); 	

		if(pickType == PickType.pick3){
			result = generateNumbersPick3(flashback_number);
			result = removeDuplicates(result);
		}

		if(pickType == PickType.pick4){
			result = generateNumbersPick4(flashback_number);
			result = removeDuplicates(result);
		}


		return result;	 	
	}

	/**
	 * Keeps an input unless DigitMatcher.isDuplicate links it to an already-kept entry. Kept
	 * entries are stored as DigitMatcher.sortStringAscending of the input, so later inputs are
	 * compared with sorted forms. The check is quadratic in list size and keeps scanning after a
	 * match.
	 */
	public static  ArrayList<String> removeDuplicates(ArrayList<String> input_list){
		ArrayList<String> result 		 = new ArrayList<String>();

		
		
		for(int i=0;i<input_list.size();i++){

			String currStr  = input_list.get(i);
			boolean isDupFound = false;

			for(int j=0;j<result.size();j++){

				String comparedTo = result.get(j);

				if(DigitMatcher.isDuplicate(currStr, comparedTo)){
					isDupFound = true;
				}

			}

			if(!isDupFound){
				result.add(DigitMatcher.sortStringAscending(currStr));
			}	
		}	
		return result;
	}


	/**
	 * Expects at least three digits from DigitCounter; fewer makes numberDigits indexing throw.
	 * Match count 1 varies all three positions for 30 strings: "123" gives "023".."923",
	 * "103".."193" and "120".."129", with "123" itself three times. Any count other than 1, 2 or 3
	 * returns an empty list.
	 */
	public static ArrayList<String> generateNumbersPick3(String number){

		ArrayList<String> result = new ArrayList<String>(); 	

		int noOfMatchingDigit = DigitMatcher.getNumberOfMatchingDigits(number);
		DigitCounter dc = new DigitCounter(number);
		String[] numberDigits = dc.convertToArray();

		if(noOfMatchingDigit == 1){

			for(int i=0;i<10;i++){
				result.add(i+"" + numberDigits[1]+""+numberDigits[2]); // changing first digit 
			}
			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+i+""+numberDigits[2]); // changing second digit 
			}
			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+numberDigits[1]+""+i); // changing third digit 
			}

		}


		// Varies the position from getLowestOccuringDigitPosition, then the one from
		// getHighestOccuringDigitLastPosition, 20 strings when both are 0 to 2; if both name the
		// same position, its ten strings appear twice until removeDuplicates runs.
		if(noOfMatchingDigit == 2){

			{
				int lowestOccuringDigitPos = DigitMatcher.getLowestOccuringDigitPosition(number);

				if(lowestOccuringDigitPos == 0){
					for(int i=0;i<10;i++){
						result.add(i+"" + numberDigits[1]+""+numberDigits[2]); // changing first digit 
					}
				}

				if(lowestOccuringDigitPos == 1){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+i+""+numberDigits[2]); // changing second digit 
					}
				}

				if(lowestOccuringDigitPos == 2){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+i); // changing third digit 
					}
				}

			}

			{
				int highestOccuringDigitLastPos = DigitMatcher.getHighestOccuringDigitLastPosition(number);

				if(highestOccuringDigitLastPos == 0){
					for(int i=0;i<10;i++){
						result.add(i+"" + numberDigits[1]+""+numberDigits[2]); // changing first digit 
					}
				}

				if(highestOccuringDigitLastPos == 1){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+i+""+numberDigits[2]); // changing second digit 
					}
				}

				if(highestOccuringDigitLastPos == 2){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+i); // changing third digit 
					}
				}

			}

		}

		// Only the first position varies, giving ten strings.
		if(noOfMatchingDigit == 3){
			for(int i=0;i<10;i++){
				result.add(i+"" + numberDigits[1]+""+numberDigits[2]); // changing first digit 
			}
		}

		return result;	 	

	} 

	/**
	 * Four-digit counterpart of generateNumbersPick3, so numberDigits needs four elements. Count 1
	 * varies every position for 40 strings, and counts outside 1 to 4 give an empty list.
	 */
	public static ArrayList<String> generateNumbersPick4(String number){
		ArrayList<String> result = new ArrayList<String>(); 	
		int noOfMatchingDigit = DigitMatcher.getNumberOfMatchingDigits(number);
		DigitCounter dc = new DigitCounter(number);
		String[] numberDigits = dc.convertToArray();	

		if(noOfMatchingDigit == 1){
			for(int i=0;i<10;i++){
				result.add(i+""+numberDigits[1]+""+numberDigits[2]+""+numberDigits[3]); // changing first digit 
			}

			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+i+""+numberDigits[2]+""+numberDigits[3]); // changing second digit 
			}

			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+numberDigits[1]+""+i+""+numberDigits[3]); // changing third digit 
			}

			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+numberDigits[1]+""+numberDigits[2]+""+i); // changing fourth digit 
			}
		}

		// Uses != so every position except the one from getHighestOccuringDigitLastPosition is
		// varied: 30 strings, so a position of 3 varies the first three digits, and a value
		// outside 0 to 3 varies all four.
		if(noOfMatchingDigit == 2){

			/**
			 * 	highest occurring digit from last
			 * 	only one occurance change others
			 */
			{
				int highestOccuringDigitLastPos = DigitMatcher.getHighestOccuringDigitLastPosition(number);

				if(highestOccuringDigitLastPos != 0){
					for(int i=0;i<10;i++){
						result.add(i+"" + numberDigits[1]+""+numberDigits[2]+""+numberDigits[3]); // changing first digit 
					}
				}

				if(highestOccuringDigitLastPos != 1){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+i+""+numberDigits[2]+""+numberDigits[3]); // changing second digit 
					}
				}

				if(highestOccuringDigitLastPos != 2){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+i+""+numberDigits[3]); // changing third digit 
					}
				}

				if(highestOccuringDigitLastPos != 3){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+numberDigits[2]+""+i); // changing fourth digit 
					}
				}
			}
		}

		// Varies the position from getHighestOccuringDigitLastPosition, then the one from
		// getLowestOccuringDigitPosition, each adding ten strings.
		if(noOfMatchingDigit == 3){

			/**
			 * 	highest occurring digit from last
			 */
			{
				int highestOccuringDigitLastPos = DigitMatcher.getHighestOccuringDigitLastPosition(number);

				if(highestOccuringDigitLastPos == 0){
					for(int i=0;i<10;i++){
						result.add(i+"" + numberDigits[1]+""+numberDigits[2]+""+numberDigits[3]); // changing first digit 
					}
				}

				if(highestOccuringDigitLastPos == 1){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+i+""+numberDigits[2]+""+numberDigits[3]); // changing second digit 
					}
				}

				if(highestOccuringDigitLastPos == 2){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+i+""+numberDigits[3]); // changing third digit 
					}
				}

				if(highestOccuringDigitLastPos == 3){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+numberDigits[2]+""+i); // changing fourth digit 
					}
				}
			}

			/**
			 * 	lowest occurring digit from first
			 */
			{
				int lowestOccuringDigitPos = DigitMatcher.getLowestOccuringDigitPosition(number);

				if(lowestOccuringDigitPos == 0){
					for(int i=0;i<10;i++){
						result.add(i+"" + numberDigits[1]+""+numberDigits[2]+""+numberDigits[3]); // changing first digit 
					}
				}

				if(lowestOccuringDigitPos == 1){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+i+""+numberDigits[2]+""+numberDigits[3]); // changing second digit 
					}
				}

				if(lowestOccuringDigitPos == 2){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+i+""+numberDigits[3]); // changing third digit 
					}
				}

				if(lowestOccuringDigitPos == 3){
					for(int i=0;i<10;i++){
						result.add(numberDigits[0]+""+numberDigits[1]+""+numberDigits[2]+""+i); // changing fourth digit 
					}
				}
			}
		}

		// Only the last position varies, giving ten strings.
		if(noOfMatchingDigit == 4){

			for(int i=0;i<10;i++){
				result.add(numberDigits[0]+""+numberDigits[1]+""+numberDigits[2]+""+i); // changing fourth digit 
			}



		}

		return result;	 
	} 


	/**
	 * Shows the results in view; matches is one less than pickType.getNoOfPicks(), so a
	 * neighbouring pair must share at least that many common digits.
	 */
	public void setUpStraightStats(){
		ArrayList<String> superflashback_straight = new ArrayList<String>();

		int matches = pickType.getNoOfPicks() - 1;

		// Stopping one short keeps i+1 in range; an empty or one-element list yields no hits,
		// leaving the average, due, last-hit and gap texts at N/A.
		for(int i=0;i<system_numbers.size()-1;i++){

			String currentDraw = system_numbers.get(i);
			String compareDraw = system_numbers.get(i+1);

			DigitMatcher dm = new DigitMatcher(currentDraw, compareDraw);

			// The isSingleToDouble check builds its own matcher with the two draws swapped
			// relative to dm, so the argument order is part of the test.
			if(dm.getNumberOfCommonDigits() >= matches && new DigitMatcher(compareDraw, currentDraw).isSingleToDouble()){

				// Only the lower-indexed draw of the pair is checked and stored, and its index i
				// is what lastAppeared and the gap calculation use.
				if(isStraightNumber(currentDraw)){
					superflashback_straight.add(currentDraw);		 
					longest_gaps.add(i);	
				}			
			}		
		}

		int totalAppeared 	= superflashback_straight.size();
		int lastAppeared 	= -1;	

		if(totalAppeared > 0){
			// Entries were appended with rising i, so index 0 is the smallest and serves as draws
			// since the last hit.
			lastAppeared 	= longest_gaps.get(0);
		}

		String getTotalAppearedLongStr 		= "Appeared " + totalAppeared + " time" + Utils.getPrural(totalAppeared);

		int avgDrawsToAppear = 0;
		String getAverageLongStr 			= "N/A";
		if(totalAppeared != 0){
			// Integer division over a fixed 365: 4 hits give 91.
			avgDrawsToAppear	= 365/totalAppeared;
			getAverageLongStr 	= "Avg " + avgDrawsToAppear + " draw" + Utils.getPrural(avgDrawsToAppear);
		}

		int dueDraws = 0;
		String getDueLongStr = "N/A";
		if(totalAppeared != 0){
			// A negative value shows as past due: avg 91 with the last hit 100 draws ago gives
			// past due by 9.
			dueDraws	= avgDrawsToAppear - lastAppeared;
			getDueLongStr = dueDraws < 0 ? "Past due " + (-1*dueDraws) + " draw" + Utils.getPrural(-1*dueDraws) : "Due in " + dueDraws + " draw" + Utils.getPrural(dueDraws);
		}

		String getLastAppearedLongStr = "N/A";
		if(totalAppeared != 0){
			getLastAppearedLongStr = lastAppeared == -1 ? "N/A" : "Last " + lastAppeared + " draw" + Utils.getPrural(lastAppeared) + " ago";			
		}

		String getLongestGapLongStr = "N/A";
		if(totalAppeared != 0){
			int longestGap = getLongestGap(superflashback_straight);			 
			getLongestGapLongStr = (longestGap == -1) ? "N/A" : "Longest gap " + longestGap + " draw" + Utils.getPrural(longestGap);			
		}

		((TextView)view.findViewById(R.id.name)).setText(name);

		((TextView)view.findViewById(R.id.total)).setText(getTotalAppearedLongStr);
		((TextView)view.findViewById(R.id.due)).setText(getDueLongStr);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(getLastAppearedLongStr);
		((TextView)view.findViewById(R.id.average)).setText(getAverageLongStr);
		((TextView)view.findViewById(R.id.longestGap)).setText(getLongestGapLongStr);	

		if(lastAppeared != -1){
			// Shows the stored draw and its date minus the first five characters; a date shorter
			// than five characters makes substring throw.
			String lastdrawString = "Last # Appeared: <b>" + system_numbers.get(lastAppeared) + "</b>, " + system_dates.get(lastAppeared).substring(5);
			Spanned result = Html.fromHtml(lastdrawString);
			((TextView)view.findViewById(R.id.lastDraw)).setText(result != null ? result : "");				
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		}else{
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);			
		}

		// Zero due draws counts as due now.
		boolean notYetDue = (dueDraws) > 0 ? true : false;
		((TextView)view.findViewById(R.id.status)).setBackgroundColor(context.getResources().getColor(notYetDue ? R.color.green_light : R.color.red_light));
	}

	/**
	 * Largest step between neighbouring entries of longest_gaps; the list argument is not read.
	 * [2,9,11] gives 7, and fewer than two entries give 0.
	 */
	public int getLongestGap(ArrayList<String> straightSuperFlash){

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
	 * Filters variationNumbers down to those whose digits never decrease, keeping input order; it
	 * uses no instance state.
	 */
	public ArrayList<String> getStraightNumbers(ArrayList<String> variationNumbers){
		ArrayList<String> result = new ArrayList<String>();
		for(int i=0;i<variationNumbers.size();i++){
			if(isStraightNumber(variationNumbers.get(i))){
				result.add(variationNumbers.get(i));
			}
		}
		return result;
	}


	/**
	 * Same rule as Straight4LifeGenerator.isStraightNumber: false at the first digit smaller than
	 * the one before it, so "1233" passes and "1243" fails. Non-numeric elements make
	 * Integer.valueOf throw.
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
