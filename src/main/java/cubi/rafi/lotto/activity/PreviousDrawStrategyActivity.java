/*
 * Shows how often the selected number history hits within a period typed into a field. The action
 * bar navigation listener supplies the current number list. Each selection rebuilds the generator
 * from that list, records the list size as total and reloads. load reads the period, runs the
 * generator and fills five stat views. onFilterClick reruns load with whatever period is currently
 * typed.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.generator.PreviousDrawStrategyGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.utils.NumberDateHolder;

public class PreviousDrawStrategyActivity extends SherlockActivity 
		implements ActionBarNavigationListener.NavigationListenerCallback {
	
	protected ActionBarNavigationListener listener;
	private EditText periodField;

	private TextView totalView;
	private TextView dueView;
	private TextView averageView;
	private TextView longestGapView;
	private TextView lastAppearedView;
	/**
	 * Set only in afterItemSelected, so until a selection arrives it stays 0 and the first load
	 * passes 0 to the due and average strings.
	 */
	private int total;
	private PreviousDrawStrategyGenerator generator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previous_draw_strategy);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
       	periodField = (EditText) findViewById(R.id.period);
       	totalView = (TextView) findViewById(R.id.total);
       	dueView = (TextView) findViewById(R.id.due);
       	averageView = (TextView) findViewById(R.id.average);
       	longestGapView = (TextView) findViewById(R.id.longestGap);
       	lastAppearedView = (TextView) findViewById(R.id.lastAppeared);
        
       	// Actionbar initialization
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);
       	
       	// The generator is built from the list active at creation and is replaced on every later
       	// selection.
       	generator = new PreviousDrawStrategyGenerator(listener.getNumbers());
       	
       	load();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.previous_draw_strategy, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void afterItemSelected(int position) {
		// The listener's numbers change with the selection, so a new generator is needed for the
		// new list.
		generator = new PreviousDrawStrategyGenerator(listener.getNumbers());
		
		total = listener.getNumbers().size();
		
		load();
	}
	
	public void onFilterClick(View v) {
		load();
	}

	private void load() {
		String period = periodField.getText().toString();
    	
    	// With an empty field the views keep their previous values.
    	if (period.length() == 0) {
    		return;
    	}
    	
    	// Integer.parseInt throws NumberFormatException if the field text is not a valid int.
    	AppearancePastDrawInfo pastDrawInfo = generator.generate(Integer.parseInt(period));
    	
    	totalView.setText(pastDrawInfo.getTotalAppearedStr());
    	dueView.setText(pastDrawInfo.getDueStr(total));
    	averageView.setText(pastDrawInfo.getAverageStr(total));
    	longestGapView.setText(pastDrawInfo.getLongestGapStr());
    	lastAppearedView.setText(pastDrawInfo.getLastAppearedStr());
	}
}
