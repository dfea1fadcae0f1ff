/*
 * Lets the user build a named pattern strategy for one pick type from per-digit offsets, then save
 * it. The pick type arrives as a serializable intent extra and sets how many offset spinners are
 * drawn. Each add press reads the spinners into an int array, wraps it in a Pattern and appends
 * its string form to the list on screen. Saving stores the name, the pick type and those strings
 * through PatternDB, then closes the screen.
 */
package cubi.rafi.lotto.activity.tracker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.database.PatternDB;
import cubi.rafi.lotto.entity.Pattern;
import cubi.rafi.lotto.entity.PatternStrategy;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;
import java.util.List;

public class NewPatternTrackerActivity extends SherlockListActivity {
	private PickType pickType;
	/**
	 * One spinner per digit, created in drawPatternSelectors; their order is the order of offsets
	 * in each pattern.
	 */
	private Spinner[] spinners;
	private ArrayAdapter<String>[] spinnerAdapters;
	/**
	 * String forms of the added patterns; this list backs patternAdapter and is what gets
	 * persisted.
	 */
	private List<String> patterns;
	private EditText nameField;
	private LinearLayout patternSelector;
	private ArrayAdapter<String> patternAdapter;
	
	// 19 spinner items
	private String[] spinnerItems = {"-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2", "-1", "S", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9"};
	// 19 values, one per spinner item
	private int[] spinnerValues = {-9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9}; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pattern_tracker);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The number of offset spinners drawn below is taken from this pick type.
		pickType = (PickType)getIntent().getSerializableExtra("pickType");
		patterns = new ArrayList<String>();
		
		nameField = (EditText)findViewById(R.id.name);
		patternSelector = (LinearLayout)findViewById(R.id.patternSelector);
		
		// draw some pattern dropdown
		drawPatternSelectors(PickType.getNoOfPicks(pickType));

		// display list
		patternAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, patterns);
		setListAdapter(patternAdapter);
	}

	/**
	 * Clears any old selectors, then lays out noOfPatterns spinners separated by "/" labels, e.g.
	 * three gives spinner / spinner / spinner; each starts at index 9, the "S" entry, whose value
	 * is 0.
	 */
	private void drawPatternSelectors(int noOfPatterns){
		patternSelector.removeAllViews();
		spinners = new Spinner[noOfPatterns];
		spinnerAdapters = new ArrayAdapter[noOfPatterns];
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		for(int i = 0; i < noOfPatterns; i++){
			spinners[i] = new Spinner(this);
			spinnerAdapters[i] = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
			spinnerAdapters[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinners[i].setAdapter(spinnerAdapters[i]);
			spinners[i].setSelection(9);
			if(i != 0){
				TextView slash = new TextView(this);
				slash.setText("/");
				slash.setPadding(10, 0, 10, 0);
				patternSelector.addView(slash,params);
			}
			patternSelector.addView(spinners[i],params);
		}
	}
	
	public void onAddClick(View v){
		// Spinner positions index spinnerValues directly, so the two arrays must stay aligned:
		// choosing "+2", "S", "-1" gives {2, 0, -1}.
		int[] pattern = new int[spinners.length];
		for(int i = 0; i < spinners.length; i++){
			pattern[i] = spinnerValues[spinners[i].getSelectedItemPosition()];
		}
		Pattern p = new Pattern(pattern, pickType);
		patterns.add(p.toString());
		patternAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Saving needs at least one added pattern; the strategy is inserted with id 0 together with
	 * the typed name.
	 */
	public void onSaveClick(){
		if(patterns.size() == 0){
			Toast.makeText(this, "Please add one or more patterns", Toast.LENGTH_SHORT).show();
		}
		else {
			new PatternDB(this).insert(new PatternStrategy(0, nameField.getText().toString(), pickType, patterns));
	        Toast.makeText(this, "Pattern successfully saved", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.new_pattern_tracker, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
			finish();
        	return true;
        }
        else if(item.getItemId() == R.id.save){
        	onSaveClick();
        	return true;
        }
        return false;
    }
    
}
