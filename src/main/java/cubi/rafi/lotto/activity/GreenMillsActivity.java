/*
 * Shows one generated pick list for the draws passed in the intent, with its gold and green
 * subsets colored inline and a row of highlighted entries below. onCreate reads numbers, dates and
 * pick type as extras, runs GreenMoneyGenerator on copies of the two lists, and keeps its full,
 * green and gold results in fields. paintGold and then paintGreen turn the comma-joined full list
 * into HTML for the data view. The menu copies any of the three lists, one number per line.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.GreenMoneyTrackerAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.DrawCount;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.generator.GreenMoneyGenerator;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GreenMillsActivity extends SherlockActivity {

	private PickType pickType;
	ArrayList<String> full_numbers = null;
	ArrayList<String> green_numbers = null;
	ArrayList<String> gold_numbers = null;
	private ArrayList<String> numbers, dates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		// The generator gets new ArrayList copies, so any change it makes to its lists leaves this
		// activity's numbers and dates as they are.
		GreenMoneyGenerator gen = new GreenMoneyGenerator(this,
				new ArrayList<String>(this.numbers),
				new ArrayList<String>(this.dates), pickType);

		full_numbers = gen.getFullNumbers();
		green_numbers = gen.getGreenNumbers();
		gold_numbers = gen.getGoldNumbers();

		// Gold is painted before green: paintGreen compares raw strings, so an entry already
		// wrapped in a gold font tag no longer matches and stays gold; with full 12,34, gold [12]
		// and green [12,34] the result shows 12 in gold and 34 in green.
		String str = TextUtils.join(",", full_numbers);
		String paintGold = paintGold(str, gold_numbers);
		String paintGreen = paintGreen(paintGold, green_numbers);
		TextView data = (TextView) findViewById(R.id.title);
		// Uses the first date in the title, so dates needs at least one entry.
		data.setText(Html.fromHtml("<b>Today's Pick<br/>"+dates.get(0)+"</b>"));
		
		data = (TextView) findViewById(R.id.data);
		data.setText(Html.fromHtml("<b>" + paintGreen + "</b>"));

		ArrayList<DrawCount> dc = DigitMatcher.getDrawAppearances(full_numbers);

		for (int i = 0; i < dc.size(); i++) {
			// Only entries whose COUNT is exactly 3 get a centered label showing their
			// APPEARANCES, with the fire drawable on both the left and the right side.
			if (dc.get(i).COUNT == 3) {
				TextView cust = new TextView(this);
				cust.setGravity(Gravity.CENTER);
				cust.setTextAppearance(this, android.R.style.TextAppearance_Medium);
				cust.setPadding(5, 5, 5, 5);
				cust.setText(Html.fromHtml("<b>" + dc.get(i).APPEARANCES + "</b>"));
				cust.setCompoundDrawables(GreenMoneyTrackerAdapter.getDrawable(
						this, R.drawable.fire, 68, 68), null, GreenMoneyTrackerAdapter.getDrawable(
						this, R.drawable.fire, 68, 68), null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				((LinearLayout) findViewById(R.id.fire_ball)).addView(cust,
						layoutParams);
			}
		}

	}

	public static String paintGold(String inputString, List<String> numberStrings) {
		// Splitting on commas with any surrounding whitespace reads both the plain comma join and
		// the comma-space output of the other painter; Arrays.asList gives a fixed-size list that
		// still supports set, which is all the loop needs. A number listed twice is wrapped only
		// once, because after wrapping the entry no longer equals it.
		List<String> inputList = Arrays.asList(inputString.split("\\s*,\\s*"));

		for (int i = 0; i < numberStrings.size(); i++) {
			String aString = numberStrings.get(i);
			for (int j = 0; j < inputList.size(); j++) {
				if (inputList.get(j).equals(aString)) {
					inputList.set(j,
							"<font color='#FFD700'>" + inputList.get(j)
									+ "</font>");
				}
			}
		}

		return TextUtils.join(", ", inputList);

	}

	/**
	 * Same matching as paintGold; only the font color differs.
	 */
	public static String paintGreen(String inputString,
			List<String> numberStrings) {
		List<String> inputList = Arrays.asList(inputString.split("\\s*,\\s*"));

		for (int i = 0; i < numberStrings.size(); i++) {
			String aString = numberStrings.get(i);
			for (int j = 0; j < inputList.size(); j++) {
				if (inputList.get(j).equals(aString)) {
					inputList.set(j,
							"<font color='#279524'>" + inputList.get(j)
									+ "</font>");
				}
			}
		}

		return TextUtils.join(", ", inputList);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu cmenu) {
		getSupportMenuInflater().inflate(R.menu.green_mills_system_menu, cmenu);
		// The help item is hidden on this screen in every case.
		cmenu.findItem(R.id.help).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, each copy item returns true, and any other item returns
		// false without consulting the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.gold_copy) {
			// Each number is followed by a newline, including the last; an empty list copies an
			// empty string.
			String txt = "";
			for (int i = 0; i < gold_numbers.size(); i++) {
				txt += gold_numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, txt);

		} else if (item.getItemId() == R.id.green_copy) {
			String txt = "";
			for (int i = 0; i < green_numbers.size(); i++) {
				txt += green_numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, txt);

		} else if (item.getItemId() == R.id.copy) {
			String txt = "";
			for (int i = 0; i < full_numbers.size(); i++) {
				txt += full_numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(this, txt);

		}

		else
			return false;
		return true;
	}

}
