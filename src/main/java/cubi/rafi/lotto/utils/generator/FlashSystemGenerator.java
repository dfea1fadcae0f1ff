/*
 * Expands a drawn pick-3 or pick-4 number into related box combinations, and computes display
 * statistics on when a qualifying number last appeared in a draw history. The static generators
 * route by PickType and use DigitMatcher's matching-digit count to pick a pattern. Each candidate
 * is rebuilt with sortString and arrayToString so its elements come out in ascending order. The
 * stats path walks consecutive draws in system_numbers, records the positions of qualifying pairs
 * in longest_gaps, and writes the derived text into TextViews found in view.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitCounter;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class FlashSystemGenerator {
	
	Context context = null;
	String name = null;
	ArrayList<String> system_numbers = null;
	ArrayList<String> system_dates = null;
	PickType pickType = null;
	View view = null;
	/**
	 * Positions in system_numbers where setUpStraightStats recorded a hit, appended in ascending
	 * order; it is not cleared, so a second call on one instance adds to the first call's
	 * positions.
	 */
	ArrayList<Integer> longest_gaps = new ArrayList<>();
	public int lastAppeared = 0, longestGap = 0;
	
	public String getLastAppearedLongStr = "N/A";
	public String getLongestGapLongStr = "N/A";
	public String getTotalAppearedLongStr = "N/A";
	public String getAverageLongStr = "N/A";
	public String getDueLongStr = "N/A";
	
	public FlashSystemGenerator(Context context, String name, 
			ArrayList<String> system_numbers, ArrayList<String> system_dates, 
			PickType pickType, View view) {
		this.context = context;
		this.name = name;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
		this.view = view;
	}
	
	/**
	 * Leaves name and view null, so an instance built here can use getStraightNumbers and
	 * isStraightNumber but not setUpStraightStats, which writes into view.
	 */
	public FlashSystemGenerator(Context context, ArrayList<String> system_numbers, ArrayList<String> system_dates,
			PickType pickType) {
		this.context = context;
		this.system_numbers = system_numbers;
		this.system_dates = system_dates;
		this.pickType = pickType;
	}
	
	/*
	 * generate the system numbers for every number in system_numbers
	 */
	public static ArrayList<String> generateSystemNumbers(ArrayList<String> system_numbers, PickType pickType) {
		ArrayList<String> generated_system_numbers = new ArrayList<>();
		for(int i = 0; i < system_numbers.size(); i++) {
			generated_system_numbers.addAll(generateSystemNumbers(system_numbers.get(i), pickType));
		}
		return generated_system_numbers;
	}
	
	public static ArrayList<String> generateSystemNumbers(String number, PickType pickType) {
		// Any PickType other than pick3 is handled as pick-4.
		if(pickType == PickType.pick3) {
			return generatePick3(number);
		} else {
			return generatePick4(number);
		}
	}
	
	private static ArrayList<String> generatePick3(String number) {
		ArrayList<String> arr = new ArrayList<>();
		int matching = DigitMatcher.getNumberOfMatchingDigits(number);
		// Any other match count returns a one-element list whose only entry is a message rather
		// than a number.
		if(matching != 1 && matching != 2) {
			arr.add("No numbers available this draw.");
			return arr;
		}
		if(matching == 1) {
			String[] sorted = sortString(number); 
			// Each pass doubles one element and pairs it with each of the other two, giving six
			// entries; digits 1,2,3 give 112, 113, 122 (221 re-sorted), 223, 133, 233.
			for(int i = 0; i < 3; i++) {
				String unique_digit = sorted[i];
				String[] other_three_numbers = getOtherNumbers(i, sorted);
				String[] num = sortString(unique_digit + "" +
											unique_digit + "" +
										   	other_three_numbers[0])
										   	;
				arr.add(arrayToString(num));
				num = sortString(unique_digit + "" +
								   	unique_digit + "" +
								   	other_three_numbers[1])
								   	;
				arr.add(arrayToString(num));
			}
		}
		if(matching == 2) {
			// two unique digits
			String[] sorted = sortString(DigitMatcher.getUniqueDigits(number)); 
			// Both unique elements are already sorted, so the aab and abb strings need no re-sort;
			// 4 and 7 give 447 and 477.
			String two_times = sorted[0] + "" + sorted[0];
			String one_time = sorted[1];
			arr.add(two_times + "" + one_time);
			one_time = sorted[0];
			two_times = sorted[1] + "" + sorted[1];
			arr.add(one_time + "" + two_times);
		}
		return arr;
	}
	
	private static ArrayList<String> generatePick4(String number) {
		ArrayList<String> arr = new ArrayList<>();
		// Unlike pick-3, a match count of 0 passes this check, matches neither branch below and
		// returns an empty list.
		if(DigitMatcher.getNumberOfMatchingDigits(number) > 2) {
			arr.add("No numbers available this draw.");
			return arr;
		}
		String[] sorted = sortString(number);
		if(DigitMatcher.getNumberOfMatchingDigits(number) == 1) {
			// Each of the four passes doubles one element and adds two of the other three in three
			// ways (0+1, 0+2, 2+1), giving twelve sorted entries.
			for(int i = 0; i < 4; i++) {
				String unique_digit = sorted[i];
				String[] other_three_numbers = getOtherNumbers(i, sorted);
				String[] num = sortString(unique_digit + "" 
		 							  + unique_digit + "" 
		 							  + other_three_numbers[0] + "" 
		 							  + other_three_numbers[1])
		 							  ;
				arr.add(arrayToString(num));
				num = sortString(unique_digit + "" +
				   				 unique_digit + "" +
				   				 other_three_numbers[0] + "" +
				   				 other_three_numbers[2])
				   				 ;
				arr.add(arrayToString(num));
				num = sortString(unique_digit + "" +
				   				 unique_digit + "" +
				   				 other_three_numbers[2] + "" +
				   				 other_three_numbers[1])
				   				 ;
				arr.add(arrayToString(num));
			}
		} else if(DigitMatcher.getNumberOfMatchingDigits(number) == 2) {
			String str_digits = DigitMatcher.getUniqueDigits(number);
			DigitCounter dc = new DigitCounter(str_digits);
			String[] unique_digits = dc.convertToArray();
			// The entries below read unique_digits up to [2], so exactly two unique elements yield
			// the message; for 1,2,3 they are 2233, 1133, 1122, 1233, 1123, 1123.
			if(unique_digits.length == 2) {
				arr.add("No numbers available this draw.");
				return arr;
			}
			arr.add(arrayToString(sortString(unique_digits[2] + "" + unique_digits[2] + "" 
						   	+ unique_digits[1] + "" + unique_digits[1])
			));
			arr.add(arrayToString(sortString(unique_digits[2] + "" + unique_digits[2] + "" 
						   	+ unique_digits[0] + "" + unique_digits[0])
			));
			arr.add(arrayToString(sortString(unique_digits[1] + "" + unique_digits[1] + "" 
						   	+ unique_digits[0] + "" + unique_digits[0])
			));
			arr.add(arrayToString(sortString(unique_digits[2] + "" + unique_digits[2] + "" 
						   	+ unique_digits[1] + "" + unique_digits[0])
			));
			arr.add(arrayToString(sortString(unique_digits[1] + "" + unique_digits[1] + "" 
						   	+ unique_digits[0] + "" + unique_digits[2])
			));
			arr.add(arrayToString(sortString(unique_digits[0] + "" + unique_digits[0] + "" 
						   	+ unique_digits[1] + "" + unique_digits[2])
			));
		}
		return arr;
	}
	
	/**
	 * Copies every element except the one at index and sorts the copy; index must lie in
	 * 0..arr.length-1, or the loop writes arr.length elements into arr.length-1 slots and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] getOtherNumbers(int index, String[] arr) {
		String[] other_three_numbers = new String[arr.length - 1];
		int index1 = 0;
		for(int i = 0; i < arr.length; i++) {
			if(i != index) {
				other_three_numbers[index1] = arr[i];
				index1++;
			}
		}
		Arrays.sort(other_three_numbers);
		return other_three_numbers;
	}
	
	/**
	 * Arrays.sort on strings is lexicographic, which matches numeric order only while each element
	 * is one character.
	 */
	public static String[] sortString(String str) {
		DigitCounter dc = new DigitCounter(str);
		String[] arr = dc.convertToArray();
		Arrays.sort(arr);
		return arr;
	}
	
	public static String arrayToString(String[] arr) {
		String str = "";
		for(int i = 0; i < arr.length; i++)
			str += arr[i];
		return str;
	}
	
	/****************************************************************/
	/**************************** Stats *****************************/
	/****************************************************************/
	public void setUpStraightStats() {
		
		// Needs an instance with view and name set. It should run once per instance, because
		// longest_gaps keeps positions from earlier calls.
		ArrayList<String> system_numbers_temp = new ArrayList<>();
		// Consecutive draws qualify only when they share at least one fewer common digit than the
		// pick size, such as 2 for pick-3.
		int limit = pickType.getNoOfPicks() - 1;
		int count = 0, index = -1;
		// Stops one short of the end so count + 1 stays in range; fewer than two draws record
		// nothing.
		while(count < system_numbers.size() - 1) {
			String previous = system_numbers.get(count);
			String current  = system_numbers.get(count + 1);
			if(new DigitMatcher(previous, current).getNumberOfCommonDigits() >= limit) {
				DigitMatcher dm = new DigitMatcher(current, previous);
				if(dm.isSingleToDouble()) {
					if(isStraightNumber(previous)) {
						system_numbers_temp.add(previous);
						longest_gaps.add(count);
					}
				}
			}
			count++;
		}
		int total_appeared = system_numbers_temp.size();
		// The first recorded position is the smallest; it is shown as draws ago and stays -1 when
		// nothing qualified.
		if(total_appeared > 0) index = longest_gaps.get(0);
		
		String total_appeared_str = "Appeared " + (total_appeared) + 
						" time" + Utils.getPrural(total_appeared);
		int average_total = 0;
		String average_str = "N/A";
		if(total_appeared != 0) {
			// Integer division of 365 by the hit count; 5 hits give 73.
			int average = 365 / total_appeared;
			average_total = average;
			average_str = "Avg " + average + " draw" + Utils.getPrural(average);
		}
		int due_in = 0;
		String due_in_str = "N/A";
		if(total_appeared != 0) {
			// With average 73, position 80 gives -7 (past due 7 draws), and position 60 gives due
			// in 13.
			due_in = average_total - index;
			if(due_in < 0) {
				int past_due = -due_in;
				due_in_str = "Past due " + past_due + " draw" + Utils.getPrural(past_due);
			}
			else {
				due_in_str = "Due in " + due_in + " draw" + Utils.getPrural(due_in);
			}
		}
		String last_appeared_str = "N/A";
		if(total_appeared != 0) {
			if(index == -1)
				last_appeared_str = "N/A";
			else {
				last_appeared_str = "Last " + index + " draw" + Utils.getPrural(index) + " ago";
			}
		}
		String longest_gap_str = "N/A";
		if(total_appeared != 0) {
			int longest_gap = getLongestGap(system_numbers_temp);
			if(longest_gap == -1) {
				longest_gap_str = "N/A";
			} else {
				longest_gap_str = "Longest gap " + longest_gap + 
						" draw" + Utils.getPrural(longest_gap);
			}
		}
		
		((TextView)view.findViewById(R.id.name)).setText(name);
		((TextView)view.findViewById(R.id.total)).setText(total_appeared_str);
		((TextView)view.findViewById(R.id.due)).setText(due_in_str);
		((TextView)view.findViewById(R.id.lastAppeared)).setText(last_appeared_str);
		((TextView)view.findViewById(R.id.average)).setText(average_str);
		((TextView)view.findViewById(R.id.longestGap)).setText(longest_gap_str);
		
		CharSequence horizontal_text = "";
		if(index != -1) {
			// substring(5) drops the first five characters of the date at the same position, so
			// that date must be at least five characters long.
			horizontal_text = "Last # Appeared: <b>" + system_numbers.get(index) + "</b>" + ", " + 
					system_dates.get(index).substring(5);
			horizontal_text = Html.fromHtml(horizontal_text.toString());
			((TextView)view.findViewById(R.id.lastDraw)).setText(horizontal_text == null ? "" : horizontal_text);
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.VISIBLE);
		} else
			((TextView)view.findViewById(R.id.lastDraw)).setVisibility(View.INVISIBLE);
		// A due value of zero or less, including the 0 left when nothing qualified, colours the
		// status red; a positive value colours it green.
		int status = due_in <= 0 ? View.INVISIBLE : View.VISIBLE;
		((TextView)view.findViewById(R.id.status)).setBackgroundColor(
				context.getResources().getColor(status == View.VISIBLE ? R.color.green_light : R.color.red_light));
	}
 	
	/**
	 * Returns the largest difference between consecutive recorded positions (3, 10, 14 give 7), or
	 * 0 when fewer than two exist.
	 */
	public int getLongestGap(ArrayList<String> system_numbers_temp) {
		int max = 0, index = 0;
		while(index < longest_gaps.size() - 1) {
			int first = longest_gaps.get(index++);
			int second = longest_gaps.get(index);
			int gap = second - first;
			if(gap > max)
				max = gap;
		}
		return max;
	}
	
	public ArrayList<String> getStraightNumbers(ArrayList<String> numbers) {
		ArrayList<String> straight_numbers = new ArrayList<>();
		for(int i = 0; i < numbers.size(); i++)
			if(isStraightNumber(numbers.get(i)))
				straight_numbers.add(numbers.get(i));
		return straight_numbers;
	}
	
	/**
	 * Checks elements in the order DigitCounter returns them, not sorted, and rejects any
	 * decrease; 112 passes, 132 fails, and zero or one element passes.
	 */
	public boolean isStraightNumber(String number) {
		DigitCounter dc = new DigitCounter(number);
		String[] sorted = dc.convertToArray();
		for(int i = 0; i < sorted.length - 1; i++)
			if(Integer.parseInt(sorted[i + 1]) - Integer.parseInt(sorted[i]) < 0)
				return false;
		return true;
	}

}
