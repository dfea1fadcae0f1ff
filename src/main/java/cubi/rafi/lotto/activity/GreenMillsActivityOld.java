/*
 * Builds a screen that lists candidate numbers made from past draws and marks the ones close to a
 * single base number. onCreate does all the work once. It turns the intent's draws into sorted box
 * ranks and groups the resulting past-draw entries by how often each appeared. It then pairs
 * entries within each group into combinations through getCombosPick3 or getCombosPick4, depending
 * on the pick type. The combinations are joined into newline-separated text, converted through
 * ball ranks taken from recent draws, and compared digit by digit with the base number from
 * MostProbableNumberGenerator to mark green rows. The adapter built at the end is what both copy
 * menu actions read.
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
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GreenMillsActivityOld extends SherlockActivity {
	/**
	 * Draw numbers and dates come from the launching intent in onCreate; only dates.get(0) reaches
	 * the adapter.
	 */
	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	private PickType pickType;
	private RankCalculatorAdapter rank_adapter;
	
	private NonScrollableListView listView;
	
	/**
	 * Box ranks built from the rank adapter's ranks and sorted in place in onCreate; a local
	 * variable named ranks shadows this field there, so the field is reached as this.ranks.
	 */
	private ArrayList<BoxRank> ranks;
	
	private View stat_1_view;
	private View stat_2_view;	
	
	/**
	 * Null until onCreate reaches its end; the copy menu actions dereference it.
	 */
	GreenMillsSystemAdapter adapter = null; 
	
	/**
	 * n_1 and n_times are parallel: entry i of n_1 is a past-draw number and entry i of n_times is
	 * how many times it appeared. n_2 collects every combination from all groups, in group order.
	 */
	ArrayList<String> n_1 = new ArrayList<String>();
	ArrayList<Integer> n_times = new ArrayList<Integer>();
	ArrayList<String> n_2 = new ArrayList<String>();
	
	int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");		
		
		rank_adapter = new RankCalculatorAdapter(this, numbers, dates, pickType);
		ArrayList<Rank> ranks = rank_adapter.getRanks();
		
		MillsBoxRankFactory fact  = new MillsBoxRankFactory();
		this.ranks = fact.createList(ranks);
		
		// subList needs numbers to hold at least Limit.skip.getNoOfDays() entries, or it throws
		// IndexOutOfBoundsException; the generated string is the base number every row is matched
		// against later.
		MostProbableNumberGenerator number_generator = new MostProbableNumberGenerator(numbers.subList(0, Limit.skip.getNoOfDays()), pickType);
		String base_number = number_generator.generate(0);
				
		((ImageView)findViewById(R.id.scroll_down)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);
		
		((ImageView)findViewById(R.id.scroll_down)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// The arrow is hidden and shown again after 50 ms, just before the full scroll
				// runs, so each tap makes the arrow blink briefly.
				v.setVisibility(View.INVISIBLE);
			    new Handler().postDelayed(new Runnable(){
			        public void run() {
			        	v.setVisibility(View.VISIBLE);
			        	((ScrollView)findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_DOWN);
			        }
			    }, 50);
			} 
		});
		
		((ImageView)findViewById(R.id.scroll_up)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Same blink-then-scroll sequence as the down arrow, but scrolling to the top.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable(){
			        public void run() {
			        	v.setVisibility(View.VISIBLE);
			        	((ScrollView)findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
			        }
			    }, 50);
			} 
		});
			
		// Each box rank is sorted in place before the past-draw infos are generated from the list;
		// writing it back at the same index keeps the list's order.
		for(int i = 0; i < this.ranks.size(); i++) {
			BoxRank b = this.ranks.get(i);
			b.sort();
			this.ranks.set(i, b);
		}
		
		
		// Pick 3 passes 2 to generatePastDrawInfos and any other pick type passes 3; otherwise the
		// two branches differ only in which combo builder runs.
		if(pickType == PickType.pick3) {
			MillsBoxRankFactory mbr = new MillsBoxRankFactory();
			List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 2, mbr);
			// The sorted order fixes the order of n_1, and that decides which entry is the outer
			// one in each pairing below.
			Collections.sort(infos);
			
			for(int i = 0; i < infos.size(); i++) {
				PastDrawInfo p = infos.get(i);
				n_1.add(p.number);
				n_times.add(p.totalAppeared);
			}
			
			// times_value keeps each distinct appearance count once, in the order first met:
			// counts 5, 3, 5, 2 give 5, 3, 2.
			ArrayList<Integer> times_value = new ArrayList<Integer>();
			for(int i = 0; i < n_times.size(); i++) {
				if(!hasTimes(times_value, n_times.get(i).intValue())) {
					times_value.add(n_times.get(i));
				}
			}
			
			// Numbers are paired only with others that have the same appearance count. Each
			// position i in a group becomes the outer entry and is compared with every later
			// entry, so each unordered pair is tried once.
			for(int j = 0; j < times_value.size(); j++) {
				ArrayList<String> all_numbers = getAllNumbers(n_1, n_times, times_value.get(j));
				for(int i = 0; i < all_numbers.size(); i++) {
					boolean has_digits = false;
					if(i!=0) {
						has_digits = true;
					}
					n_2.addAll(getCombosPick3(all_numbers, i, has_digits, times_value.get(j)));
				}
			}
			
			for(int i = 0; i < n_2.size(); i++) {
			}
		} else {
			MillsBoxRankFactory mbr = new MillsBoxRankFactory();
			List<PastDrawInfo> infos = MillsPastDrawInfoGenerator.generatePastDrawInfos(this.ranks, 3, mbr);
			Collections.sort(infos);
			
			for(int i = 0; i < infos.size(); i++) {
				PastDrawInfo p = infos.get(i);
				n_1.add(p.number);
				n_times.add(p.totalAppeared);				
			}
			
			ArrayList<Integer> times_value = new ArrayList<Integer>();
			for(int i = 0; i < n_times.size(); i++) {
				if(!hasTimes(times_value, n_times.get(i).intValue())) {
					times_value.add(n_times.get(i));
				}
			}
			
			for(int j = 0; j < times_value.size(); j++) {
				ArrayList<String> all_numbers = getAllNumbers(n_1, n_times, times_value.get(j));
				
				for(int i = 0; i < all_numbers.size(); i++) {
					boolean has_digits = false;
					if(i!=0) {
						has_digits = true;
					}
					n_2.addAll(getCombosPick4(all_numbers, i, has_digits, times_value.get(j)));
				}
			}
			
			for(int i = 0; i < n_2.size(); i++) {
			}
		}
		
		String convert_table = "";
		
		// Each combo gets a trailing newline, so the text holds one combo per line, and the split
		// on newline below turns it back into rows.
		for(int i = 0; i < n_2.size(); i++) {
			convert_table+=n_2.get(i)+"\n";
		}
		
		Limit l = Limit.ten;
		// The ball ranks come from the draws kept by Limit.ten.limitList, and the converter maps
		// each combo line of the text through them.
		MillsBallRankGenerator rank_generator = new MillsBallRankGenerator(pickType, l.limitList(numbers));
		MillsRankToNumberConverter ran = new MillsRankToNumberConverter(rank_generator.getBallRanks());
		
		String s = ran.convertList(convert_table).trim();
		// Commas are stripped from the converted text so rows hold only the digits and line
		// breaks.
		if(s.contains(",")) {
			s = s.replace(",", "");
		}
		
		ArrayList<String> all_numbers = new ArrayList<String>();		
		ArrayList<Integer> has_green_in_sytem_numbers = new ArrayList<Integer>();
		
		// counter is the row's position in all_numbers, so the stored green indexes line up with
		// the adapter's list.
		int counter = 0;
		String[] arr = s.split("\n");		
		for(String b : arr) {			
			DigitMatcher digitmatcher = new DigitMatcher(b, base_number);
			
			// A row is green when it shares at least 2 digits with the base number for pick 3, or
			// at least 3 for any other pick type.
			if(pickType == PickType.pick3) {
				if(digitmatcher.getNumberOfCommonDigits() >= 2) {
					has_green_in_sytem_numbers.add(counter);					
				}
			} else {
				if(digitmatcher.getNumberOfCommonDigits() >= 3) {
					has_green_in_sytem_numbers.add(counter);					
				}
			}
			all_numbers.add(b);
			counter++;

		}	
		
		// dates.get(0) needs at least one date in the intent extra.
		adapter = new GreenMillsSystemAdapter(this, dates.get(0), all_numbers, has_green_in_sytem_numbers);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Returns, in list order, the numbers whose parallel count equals value. equals compares
	 * Integer values, so counts outside the boxed-integer cache still match.
	 */
	private ArrayList<String> getAllNumbers(ArrayList<String> numbers, ArrayList<Integer> times, Integer value) {
		ArrayList<String> all_numbers = new ArrayList<String>();
		for(int i = 0; i < times.size(); i++) {
			if(times.get(i).equals(value)) {
				all_numbers.add(numbers.get(i));
			}
		}
		return all_numbers;
	}

	/**
	 * Linear scan for a count already recorded; comparing intValue tests the numeric value rather
	 * than Integer identity.
	 */
	private boolean hasTimes(ArrayList<Integer> times, int value) {
		for(int i = 0; i < times.size(); i++) {
			if(times.get(i).intValue()==value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pairs the entry at starting_index with each later entry in the group. Entries must be two
	 * integers joined by '-', or the split and parseInt calls throw. Pairs where one or two of the
	 * four position checks hold yield a three-part combo. Pairs sharing no value, or where all
	 * four checks hold (3-3 with 3-3), yield nothing.
	 */
	private ArrayList<String> getCombosPick3(ArrayList<String> all_numbers, int starting_index,
			boolean has_digits, int number_of_times) {
		
		ArrayList<String> possible_combos = new ArrayList<String>();		
		
		int counter = 0;
		// i always stays ahead of counter, so the bound on i is what ends the loop; with
		// starting_index at the last entry the body never runs.
		for(int i = starting_index+1; counter<all_numbers.size() && i<all_numbers.size(); i++, counter++) {
			String outer_number = all_numbers.get(starting_index);
			String check_number = all_numbers.get(i);
			String[] outer_digit = outer_number.split("-");
			String[] check_digit = check_number.split("-");
			
			// parseInt drops leading zeros, so a part written 07 comes back as 7 in the combo.
			int out_first = Integer.parseInt(outer_digit[0]);
			int out_last = Integer.parseInt(outer_digit[1]);
			int chk_first = Integer.parseInt(check_digit[0]);
			int chk_last = Integer.parseInt(check_digit[1]);
			
			boolean a = false;
			boolean b = false;
			boolean c = false;
			boolean d = false;
			
			int matches = 0;
			
			//match 1st digit of outer with 1st digit of check number
			if(out_first == chk_first) {
				matches++;
				a = true;	
			}
			
			if(out_first == chk_last) {
				matches++;
				b = true;	
			}
			
			if(out_last == chk_first) {
				matches++;
				c = true;	
			}
			
			if(out_last == chk_last) {
				matches++;
				d = true;	
			}									
			
			if(has_digits != true) {
				if(all_numbers.size()!=0) {
					
				}
				
				has_digits = true;
			}
			
			// Later assignments below overwrite earlier ones, so when two flags are set the pair
			// rules at the end decide the combo. Examples: 1-2 with 1-7 sets a and gives 1-2-7;
			// 1-2 with 2-5 sets c and gives 1-2-5; 3-4 with 1-3 sets b and gives 1-3-4.
			if(matches >= 1 && matches <= 2) {
				String combo = "";
				
				if(a) {
					combo = out_first + "-" + out_last + "-" + chk_last;
				}
				
				if(b) {
					combo = chk_first + "-" + out_first + "-" + out_last;
				}
				
				if(c) {
					combo = out_first + "-" + chk_first + "-" + chk_last;
				}
				
				// For d the shared last digit stays last and the two first digits go in ascending
				// order: 1-4 with 2-4 gives 1-2-4.
				if(d) {
					if(chk_first > out_first) {
						combo = out_first + "-" + chk_first + "-" + chk_last;
					} else {
						combo = chk_first + "-" + out_first + "-" + chk_last;
					}
				}
				
				if(a && c) {
					combo = out_first + "-" + chk_first + "-" + chk_last;
				}
				
				if(b && d) {
					combo = chk_first + "-" + out_first + "-" + out_last;
				}
				
				if(a && d) {
					combo = out_first + "-" + chk_first + "-" + chk_last;
				}
								
				if(c && b) {
					combo = chk_first + "-" + out_first + "-" + out_last;
				}										
				
				possible_combos.add(combo);
			}						
		}
		return possible_combos;
	}

	/**
	 * Pairs the entry at starting_index with each later entry, and each entry needs at least three
	 * '-' parts. Parts are compared as strings, and each outer part counts once if it equals any
	 * of the check's first three parts. When exactly two outer parts are found, the missing one is
	 * put in front of the whole check entry: 1-2-3 with 2-3-7 gives 1-2-3-7.
	 */
	private ArrayList<String> getCombosPick4(ArrayList<String> all_numbers, int starting_index,
			boolean has_digits, int number_of_times) {
		
		ArrayList<String> possible_combos = new ArrayList<String>();		
		
		int counter = 0;
		for(int i = starting_index+1; counter<all_numbers.size() && i<all_numbers.size(); i++, counter++) {
			String outer_number = all_numbers.get(starting_index);
			String check_number = all_numbers.get(i);
			String[] outer_digit = outer_number.split("-");
			String[] check_digit = check_number.split("-");
			
			int no_of_1st_digit = 0;
			int no_of_2nd_digit = 0;
			int no_of_3rd_digit = 0;
			// The outer part that check lacks; with two matches there is exactly one.
			String unmatched = outer_digit[0];
			
			//match 1st digit of outer with any of the first three digits of check number
			if(outer_digit[0].equalsIgnoreCase(check_digit[0])) {
				no_of_1st_digit++;
			}else if(outer_digit[0].equalsIgnoreCase(check_digit[1])) {
				no_of_1st_digit++;
			}else if(outer_digit[0].equalsIgnoreCase(check_digit[2])) {
				no_of_1st_digit++;
			}
			
			
			if(outer_digit[1].equalsIgnoreCase(check_digit[0])) {
				no_of_2nd_digit++;
			}else if (outer_digit[1].equalsIgnoreCase(check_digit[1])) {
				no_of_2nd_digit++;
			}else if (outer_digit[1].equalsIgnoreCase(check_digit[2])) {
				no_of_2nd_digit++;
			}else {
				unmatched = outer_digit[1];
			}
			
			
			
			if(outer_digit[2].equalsIgnoreCase(check_digit[0])) {
				no_of_3rd_digit++;
			}else if (outer_digit[2].equalsIgnoreCase(check_digit[1])) {
				no_of_3rd_digit++;
			}else if (outer_digit[2].equalsIgnoreCase(check_digit[2])) {
				no_of_3rd_digit++;
			}else {
				unmatched = outer_digit[2];
			}
			
			
			if(has_digits != true) {
				if(all_numbers.size()!=0) {
					
				}
				
				has_digits = true;
			}
			
			// A total of 3 (every outer part found) or of 0 or 1 produces no combo.
			if(no_of_1st_digit+no_of_2nd_digit+no_of_3rd_digit == 2) {
				String combo = unmatched + "-" + check_number;
				possible_combos.add(combo);
			}						
		}
		return possible_combos;
	}

	/**
	 * Returns true when any two of the first three '-' parts are equal as strings, ignoring case,
	 * for example 1-2-1; the combo needs at least three parts.
	 */
	private boolean hasDoubles(String combo) {
		String[] str = combo.split("-");
		if(str[0].equalsIgnoreCase(str[1]) || str[0].equalsIgnoreCase(str[2])) {
			return true;
		}
		
		if(str[1].equalsIgnoreCase(str[0]) || str[1].equalsIgnoreCase(str[2])) {
			return true;
		}
		
		if(str[2].equalsIgnoreCase(str[0]) || str[2].equalsIgnoreCase(str[1])) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Four-part version of the same test: true when any two of the first four parts match, for
	 * example 4-1-2-4.
	 */
	private boolean hasDoublesPick4(String combo) {
		String[] str = combo.split("-");
		if(str[0].equalsIgnoreCase(str[1]) || str[0].equalsIgnoreCase(str[2]) || str[0].equalsIgnoreCase(str[3])) {
			return true;
		}
		
		if(str[1].equalsIgnoreCase(str[0]) || str[1].equalsIgnoreCase(str[2]) || str[1].equalsIgnoreCase(str[3])) {
			return true;
		}
		
		if(str[2].equalsIgnoreCase(str[0]) || str[2].equalsIgnoreCase(str[1]) || str[2].equalsIgnoreCase(str[3])) {
			return true;
		}
		if(str[3].equalsIgnoreCase(str[0]) || str[3].equalsIgnoreCase(str[1]) || str[3].equalsIgnoreCase(str[2])) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The help item from the shared menu resource is hidden on this screen.
		getSupportMenuInflater().inflate(R.menu.green_mills_system_menu, menu);
		menu.findItem(R.id.help).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The Up button just closes this activity.
	        case android.R.id.home:
	            finish();
	            return true;	        
	    }
	    	    
	    if (item.getItemId() == R.id.green_copy) {
			
	    	// Copies only the rows at the adapter's green indexes, each followed by a newline, in
	    	// the order those indexes are stored.
	    	final ArrayList<Integer> greens = adapter.getGreenNumbersIndex();
			final ArrayList<String> all_numbers = adapter.getAllFullNumbers();
			
			String copy_numbers = "";
			
			for(int i = 0; i < greens.size(); i++) {
				copy_numbers+=all_numbers.get(greens.get(i))+"\n";
			}
						
			CopyPasteUtil.copy(this, copy_numbers);
			
			return true;
		}
	    
	    if (item.getItemId() == R.id.copy) {
	    
		    // Copies every row from the adapter, one per line, in list order.
		    final ArrayList<String> all_numbers = adapter.getAllFullNumbers();
			String copy_numbers = "";
			
			for(int i = 0; i < all_numbers.size(); i++) {
				copy_numbers+=all_numbers.get(i)+"\n";
			}						
			
			CopyPasteUtil.copy(this, copy_numbers);
			
			return true;
	    }
	    // Items not handled here return false, so the framework can still process them.
	    return false;
	}
}
