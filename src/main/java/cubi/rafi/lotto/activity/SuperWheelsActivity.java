/*
 * Builds super wheel numbers by appending a typed suffix to each top number from the intent. A
 * text watcher rebuilds the list and its display on every edit whose length fits the pick type's
 * limit. Once the suffix has at least three digits, the OK item forwards the last accepted list to
 * SuperWheelsResultActivity together with the draw time, pick type and statistics extras.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates Super wheels. 
 */
public class SuperWheelsActivity extends SherlockActivity {
	private TextView wheelNumbersView;
	private EditText wheelSuffixField;
	private TextView wheelTitleView;
	
	private PickType pickType;
	private List<String> topNumbers;
	private DrawTime drawTime;
	/**
	 * Holds the list from the last accepted suffix; the OK item sends it as it stands.
	 */
	private ArrayList<String> wheelNumbers;
	public static final String WHEEL_NUMBERS = "wheel_numbers";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_wheels);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//get top numbers for super wheel
		topNumbers = getIntent().getStringArrayListExtra("top_numbers");
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		
		wheelTitleView = (TextView) findViewById(R.id.wheelTitle);
		wheelNumbersView = (TextView) findViewById(R.id.wheelNumbers);
		wheelSuffixField = (EditText) findViewById(R.id.wheelSuffix);
		wheelSuffixField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text longer than the limit is ignored, so the shown and saved wheels keep the
				// last suffix that fit: 6 characters for pick3, 5 otherwise.
				if(s.length() <= getMaxDigitLimit()) {
					appendUserInput(s.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Set after the watcher is attached, so this call fills wheelNumbers with the "000" suffix
		// before the user edits anything.
		wheelSuffixField.setText("000");
	}
	
	private int getMaxDigitLimit() {
		return pickType == PickType.pick3 ? 6 : 5;
	}
	
	private int getMinDigitLimit() {
		return 3;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.super_wheels, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.ok) {
			onOkClick();
			return true;
		}
		return false;
	}
	
	public void onOkClick() {
		// With suffix "12", for instance, a toast asks for at least 3 digits and no activity is
		// started.
		if(wheelSuffixField.getText().toString().length() < getMinDigitLimit()) {
			Toast.makeText(this, "Please enter at least " + getMinDigitLimit() + " digits in the suffix field", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, SuperWheelsResultActivity.class);
			intent.putExtra("drawTime", drawTime);
			intent.putExtra("pickType", pickType);
			intent.putStringArrayListExtra("data", wheelNumbers);
			// This activity's own "data" parcelable extras go on as "statistics", and a missing
			// draw count becomes -1.
			intent.putParcelableArrayListExtra("statistics", getIntent().getParcelableArrayListExtra("data"));
			intent.putExtra("no_of_draws", getIntent().getIntExtra("no_of_draws", -1));
			startActivity(intent);
		}
	}
	
	private void appendUserInput(String userString) {
		//show wheel numbers
		StringBuilder wheelNumbersStr = new StringBuilder();
		ArrayList<String> wheelNumbers = new ArrayList<String>();
		for(int i=0;i<topNumbers.size();i++) {
			String number = topNumbers.get(i);
			String superWheelNumber = number + userString;
			wheelNumbers.add(superWheelNumber);
			wheelNumbersStr.append((i+1) + ". ").append(number + userString).append("\n");
		}
		wheelNumbersView.setText(wheelNumbersStr.toString());
		this.wheelNumbers = wheelNumbers;
		
		//length of super wheel numbers
		int wheelNumbersLength = wheelNumbers.get(0).length();
		wheelTitleView.setText(wheelNumbersLength + " Wheels");
	}
	
	public void onPatternStrategyClick(View view) {
		Intent intent = new Intent(this, PatternStrategyActivity.class);
		// Copies every extra this activity received into the pattern strategy intent.
		intent.putExtras(getIntent());
		startActivity(intent);
	}
}
