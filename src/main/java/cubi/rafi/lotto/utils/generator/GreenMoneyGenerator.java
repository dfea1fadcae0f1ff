/*
 * Derives candidate numbers from a draw history; all the work happens in the constructor, and the
 * getters only return its results. Box ranks are sorted and turned into past-draw infos, which are
 * grouped by appearance count. Numbers in a group that share the required common digits are merged
 * into combinations and logged to a text report. The combinations are converted to full numbers
 * through ball ranks. Full numbers sharing enough digits with the most probable number are green.
 * Combinations from groups that appeared 20 times become gold when found among the full numbers.
 */
package cubi.rafi.lotto.utils.generator;

import android.content.Context;
import android.text.TextUtils;

import cubi.rafi.lotto.adapter.RankCalculatorAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.RankToNumberConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GreenMoneyGenerator {

	private ArrayList<BoxRank> ranks;
	/**
	 * Parallel lists: numbers_came_out.get(i) appeared numbers_total_appeared.get(i) times, in the
	 * sorted order of the past-draw infos.
	 */
	ArrayList<String> numbers_came_out = new ArrayList<>();
	ArrayList<Integer> numbers_total_appeared = new ArrayList<>();
	ArrayList<String> number_combinations = new ArrayList<>();

	ArrayList<String> full_numbers = new ArrayList<>();
	ArrayList<Integer> green_numbers_index = new ArrayList<>();
	ArrayList<String> green_numbers = new ArrayList<>();
	
	// gold numbers are combinations which have total appeared of 20 times
	ArrayList<String> gold_numbers_raw = new ArrayList<>();
	ArrayList<String> gold_numbers = new ArrayList<>();
	
	StringBuilder group_two_top_ranks_combination = new StringBuilder();
	/**
	 * Running count of combinations written to the report, shared by every getCombosPick3/4 call,
	 * so numbering continues across groups.
	 */
	int index = 0;
	
	private PickType pickType;
	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	private RankCalculatorAdapter rank_adapter;
	
	public GreenMoneyGenerator(Context context, ArrayList<String> numbers, ArrayList<String> dates, PickType pickType) {
		this.numbers = numbers;
		this.dates = dates;
		this.pickType = pickType;
		// With no draws or dates, construction stops here, leaving every result list empty and
		// ranks and rank_adapter null.
		if(numbers.size() == 0 || dates.size() == 0) {
			return;
		}
	    
		rank_adapter = new RankCalculatorAdapter(context, numbers, dates, pickType);
		ArrayList<Rank> ranks = rank_adapter.getRanks();
		
		this.ranks = new MillsBoxRankFactory().createList(ranks);
		
		List<String> limit_list = numbers;
		// Takes at most Limit.skip's day count of draws. subList is a view of
		// numbers, not a copy.
		limit_list = limit_list.subList(0, Math.min(limit_list.size(), Limit.skip.getNoOfDays()));
		MostProbableNumberGenerator most_probable_number_generator = new MostProbableNumberGenerator(limit_list, pickType);
		String most_probable_number = most_probable_number_generator.generate(0);
		
		for (int i = 0; i < this.ranks.size(); i++) {
			BoxRank rank = this.ranks.get(i);
			// Each rank is sorted in place before the past-draw infos are built from the list.
			rank.sort();
			this.ranks.set(i, rank);
		}
		
		if (pickType == PickType.pick3) {
			// The pick-3 and other paths differ only in this argument (2 versus 3) and in which
			// combo builder runs below.
			List<PastDrawInfo> past_draw_infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 2, new MillsBoxRankFactory());
			Collections.sort(past_draw_infos);
			for (int i = 0; i < past_draw_infos.size(); i++) {
				PastDrawInfo past_draw_info = past_draw_infos.get(i);
				numbers_came_out.add(past_draw_info.number);
				numbers_total_appeared.add(past_draw_info.totalAppeared);
			}
			
			// Collects each distinct count once in first-seen order, so the report's groups follow
			// the sorted info order.
			ArrayList<Integer> total_appeared = new ArrayList<>();
			for(int i = 0; i < numbers_total_appeared.size(); i++)
				if(!hasTimes(total_appeared, numbers_total_appeared.get(i)))
					total_appeared.add(numbers_total_appeared.get(i));
			
			// get all the numbers for an appeared time
			for(int i = 0; i < total_appeared.size(); i++) {
				// For each j, the j-th number is paired with every later one in its group; only j
				// == 0 passes no_next false, so the group heading is written once.
				ArrayList<String> all_numbers = getAllNumbers(numbers_came_out, numbers_total_appeared, total_appeared.get(i));
				// get the combinations of the numbers
				for(int j = 0; j < all_numbers.size(); j++)
					number_combinations.addAll(getCombosPick3(all_numbers, j, !(j == 0), total_appeared.get(i)));
			}
		} else {
			List<PastDrawInfo> past_draw_infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 3, new MillsBoxRankFactory());
			Collections.sort(past_draw_infos);
			for (int i = 0; i < past_draw_infos.size(); i++) {
				PastDrawInfo past_draw_info = past_draw_infos.get(i);
				numbers_came_out.add(past_draw_info.number);
				numbers_total_appeared.add(past_draw_info.totalAppeared);
			}
			
			ArrayList<Integer> total_appeared = new ArrayList<>();
			for(int i = 0; i < numbers_total_appeared.size(); i++)
				if(!hasTimes(total_appeared, numbers_total_appeared.get(i)))
					total_appeared.add(numbers_total_appeared.get(i));
			
			// get all the numbers for an appeared time
			for(int i = 0; i < total_appeared.size(); i++) {
				ArrayList<String> all_numbers = getAllNumbers(numbers_came_out, numbers_total_appeared, total_appeared.get(i));
				// get the combinations of the numbers
				for(int j = 0; j < all_numbers.size(); j++)
					number_combinations.addAll(getCombosPick4(all_numbers, j, !(j == 0), total_appeared.get(i)));
			}
		}
		// Combinations go one per line, and the converted block is split back on newlines, so each
		// line of output becomes one entry of full_numbers.
		String combinations = "";
		for(int i = 0; i < number_combinations.size(); i++)
			combinations += number_combinations.get(i) + "\n";
		MillsBallRankGenerator ball_rank_generator = new MillsBallRankGenerator(pickType, Limit.ten.limitList(numbers));
		RankToNumberConverter converter = new MillsRankToNumberConverter(ball_rank_generator.getBallRanks());
		String converted_combinations = converter.convertList(combinations).trim();
		if(converted_combinations.contains(","))
			converted_combinations = converted_combinations.replace(",", "");
		
		full_numbers.clear();
		green_numbers_index.clear();
		String[] full_number_arr = converted_combinations.split("\n");
		for(int j = 0; j < full_number_arr.length; j++) {
			// get green numbers
			String full_number = full_number_arr[j];
			DigitMatcher dm = new DigitMatcher(full_number, most_probable_number);
			// A full number is green with at least 2 common digits (pick-3) or 3 (other types)
			// against the most probable number; recording j lets getGreenNumbersIndex point into
			// getFullNumbers.
			if(pickType == PickType.pick3) {
				if(dm.getNumberOfCommonDigits() >= 2)
					green_numbers_index.add(j);
			} else {
				if(dm.getNumberOfCommonDigits() >= 3)
					green_numbers_index.add(j);
			}
			// add to all full numbers
			full_numbers.add(full_number);
		}
		
		// add green numbers
		green_numbers.clear();
		for(int i = 0; i < green_numbers_index.size(); i++)
			green_numbers.add(full_numbers.get(green_numbers_index.get(i)));
		
		// Gold candidates are matched as substrings of this comma-joined text of all full numbers.
		String joined = TextUtils.join(",", full_numbers);
		// add gold numbers
		for(int i = 0; i < gold_numbers_raw.size(); i++) {
			// Each raw gold combination is converted alone, with the same converter and comma
			// stripping as the full numbers.
			String gold_number = converter.convertList(gold_numbers_raw.get(i)).trim();
			if(gold_number.contains(",")) gold_number = gold_number.replace(",", "");
			if(joined.contains(gold_number))
				gold_numbers.add(gold_number);
		}
	}
	
	public String getGroupTwoTopRanks() {
		return group_two_top_ranks_combination.toString();
	}
	
	/**
	 * These getters hand out the internal lists themselves, so caller changes show in later calls.
	 */
	public ArrayList<String> getFullNumbers() {
		return full_numbers;
	}
	
	public ArrayList<String> getGreenNumbers() {
		return green_numbers;
	}
	
	public ArrayList<String> getGoldNumbers() {
		return gold_numbers;
	}
	
	public ArrayList<Integer> getGreenNumbersIndex() {
		return green_numbers_index;
	}
	
	/**
	 * Keeps the order of numbers_came_out, so numbers with the same count stay in sorted-info
	 * order.
	 */
	private ArrayList<String> getAllNumbers(ArrayList<String> numbers_came_out, ArrayList<Integer> numbers_total_appeared, Integer times) {
		ArrayList<String> all_numbers = new ArrayList<>();
		for(int i = 0; i < numbers_total_appeared.size(); i++)
			if(numbers_total_appeared.get(i).equals(times))
				all_numbers.add(numbers_came_out.get(i));
		return all_numbers;
	}
	
	/**
	 * The Integer element is unboxed, so this compares values, not references.
	 */
	private boolean hasTimes(ArrayList<Integer> total_shown, int number) {
		for(int i = 0; i < total_shown.size(); i++)
			if(total_shown.get(i) == number)
				return true;
		return false;
	}
	
	/**
	 * Pairs numbers[index] with each later entry; the break ends the loop once next passes the
	 * end, and index must be within the list.
	 */
	private ArrayList<String> getCombosPick3(ArrayList<String> numbers, int index, boolean no_next, int times) {
		ArrayList<String> all_combinations = new ArrayList<>();
		int next = index + 1;
		for(int i = 0; i < numbers.size(); i++) {
			// The heading for this appearance count is written only when no_next starts false,
			// before any pair is checked.
			if(!no_next) {
				if(numbers.size() != 0) {
					String str_times = times + (times == 1 ? " time" : " times");
					group_two_top_ranks_combination.append("\n\n" + str_times + "\n----------------------------------\n");
				}
				no_next = true;
			}
			if(next >= numbers.size()) break;
			else {
				String first = numbers.get(index);
				String second = numbers.get(next);
				// A pair merges only with exactly one common digit reported (two for pick-4). The
				// merged unique digits count when splitting on hyphens gives three parts;
				// otherwise the most frequent digit is appended and the count is checked again.
				// When times is 20, the merged text goes to gold_numbers_raw whether or not it was
				// kept.
				if(DigitMatcher.getNumberOfCommonDigits(first, second).size() == 1) {
					String combined_digits = first + "-" + second;
					String combination = "(" + first + ")(" + second + ")  --> ";
					// Splitting "first-second" on hyphens gives the two numbers as list entries
					// for getUniqueDigits and getHighestDigitCount.
					List<String> arr = Arrays.asList(combined_digits.split("\\s*-\\s*"));
					combined_digits = DigitMatcher.getUniqueDigits(arr);
					if(Arrays.asList(combined_digits.split("\\s*-\\s*")).size() == 3) {
						all_combinations.add(combined_digits);
						group_two_top_ranks_combination.append((this.index + 1) + ".  " + combination + combined_digits + "\n");
						this.index++;
					} else {
						// add the digit with highest digit count
						combined_digits += "-" + DigitMatcher.getHighestDigitCount(arr);
						if(Arrays.asList(combined_digits.split("\\s*-\\s*")).size() == 3) {
							all_combinations.add(combined_digits);
							group_two_top_ranks_combination.append((this.index + 1) + ".  " + combination + combined_digits + "\n");
							this.index++;
						}
					}
					// add gold numbers for times 20 of pickType 3
					if(times == 20) gold_numbers_raw.add(combined_digits);
				}
			}
			next++;
		}
		return all_combinations;
	}
	
	/**
	 * Mirrors getCombosPick3 for pick-4: pairs need two common digits, and a kept combination
	 * splits into four parts.
	 */
	private ArrayList<String> getCombosPick4(ArrayList<String> numbers, int index, boolean no_next, int times) {
		ArrayList<String> all_combinations = new ArrayList<>();
		int next = index + 1;
		for(int i = 0; i < numbers.size(); i++) {
			if(!no_next) {
				if(numbers.size() != 0) {
					String str_times = times + (times == 1 ? " time" : " times");
					group_two_top_ranks_combination.append("\n\n" + str_times + "\n----------------------------------\n");
				}
				no_next = true;
			}
			if(next >= numbers.size()) break;
			else {
				String first = numbers.get(index);
				String second = numbers.get(next);
				if(DigitMatcher.getNumberOfCommonDigits(first, second).size() == 2) {
					String combined_digits = first + "-" + second;
					String combination = "(" + first + ")(" + second + ") --> ";
					List<String> arr = Arrays.asList(combined_digits.split("\\s*-\\s*"));
					combined_digits = DigitMatcher.getUniqueDigits(arr);
					if(Arrays.asList(combined_digits.split("\\s*-\\s*")).size() == 4) {
						all_combinations.add(combined_digits);
						group_two_top_ranks_combination.append((this.index + 1) + ".  " + combination + combined_digits + "\n");
						this.index++;
					} else {
						// add the digit with highest digit count
						combined_digits += "-" + DigitMatcher.getHighestDigitCount(arr);
						if(Arrays.asList(combined_digits.split("\\s*-\\s*")).size() == 4) {
							all_combinations.add(combined_digits);
							group_two_top_ranks_combination.append((this.index + 1) + ".  " + combination + combined_digits + "\n");
							this.index++;
						}
					}
					// add gold numbers for times 20 of pickType 4
					if(times == 20) gold_numbers_raw.add(combined_digits);
				}
			}
			next++;
		}
		return all_combinations;
	}
	
}
