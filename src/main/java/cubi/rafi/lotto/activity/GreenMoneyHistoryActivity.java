/*
 * Builds a list of combined numbers from past draws and marks the ones that share enough digits
 * with one generated number. onCreate reads the numbers, dates and pick type from the launching
 * intent and turns them into sorted box ranks. It groups the past-draw entries by how often they
 * appeared and merges pairs within each group through getCombosPick3 or getCombosPick4. The merged
 * lines are converted by MillsRankToNumberConverter and compared with the first value from
 * MostProbableNumberGenerator. The matching positions go to GreenMillsSystemAdapter together with
 * the lines, all once during onCreate.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.GreenMillsSystemAdapter;
import cubi.rafi.lotto.adapter.RankCalculatorAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GreenMoneyHistoryActivity extends SherlockActivity{

	private NonScrollableListView listView;
	private PickType pickType;
	private ArrayList<BoxRank> ranks;
	private RankCalculatorAdapter rank_adapter;
	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	private View stat_1_view;
	private View stat_2_view;
	GreenMillsSystemAdapter adapter = null;
	/**
	 * n_1 and n_times are parallel lists: index i holds a past-draw number and how many times it
	 * appeared, in the sorted order of the past-draw infos.
	 */
	ArrayList<String> n_1 = new ArrayList<String>();
	ArrayList<Integer> n_times = new ArrayList<Integer>();
	/**
	 * Merged combinations from every count group, in group order and then base order.
	 */
	ArrayList<String> n_2 = new ArrayList<String>();
	ArrayList<String> green_mill_system_numbers = null;
	/**
	 * Positions in green_mill_system_numbers whose line shares enough digits with the red number;
	 * both lists are rebuilt near the end of onCreate.
	 */
	ArrayList<Integer> green_mill_system_numbers_index = null;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (NonScrollableListView) findViewById(android.R.id.list);

		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);


		// numbers needs at least Limit.skip.getNoOfDays() entries for the subList below, and dates
		// at least one entry for the adapter.
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		rank_adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);

		// This local list shadows the ranks field; the field receives the box-rank form built from
		// it.
		ArrayList<Rank> ranks = rank_adapter.getRanks();
		this.ranks = new MillsBoxRankFactory().createList(ranks);


		int red_shift = 0;

		// Shift handed to the past-draw generator: 2 for pick3, and all_times_shift + 1 = 3 for
		// the other pick type.
		int all_times_shift = 2;

		// subList is a view over the first Limit.skip.getNoOfDays() numbers and throws
		// IndexOutOfBoundsException when the list is shorter.
		List<String> mostProbableNumberGeneratorNumbers = numbers.subList(0, Limit.skip
				.getNoOfDays());
		MostProbableNumberGenerator mostProbableNumberGenerator = new MostProbableNumberGenerator(
				mostProbableNumberGeneratorNumbers,
				pickType);

		// With red_shift 0, the resulting string is the reference that every converted line is
		// digit-matched against below.
		String pick3RedNumber = mostProbableNumberGenerator
				.generate(red_shift);


		((ImageView) findViewById(R.id.scroll_down)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);

		((ImageView) findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// The tapped arrow is hidden, then 50 ms later it is shown again and the scroll
				// view jumps to its bottom; the up arrow below does the same toward the top.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 50);
			}
		});

		((ImageView) findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
					}
				}, 50);
			}
		});

		// Each box rank is sorted in place before the list reaches generatePastDrawInfos, so
		// past-draw entries are built from sorted ranks.
		for (int i = 0; i < this.ranks.size(); i++) {
			BoxRank pick3boxRank = this.ranks.get(i);
			pick3boxRank.sort();
			this.ranks.set(i, pick3boxRank);
		}

		if (pickType == PickType.pick3)
		{

			MillsBoxRankFactory millsBoxRankFactory = new MillsBoxRankFactory();
			List<PastDrawInfo> pick3PastDrawInfos = MillsPastDrawInfoGenerator
					.generatePastDrawInfos(this.ranks, all_times_shift, millsBoxRankFactory);
			// PastDrawInfo's natural ordering fixes the order of n_1, the order of the distinct
			// counts and so the order of the final list.
			Collections.sort(pick3PastDrawInfos);

			for (int i = 0; i < pick3PastDrawInfos.size(); i++) {
				PastDrawInfo pick3PastDrawInfo = pick3PastDrawInfos.get(i);
				n_1.add(pick3PastDrawInfo.number);
				n_times.add(pick3PastDrawInfo.totalAppeared);
			}

			// Collects each distinct appearance count once, in first-seen order; for example,
			// counts 3, 3, 2, 3 give 3, 2.
			ArrayList<Integer> times = new ArrayList<Integer>();
			for (int i = 0; i < n_times.size(); i++) {

				if (!hasTimes(times, n_times.get(i))) {
					times.add(n_times.get(i));
				}
			}
			for (int i = 0; i < times.size(); i++) {

				// Within one count group each number is paired only with the numbers after it, so
				// every pair in the group is tried once and numbers with different counts are
				// never merged.
				ArrayList<String> all_numbers = getAllNumbers(n_1, n_times,
						times.get(i));
				for (int j = 0; j < all_numbers.size(); j++) {

					boolean first = false;
					if (j == 0) {
						first = true;
					}

					n_2.addAll(getCombosPick3(all_numbers, j, first, times
							.get(i)));
				}
			}
			for (int i = 0; i < n_2.size(); i++) {
			}
		}
		else{
			MillsBoxRankFactory millsBoxRankFactory = new MillsBoxRankFactory();
			// Same steps as the pick3 branch, but with shift 3 and getCombosPick4, which merges
			// three-part numbers.
			List<PastDrawInfo> pick3PastDrawInfos = MillsPastDrawInfoGenerator
					.generatePastDrawInfos(this.ranks, all_times_shift+1, millsBoxRankFactory);
			Collections.sort(pick3PastDrawInfos);

			for (int i = 0; i < pick3PastDrawInfos.size(); i++) {
				PastDrawInfo pick3PastDrawInfo = pick3PastDrawInfos.get(i);
				n_1.add(pick3PastDrawInfo.number);
				n_times.add(pick3PastDrawInfo.totalAppeared);
			}

			ArrayList<Integer> times = new ArrayList<Integer>();
			for (int i = 0; i < n_times.size(); i++) {

				if (!hasTimes(times, n_times.get(i))) {
					times.add(n_times.get(i));
				}
			}
			for (int i = 0; i < times.size(); i++) {

				ArrayList<String> all_numbers = getAllNumbers(n_1, n_times,
						times.get(i));
				for (int j = 0; j < all_numbers.size(); j++) {

					boolean first = false;
					if (j == 0) {
						first = true;
					}

					n_2.addAll(getCombosPick4(all_numbers, j, first, times
							.get(i)));
				}
			}
			for (int i = 0; i < n_2.size(); i++) {
			}
		}



		
		// Each merged line gets a trailing newline; the trim after conversion drops the last one.
		String green_mill_system_all_numbers = "";
		for (int i = 0; i < n_2.size(); i++) {
			green_mill_system_all_numbers += n_2.get(i) + "\n";
		}

		// Ball ranks are built from the numbers cut by Limit.ten, and the converter maps the
		// merged lines through them.
		MillsBallRankGenerator pick3BallRankGenerator = new MillsBallRankGenerator(
				pickType, Limit.ten.limitList(numbers));

		MillsRankToNumberConverter pick3RankToNumberConverter = new MillsRankToNumberConverter(
				pick3BallRankGenerator.getBallRanks());

		green_mill_system_all_numbers = pick3RankToNumberConverter.convertList(
				green_mill_system_all_numbers).trim();

		// Commas are stripped so that each line is a bare digit string before digit matching.
		if (green_mill_system_all_numbers.contains(",")) {
			green_mill_system_all_numbers = green_mill_system_all_numbers
					.replace(",", "");
		}

		green_mill_system_numbers = new ArrayList<String>();
		green_mill_system_numbers_index = new ArrayList<Integer>();

		String all_numbers[] = green_mill_system_all_numbers.split("\n");


		for(int i=0;i<all_numbers.length;i++){

			String _integer = all_numbers[i];

			// A pick3 line needs at least 2 digits in common with the red number to be indexed,
			// and other pick types need 3; every line is added to the list either way.
			DigitMatcher digit_matcher = new DigitMatcher(_integer,pick3RedNumber);

			if(pickType == PickType.pick3){
				if(digit_matcher.getNumberOfCommonDigits()>=2){
					green_mill_system_numbers_index.add(i);
				}
			}else{
				if(digit_matcher.getNumberOfCommonDigits()>=3){
					green_mill_system_numbers_index.add(i);
				}
			}

			green_mill_system_numbers.add(_integer);
		}
		// dates.get(0) throws IndexOutOfBoundsException when the dates extra is empty.
		adapter = new GreenMillsSystemAdapter(this, dates.get(0), green_mill_system_numbers, green_mill_system_numbers_index);
		listView.setAdapter(adapter);
		// 8 is the value of View.GONE, so both stat views are removed from the layout.
		stat_1_view.setVisibility(8);
		stat_2_view.setVisibility(8);
	}
	
	/**
	 * Returns, in order, the entries of numbers whose parallel count in timess equals times;
	 * equals compares Integer values. numbers must be at least as long as timess.
	 */
	private ArrayList<String> getAllNumbers(ArrayList<String> numbers,
	ArrayList<Integer> timess, Integer times) {
		ArrayList<String> numbers_2 = new ArrayList<String>();
		for (int i = 0; i < timess.size(); i++) {

			if (timess.get(i).equals(times)) {
				numbers_2.add(numbers.get(i));
			}
		}

		return numbers_2;

	}

	/**
	 * Linear scan; the stored Integer is unboxed before ==, so values are compared, not
	 * references.
	 */
	private boolean hasTimes(ArrayList<Integer> times, int a) {

		for (int i = 0; i < times.size(); i++) {

			if (times.get(i) == a) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Merges the two-part number at j with each later two-part number whose parts overlap it into
	 * a three-part string. Parts are parsed as ints, so leading zeros are lost and a non-numeric
	 * part throws NumberFormatException. Four cross comparisons set aF, aL, bF and bL, and only 1
	 * or 2 matches produce a combination. For example, 1-2 against 2-5 sets only bF and gives
	 * 1-2-5, while 3-3 against 3-3 matches four times and is skipped.
	 */
	private ArrayList<String> getCombosPick3(ArrayList<String> all_numbers, int j,
											 boolean first, int times) {
		ArrayList<String> comb_numbers = new ArrayList<String>();
		int count = 0;
		for (int k = j+1; k < all_numbers.size(); k++) {

			if(count==all_numbers.size()){
				break;
			}

			if(k==all_numbers.size()){
				break;
			}
			boolean aF = false;
			boolean aL = false;
			boolean bF = false;
			boolean bL = false;
			String base = all_numbers.get(j);
			String number = all_numbers.get(k);
			String[] baseNumbers = base.split("-");
			String[] foundNumbers = number.split("-");

			int f_n_1_1 = Integer.parseInt(baseNumbers[0]);
			int f_n_1_2 = Integer.parseInt(baseNumbers[1]);

			int f_n_2_1 = Integer.parseInt(foundNumbers[0]);
			int f_n_2_2 = Integer.parseInt(foundNumbers[1]);

			int no_of_combs = 0;

			if (f_n_1_1 == f_n_2_1) {
				aF = true;
				no_of_combs++;
			}
			if (f_n_1_1 == f_n_2_2) {
				aL = true;
				no_of_combs++;
			}
			if (f_n_1_2 == f_n_2_1) {
				bF = true;
				no_of_combs++;
			}
			if (f_n_1_2 == f_n_2_2) {
				bL = true;
				no_of_combs++;
			}
			if (first) {
				if (all_numbers.size() != 0) {
					first = false;
				}
			}
			// When several flags are set, later assignments overwrite earlier ones, so the pair
			// checks at the end decide. For example, 3-3 against 3-7 sets aF and bF and gives
			// 3-3-7.
			if (no_of_combs >= 1 && no_of_combs <= 2) {
				String comb = "";
				if (aF) {
					comb = f_n_1_1+"-"+f_n_1_2+"-"+f_n_2_2;
				}
				if (aL) {
					comb = f_n_2_1+"-"+f_n_1_1+"-"+f_n_1_2;
				}
				if (bF) {
					comb = f_n_1_1+"-"+f_n_2_1+"-"+f_n_2_2;
				}
				if (bL) {
					// Only the second parts match, so the two first parts are put in ascending
					// order ahead of the shared part; for example, 5-9 against 2-9 gives 2-5-9.
					if(f_n_2_1 > f_n_1_1)
						comb = f_n_1_1+"-"+f_n_2_1+"-"+f_n_2_2;
					else
						comb = f_n_2_1+"-"+f_n_1_1+"-"+f_n_2_2;
				}
				if (aF && bF)
					comb = f_n_1_1+"-"+f_n_2_1+"-"+f_n_2_2;
				if (aL && bL)
					comb = f_n_2_1+"-"+f_n_1_1+"-"+f_n_1_2;
				if (aF && bL)
					comb = f_n_1_1+"-"+f_n_2_1+"-"+f_n_2_2;
				if (bF && aL)
					comb = f_n_2_1+"-"+f_n_1_1+"-"+f_n_1_2;



				comb_numbers.add(comb);

			}
		}
		return comb_numbers;
	}



	/**
	 * Counts how many of base's three parts appear anywhere in the later number. Exactly 2 emits
	 * base's unmatched part plus the whole later number; for example 1-2-3 against 2-3-7 gives
	 * "1-2-3-7". Parts stay strings, so leading zeros are kept.
	 */
	private ArrayList<String> getCombosPick4(ArrayList<String> all_numbers, int j,
											 boolean first, int times) {
		ArrayList<String> comb_numbers = new ArrayList<String>();
		int count = 0;
		for (int k = j+1; k < all_numbers.size(); k++) {

			if(count==all_numbers.size()){
				break;
			}

			if(k==all_numbers.size()){
				break;
			}
			String base = all_numbers.get(j);
			String number = all_numbers.get(k);
			// Both strings need at least three '-'-separated parts, or the index accesses below
			// throw ArrayIndexOutOfBoundsException.
			String baseNumbers[] = base.split("-");
			String foundNumbers[] = number.split("-");

			int no_of_combs = 0;

			if (baseNumbers[0].equalsIgnoreCase(foundNumbers[0]) || baseNumbers[0].equalsIgnoreCase(foundNumbers[1]) || baseNumbers[0].equalsIgnoreCase(foundNumbers[2])) {
				no_of_combs++;
			}
			if (baseNumbers[1].equalsIgnoreCase(foundNumbers[0]) || baseNumbers[1].equalsIgnoreCase(foundNumbers[1]) || baseNumbers[1].equalsIgnoreCase(foundNumbers[2])) {
				no_of_combs++;
			}
			if (baseNumbers[2].equalsIgnoreCase(foundNumbers[0]) || baseNumbers[2].equalsIgnoreCase(foundNumbers[1]) || baseNumbers[2].equalsIgnoreCase(foundNumbers[2])) {
				no_of_combs++;
			}
			if (first) {
				if (all_numbers.size() != 0) {
					first = false;
				}
			}

			if (no_of_combs == 2)
			{
				String comb = "";
				// Each base part is counted once, so exactly two matches leave exactly one
				// unmatched part, and the loop always replaces this default with it.
				String unmatched = baseNumbers[0];
				for (int p = 0; p < 3; p++) {
					if (!baseNumbers[p].equalsIgnoreCase(foundNumbers[0]) && !baseNumbers[p].equalsIgnoreCase(foundNumbers[1]) && !baseNumbers[p].equalsIgnoreCase(foundNumbers[2])) {
						unmatched = baseNumbers[p];
					}
				}
				comb = unmatched+"-"+number;


				comb_numbers.add(comb);

			}
		}
		return comb_numbers;
	}



	/**
	 * True when any two of the first three '-'-separated parts are equal as strings; fewer than
	 * three parts throws ArrayIndexOutOfBoundsException.
	 */
	private boolean hasDoubles(String n) {
		String[] number = n.split("-");

		if (number[0].equalsIgnoreCase(number[1])) {
			return true;
		}

		if (number[0].equalsIgnoreCase(number[2])) {
			return true;
		}

		if (number[1].equalsIgnoreCase(number[0])) {
			return true;
		}

		if (number[1].equalsIgnoreCase(number[2])) {
			return true;
		}

		if (number[2].equalsIgnoreCase(number[0])) {
			return true;
		}

		if (number[2].equalsIgnoreCase(number[1])) {
			return true;
		}

		return false;
	}

	/**
	 * Same test over the first four parts: 1-2-3-1 returns true and 1-2-3-4 returns false.
	 */
	private boolean hasDoublesPick4(String n) {
		String[] number = n.split("-");

		if (number[0].equalsIgnoreCase(number[1])) {
			return true;
		}

		if (number[0].equalsIgnoreCase(number[2])) {
			return true;
		}

		if (number[0].equalsIgnoreCase(number[3])) {
			return true;
		}

		if (number[1].equalsIgnoreCase(number[0])) {
			return true;
		}

		if (number[1].equalsIgnoreCase(number[2])) {
			return true;
		}

		if (number[1].equalsIgnoreCase(number[3])) {
			return true;
		}

		if (number[2].equalsIgnoreCase(number[0])) {
			return true;
		}

		if (number[2].equalsIgnoreCase(number[1])) {
			return true;
		}

		if (number[2].equalsIgnoreCase(number[3])) {
			return true;
		}

		if (number[3].equalsIgnoreCase(number[0])) {
			return true;
		}

		if (number[3].equalsIgnoreCase(number[1])) {
			return true;
		}

		if (number[3].equalsIgnoreCase(number[2])) {
			return true;
		}


		return false;
	}



	/**
	 * Only the home-as-up item is handled, and it closes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		if (menuId == android.R.id.home) {
			finish();
			return true;
		}

		return false;
	}

	/**
	 * No menu resource is inflated; returning true still lets the options menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


}
