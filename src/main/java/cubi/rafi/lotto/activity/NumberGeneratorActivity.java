/*
 * Builds a list of number combinations from the BoxRank list passed in the intent and writes them
 * into the output TextView. loadCombinations sorts each rank and turns the ranks into past-draw
 * entries, using 2 for pick 3 and 3 for pick 4. It groups the entries by how often they appeared
 * and pairs every number in a group with each later number, printing a combination for each pair
 * that qualifies. The shared lists and the counter `index` are filled by that pass. A menu choice
 * calls clearDataHolders and then loadCombinations again, with a different method or prefix
 * setting.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxRank;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This activity provides combinations of DR for PICK3 and PICK4
 * 
 */
public class NumberGeneratorActivity extends SherlockActivity {

	/**
	 * Read from the "pickType" extra; any value other than pick3 takes the pick 4 branch of
	 * loadCombinations.
	 */
	private PickType pickType = null;
	private ArrayList<BoxRank> ranks;
	
	/**
	 * Parallel to timesList: entry i of numbers appeared timesList[i] times. loadCombinations only
	 * appends to both, so they must be cleared before a rerun.
	 */
	ArrayList<String> numbers = new ArrayList<String>();
	ArrayList<Integer> timesList = new ArrayList<Integer>();
	ArrayList<String> results = new ArrayList<String>();
	/**
	 * Every printed combination text in print order, without its prefix; the copy menu item joins
	 * these.
	 */
	ArrayList<String> combinations = new ArrayList<String>();
	/**
	 * Count of combinations printed so far; printCombo uses it for 1-based numbering, and
	 * clearDataHolders resets it.
	 */
	int index = 0;
	/**
	 * True selects the DigitMatcher-based getCombos methods, false the part-comparing Method2
	 * variants.
	 */
	boolean use_method_1 = true;
	/**
	 * When false, printCombo leaves out the "(member)(nextMember) --> " prefix.
	 */
	boolean show_combos = true;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_combinations);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);		
		// loadCombinations dereferences this list, so the "data" extra must be present.
		ranks = getIntent().getParcelableArrayListExtra("data");
		
		pickType =(PickType) getIntent().getSerializableExtra("pickType");
		loadCombinations();
	}

	private void loadCombinations(){
		
		for(int i=0; i<ranks.size(); i++){
			
			BoxRank boxRank = ranks.get(i);
			// Each BoxRank is sorted in place and written back at the same index before past-draw
			// entries are built from the list.
			boxRank.sort();
			ranks.set(i, boxRank);
		}
		
		if (pickType == PickType.pick3) {

			
			MillsBoxRankFactory rankFactory = new MillsBoxRankFactory();
			List<PastDrawInfo> pastDraws = MillsPastDrawInfoGenerator
					.generatePastDrawInfos(ranks, 2, rankFactory);

			// Orders the entries by PastDrawInfo's natural ordering, so numbers within each
			// frequency group keep this order.
			Collections.sort(pastDraws);

			for (int i = 0; i < pastDraws.size(); i++) {

				PastDrawInfo info = pastDraws.get(i);
				numbers.add(info.number);
				timesList.add(info.totalAppeared);

			}

			// Distinct appearance counts in order of first occurrence; e.g. times [3, 1, 3, 2]
			// give groups [3, 1, 2].
			ArrayList<Integer> grouped = new ArrayList<Integer>();

			for (int i = 0; i < timesList.size(); i++) {

				if (!hasTimes(grouped, timesList.get(i))) {

					grouped.add(timesList.get(i));
				}
			}

			for (int i = 0; i < grouped.size(); i++) {

				ArrayList<String> allNumbers = getAllNumbers(numbers,
						timesList, grouped.get(i));

				// Each j is a start index paired with every later member, so each pair is checked
				// once; a group of 3 yields (0,1), (0,2), (1,2).
				for (int j = 0; j < allNumbers.size(); j++) {

					// headPrinted is false only for j == 0, so the group's "N times" heading is
					// printed once, before its first pair.
					boolean headPrinted = false;

					if (j == 0) {
						headPrinted = false;
					} else {
						headPrinted = true;
					}

					if(use_method_1){
						
						results.addAll(getCombosPick3(allNumbers, j, headPrinted, grouped.get(i)));
					}else{
						
						results.addAll(getCombosPick3Method2(allNumbers, j, headPrinted, grouped.get(i)));
					}
					
				}

			}

		} else {

			MillsBoxRankFactory rankFactory = new MillsBoxRankFactory();
			List<PastDrawInfo> pastDraws = MillsPastDrawInfoGenerator
					.generatePastDrawInfos(ranks, 3, rankFactory);

			Collections.sort(pastDraws);

			for (int i = 0; i < pastDraws.size(); i++) {

				PastDrawInfo info = pastDraws.get(i);
				numbers.add(info.number);
				timesList.add(info.totalAppeared);

			}
			ArrayList<Integer> grouped = new ArrayList<Integer>();

			for (int i = 0; i < timesList.size(); i++) {
				
				if (!hasTimes(grouped, timesList.get(i))) {

					grouped.add(timesList.get(i));
				}
			}

			for (int i = 0; i < grouped.size(); i++) {

				ArrayList<String> allNumbers = getAllNumbers(numbers,
						timesList, grouped.get(i));

				for (int j = 0; j < allNumbers.size(); j++) {

					boolean headPrinted = false;

					if (j == 0) {
						headPrinted = false;
					} else {
						headPrinted = true;
					}

					if(use_method_1){
						
						results.addAll(getCombosPick4(allNumbers, j, headPrinted, grouped.get(i)));
					}else{
						
						results.addAll(getCombosPick4Method2(allNumbers, j, headPrinted, grouped.get(i)));
					}
					
				}

			}
		}

	}

	/**
	 * Returns, in their current order, the numbers whose appearance count equals integer;
	 * Integer.equals compares values.
	 */
	private ArrayList<String> getAllNumbers(ArrayList<String> numbers,
			ArrayList<Integer> times, Integer integer) {

		ArrayList<String> result = new ArrayList<String>();

		for (int i = 0; i < times.size(); i++) {

			if (times.get(i).equals(integer)) {

				result.add(numbers.get(i));
			}
		}

		return result;
	}

	private boolean hasTimes(ArrayList<Integer> grouped, int times) {

		boolean found = false;

		for (int i = 0; i < grouped.size(); i++) {

			// times is an int, so the stored Integer is unboxed and compared by value.
			if (grouped.get(i) == times) {

				return true;
			}

		}

		return found;
	}

	/**
	 * Prints the group heading when needed, then compares list[start] with list[z] for every z
	 * after start. A pair qualifies only when DigitMatcher.getNumberOfCommonDigits returns a
	 * collection of exactly one element. Its printed text is the result of getUniqueDigits when
	 * that has three dash-separated parts. Otherwise it is that result plus getHighestDigitCount,
	 * if that has three parts. The returned list is never filled.
	 */
	private ArrayList<String> getCombosPick3(ArrayList<String> list, int start,
			boolean headPrinted, int totalAppeared) {

		ArrayList<String> list2 = new ArrayList<String>();

		int z = start + 1;

		// The m counter only bounds the loop; the real stop is z reaching the list end.
		for (int m = 0; m < list.size(); m++) {

			if (!headPrinted) {
				
				if (list.size() != 0) {
					
					String time = " times";

					if (totalAppeared == 1) {

						time = " time";
					}

					((TextView) findViewById(R.id.output)).append("\n\n"
							+ totalAppeared + time
							+ "\n----------------------------------\n");
				}

				headPrinted = true;
			}

			// Checked after the heading, so a one-member group still prints its heading but no
			// pairs.
			if(z>=list.size()){
				
				break;
			}
			
			String member = list.get(start);
			String nextMember = list.get(z);

			if (DigitMatcher.getNumberOfCommonDigits(member, nextMember).size() == 1) {

				String num = member + "-" + nextMember;

				String prefix = "(" + member + ")" + "(" + nextMember
						+ ") --> ";

				// Splits on dashes, ignoring surrounding whitespace, into all parts of both
				// members; "1-2" and "2-5" give [1, 2, 2, 5].
				List<String> distinct = Arrays.asList(num.split("\\s*-\\s*"));
				
				String uniqueCols = DigitMatcher.getUniqueDigits(distinct);
				
				List<String> col8 = Arrays.asList(uniqueCols.split("\\s*-\\s*"));

				if (col8.size() == 3) {

					printCombo(uniqueCols, prefix);
				} else {

					String uniqueColsPlusOne = uniqueCols + "-" + DigitMatcher.getHighestDigitCount(distinct);

					List<String> col9 = Arrays
							.asList(uniqueColsPlusOne.split("\\s*-\\s*"));

					if (col9.size() == 3) {
						
						printCombo(uniqueColsPlusOne, prefix);
					}
				}
			}

			 z = z + 1;
		}

		return list2;
	}

	/**
	 * Same pairing as getCombosPick3, but a pair qualifies only when the common-digit collection
	 * has two elements, and the printed text must have four dash-separated parts.
	 */
	private ArrayList<String> getCombosPick4(ArrayList<String> list, int start,
			boolean headPrinted, int totalAppeared) {

		ArrayList<String> list2 = new ArrayList<String>();

		int z = start + 1;

		for (int m = 0; m < list.size(); m++) {

			if (!headPrinted) {
				
				if (list.size() != 0) {
					
					String time = " times";

					if (totalAppeared == 1) {

						time = " time";
					}

					((TextView) findViewById(R.id.output)).append("\n\n"
							+ totalAppeared + time
							+ "\n----------------------------------\n");
				}

				headPrinted = true;
			}

			if(z>=list.size()){
				
				break;
			}
			
			String member = list.get(start);
			String nextMember = list.get(z);

			if (DigitMatcher.getNumberOfCommonDigits(member, nextMember).size() == 2) {

				String num = member + "-" + nextMember;

				String prefix = "(" + member + ")" + "(" + nextMember
						+ ") --> ";

				List<String> distinct = Arrays.asList(num.split("\\s*-\\s*"));
				
				String uniqueCols = DigitMatcher.getUniqueDigits(distinct);
				
				List<String> col8 = Arrays.asList(uniqueCols.split("\\s*-\\s*"));

				if (col8.size() == 4) {

					printCombo(uniqueCols, prefix);
				} else {

					String uniqueColsPlusOne = uniqueCols + "-" + DigitMatcher.getHighestDigitCount(distinct);

					List<String> col9 = Arrays
							.asList(uniqueColsPlusOne.split("\\s*-\\s*"));

					if (col9.size() == 4) {
						
						printCombo(uniqueColsPlusOne, prefix);
					}
				}
			}

			 z = z + 1;
		}

		return list2;
	}
	
	/**
	 * Treats each member as two dash-separated integers, so a non-numeric or missing part throws.
	 * The four cross-equalities are counted and the matches recorded, and pairs with 1 or 2
	 * matches build a three-part sequence. Later checks overwrite earlier ones, so the two-match
	 * combinations at the end decide the result. For example, "1-2" with "2-5" matches a2 == b1
	 * and gives "1-2-5".
	 */
	private ArrayList<String> getCombosPick3Method2(ArrayList<String> list, int start,
			boolean headPrinted, int totalAppeared) {

		ArrayList<String> list2 = new ArrayList<String>();

		int z = start + 1;

		for (int m = 0; m < list.size(); m++) {

			if (!headPrinted) {
				
				if (list.size() != 0) {
				
				String time = " times";
				
				if (totalAppeared == 1) {

					time = " time";
				}
				
				((TextView) findViewById(R.id.output)).append("\n\n"
						+ totalAppeared + time
						+ "\n----------------------------------\n");
				}

				headPrinted = true;
			}

			if(z>=list.size()){
				
				break;
			}
			
			String member = list.get(start);
			String nextMember = list.get(z);

			String prefix = "(" + member + ")" + "(" + nextMember
					+ ") --> ";

			String[] a = member.split("-");
			String[] b = nextMember.split("-");

			int a1 = Integer.parseInt(a[0]);
			int a2 = Integer.parseInt(a[1]);
			int b1 = Integer.parseInt(b[0]);
			int b2 = Integer.parseInt(b[1]);

			int sameCounter = 0;
			boolean matchA1B1 = false;
			boolean matchA1B2 = false;
			boolean matchA2B1 = false;
			boolean matchA2B2 = false;

			if (a1 == b1) {

				sameCounter++;
				matchA1B1 = true;
			}

			if (a1 == b2) {

				sameCounter++;
				matchA1B2 = true;
			}

			if (a2 == b1) {

				sameCounter++;
				matchA2B1 = true;
			}

			if (a2 == b2) {

				sameCounter++;
				matchA2B2 = true;
			}

			// Breaking out of this labeled block skips printCombo, so pairs with 0 matches, or 3
			// or 4 (only possible with repeated parts), print nothing.
			returnBlock: {

				if (sameCounter < 1 || sameCounter > 2) {

					break returnBlock;
				}

				String newSeq = "";

				if (matchA1B1) {

					newSeq = a1 + "-" + a2 + "-" + b2;
				}

				if (matchA1B2) {

					newSeq = b1 + "-" + a1 + "-" + a2;
				}

				if (matchA2B1) {

					newSeq = a1 + "-" + b1 + "-" + b2;
				}

				// Of the two non-shared parts a1 and b1, the smaller goes first; "3-5" with "1-5"
				// gives "1-3-5".
				if (matchA2B2) {

					if (b1 > a1) {

						newSeq = a1 + "-" + b1 + "-" + b2;

					} else {

						newSeq = b1 + "-" + a1 + "-" + b2;
					}

				}

				// Both parts of a equal b1; this replaces the single-match results above.
				if (matchA1B1 && matchA2B1) {

					newSeq = a1 + "-" + b1 + "-" + b2;
				}

				if (matchA1B2 && matchA2B2) {

					newSeq = b1 + "-" + a1 + "-" + a2;
				}

				if (matchA1B1 && matchA2B2) {

					newSeq = a1 + "-" + b1 + "-" + b2;
				}

				if (matchA2B1 && matchA1B2) {

					newSeq = b1 + "-" + a1 + "-" + a2;
				}

				printCombo(newSeq, prefix);

			}

			z = z + 1;
		}

		return list2;
	}
	
	/**
	 * Members are three dash-separated parts. Counts how many of a's parts occur anywhere in b,
	 * comparing strings, so "01" and "1" differ. Exactly two gives the part of a missing from b
	 * prepended to nextMember: "1-2-3" with "2-3-7" gives "1-2-3-7".
	 */
	private ArrayList<String> getCombosPick4Method2(ArrayList<String> list, int start,
			boolean headPrinted, int totalAppeared) {

		ArrayList<String> list2 = new ArrayList<String>();

		int z = start + 1;

		for (int m = 0; m < list.size(); m++) {

			if (!headPrinted) {
				
				if (list.size() != 0) {
				
					String time = " times";

					if (totalAppeared == 1) {

						time = " time";
					}

					((TextView) findViewById(R.id.output)).append("\n\n"
							+ totalAppeared + time
							+ "\n----------------------------------\n");
				}

				headPrinted = true;
			}

			if(z>=list.size()){
				
				break;
			}
			
			String member = list.get(start);
			String nextMember = list.get(z);

			
			String prefix = "(" + member + ")" + "(" + nextMember
					+ ") --> ";

			String[] a = member.split("-");
			String[] b = nextMember.split("-");

			int sameCounter = 0;
			// The part of member that nextMember lacks; with two matches there is exactly one.
			String unmatched = a[0];

			if (a[0].equalsIgnoreCase(b[0]) || a[0].equalsIgnoreCase(b[1]) || a[0].equalsIgnoreCase(b[2])) {

				sameCounter++;
				
			}

			if (a[1].equalsIgnoreCase(b[0]) || a[1].equalsIgnoreCase(b[1]) || a[1].equalsIgnoreCase(b[2])) {

				sameCounter++;
				
			} else {
				unmatched = a[1];
			}

			if (a[2].equalsIgnoreCase(b[0]) || a[2].equalsIgnoreCase(b[1]) || a[2].equalsIgnoreCase(b[2])) {

				sameCounter++;
				
			} else {
				unmatched = a[2];
			}
			
			// One match or none, or three, prints nothing.
			if(sameCounter == 2){

				printCombo(unmatched+"-"+nextMember, prefix);
			}
			
			z = z + 1;
		}

		return list2;
	}
	
	/**
	 * Prints one numbered line to the output view and records text in combinations. With index 0,
	 * prefix "(1-2)(2-5) --> " and text "1-2-5", it appends "1.  (1-2)(2-5) --> 1-2-5".
	 */
	private void printCombo(String text, String prefix){
		
		String comboString = prefix;
		
		if(!show_combos) comboString = "";
		
		combinations.add(text);
		
		((TextView) findViewById(R.id.output)).append((index+1)+".  "+ comboString+ text
				+ "\n");
		index++;

		
	}
	
	/**
	 * Resets the output view and every list filled by loadCombinations, plus the numbering, so the
	 * next run does not duplicate entries or groups.
	 */
	private void clearDataHolders(){
		
		((TextView) findViewById(R.id.output)).setText("");
		numbers.clear();
		timesList.clear(); 
		results.clear(); 
		combinations.clear();
		index = 0;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.number_combination, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId() == android.R.id.home){

			finish();
			return true;
		}

		if(item.getItemId() == R.id.copy){

			String text = "";

			// Each combination is followed by a newline, including the last.
			for(int i=0; i<combinations.size(); i++){

				text = text + combinations.get(i) + "\n";
			}

			CopyPasteUtil.copy(this, text);
			return true;
		}
		
		if(item.getItemId() == R.id.action_method_1){
		
			clearDataHolders();
			use_method_1 = true;
			loadCombinations();
			
			return true;
		}
		
		if(item.getItemId() == R.id.action_method_2){
			
			clearDataHolders();
			use_method_1 = false;
			loadCombinations();
			
			return true;
		}
		
		// Flips show_combos and regenerates the whole output, because prefixes are applied only at
		// print time.
		if(item.getItemId() == R.id.action_toogle_combos){
			
			clearDataHolders();
			
			if(show_combos){
				
				show_combos = false;
			}else{
				
				show_combos = true;
			}
			
			loadCombinations();
			
			return true;
		}
		
		// Menu items not handled here are reported as not consumed.
		return false;
	
	}
}
