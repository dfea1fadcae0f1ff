/*
 * Shows a generated pick for the first date in the history. The number history, dates and pick
 * type come from the launching intent and are handed to PlatinumGenerator. Its full list is shown
 * with every grey entry wrapped in a grey font tag. Both result lists are kept in fields so the
 * options menu can copy either one to the clipboard, one entry per line. They are filled in
 * onCreate, so the copy actions depend on onCreate having run first.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.PlatinumGenerator;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatinumSystemActivity extends SherlockActivity {
	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	private PickType pickType;
	
	ArrayList<String> full_numbers = null;
	ArrayList<String> grey_numbers = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_mills_system);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		
		// The generator receives copies of the intent lists, so nothing it does to them touches
		// the activity's own numbers and dates fields.
		PlatinumGenerator generator = new PlatinumGenerator(this, new ArrayList<String>(numbers), new ArrayList<String>(dates), pickType);
		
		full_numbers = generator.getFullNumbers();
	
		grey_numbers = generator.getGreyNumbers();
		
		// The list is joined with bare commas here, and paintGrey splits it again on commas with
		// optional surrounding spaces.
		String text = paintGrey(TextUtils.join(",", full_numbers), grey_numbers);
		
		((TextView) findViewById(R.id.title)).setText(Html.fromHtml("<b>Today's Pick<br/>" + dates.get(0) + "</b>"));
		((TextView) findViewById(R.id.data)).setText(Html.fromHtml("<b>" + text + "</b>"));
	}
	
	/**
	 * Splits the text, wraps each element equal to an entry of plusList_1 in a grey font tag, then
	 * rejoins with ", ". For example, "12,34,56" with ["34"] gives "12, <font
	 * color='#5D5D5D'>34</font>, 56". Matching is exact string equality, so "034" does not match
	 * "34".
	 */
	public static String paintGrey(String text, List<String> plusList_1) {
		String [] originalList = text.split("\\s*,\\s*" );
		
		// Arrays.asList gives a fixed-size list backed by the array: set works in place, but add
		// or remove would throw.
		List<String> result = Arrays.asList(originalList);
		
		for (int i = 0; i < plusList_1.size(); i++) {
			
			String originalElement = plusList_1.get(i);
			
			for (int j = 0; j < result.size(); j++) {
				// Once an element is wrapped it no longer equals the plain value, so a value
				// listed twice in plusList_1 is wrapped only once.
				if (result.get(j).equals(originalElement)) {
					result.set(j, "<font color='#5D5D5D'>" + result.get(j) + "</font>");
				}
			}
		}

		return TextUtils.join(", ", result);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.platinum_cash_system_menu, menu);
		menu.findItem(R.id.help).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.grey_copy) {
			String toCopy = "";
			// Each grey number is followed by a newline, including the last one.
			for (int i = 0; i < grey_numbers.size(); i++) {
				toCopy += grey_numbers.get(i) + "\n";
			} 
			CopyPasteUtil.copy(PlatinumSystemActivity.this, toCopy);
			return true;
		} else if (item.getItemId() == R.id.copy) {
			String toCopy = "";
			for (int i = 0; i < full_numbers.size(); i++) {
				toCopy += full_numbers.get(i) + "\n";
			}
			CopyPasteUtil.copy(PlatinumSystemActivity.this, toCopy);
			return true;
		}
		return false;
	}
}
