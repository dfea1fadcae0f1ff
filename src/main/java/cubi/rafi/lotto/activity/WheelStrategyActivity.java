/*
 * Shows how often a wheel of the chosen size has come up in the draw history. The spinner lists
 * wheel sizes from one above the pick count up to 10. Choosing a size or a navigation item starts
 * a ProgressDialogController, which calls load, since this activity is its Worker. load builds the
 * wheel from recent draws, converts the wheel and every draw to box draw numbers, computes
 * past-draw statistics for the wheel, and posts the results to the text views on the UI thread.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawItemConverter;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.WheelGenerator;
import cubi.rafi.lotto.utils.view.ProgressDialogController;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class WheelStrategyActivity extends SherlockActivity implements
		ActionBarNavigationListener.NavigationListenerCallback, ProgressDialogController.Worker {
	private Spinner wheelSelector;
	private List<String> wheelSelectorValues;
	/**
	 * Parallel to wheelSelectorValues, mapping a spinner position to a wheel size.
	 */
	private List<Integer> wheelOptions;
	private ActionBarNavigationListener listener;
	private PickType pickType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel_strategy);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent()
				.getExtras());

		wheelSelector = (Spinner) findViewById(R.id.wheelSelector);
		wheelSelectorValues = new ArrayList<String>();
		wheelOptions = new ArrayList<Integer>();
		// A pick count of 3 gives sizes 4 to 10, so position 0 is a 4 wheel; a pick count of 10 or
		// more leaves the spinner empty.
		for (int i = pickType.getNoOfPicks() + 1; i <= 10; i++) {
			wheelSelectorValues.add(i + " wheel");
			wheelOptions.add(i);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				WheelStrategyActivity.this,
				android.R.layout.simple_spinner_item, wheelSelectorValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wheelSelector.setAdapter(adapter);
		wheelSelector
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Every spinner selection recomputes the statistics through load.
						new ProgressDialogController(
								WheelStrategyActivity.this,
								WheelStrategyActivity.this).execute();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		listener = new ActionBarNavigationListener(numberDateHolder, this);
		listener.setUpActionBar(getSupportActionBar(), numberDateHolder);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.wheel_strategy, menu);
		return true;
	}

	@Override
	public void afterItemSelected(int pos) {
		new ProgressDialogController(WheelStrategyActivity.this,
				WheelStrategyActivity.this).execute();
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
	public void load() {
		int wheelIndex = wheelSelector.getSelectedItemPosition();
		// Maps the spinner position to a wheel size, e.g. position 2 with a pick count of 3 gives
		// 6.
		int indexToWheel = wheelOptions.get(wheelIndex);
		// Only the first Limit.skip.getNoOfDays() draws feed the wheel; subList throws
		// IndexOutOfBoundsException if the listener holds fewer draws than that.
		final String wheel = new WheelGenerator(listener.getNumbers().subList(0,
				Limit.skip.getNoOfDays()), pickType).getWheel(indexToWheel);
		
		DrawItemConverter itemConverter = new DrawItemConverter(
				new MillsBoxDrawNumberFactory());
		// Unlike the wheel, the statistics span every draw in the history.
		List lines = itemConverter.convertToDrawNumber(
				listener.getNumbers(), pickType);
		// The same box converter turns the wheel string into one draw number, hence the cast to
		// BoxDrawNumber.
		final BoxDrawNumber num = (BoxDrawNumber) itemConverter.convertToDrawNumber(wheel,
				pickType);
		final PastDrawInfo pst = MillsPastDrawInfoGenerator
				.generatePastDrawInfo(num, lines, pickType.getNoOfPicks(),
						new MillsBoxDrawNumberFactory());
		final TextView name = (TextView) findViewById(R.id.name);
		final TextView total = (TextView) findViewById(R.id.total);
		final TextView average = (TextView) findViewById(R.id.average);
		final TextView due = (TextView) findViewById(R.id.due);
		final TextView longestGap = (TextView) findViewById(R.id.longestGap);
		final TextView lastApp = (TextView) findViewById(R.id.lastAppeared);
		// Total draw count, the base for the average and due figures.
		final int noOfLines = listener.getNumbers().size();
	
		// The views are looked up earlier but written only here, on the UI thread, so load itself
		// can run on another thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				name.setText(wheel);
				total.setText(pst.getTotalAppearedStr());
				average.setText(pst.getAverageStr(noOfLines));
				due.setText(pst.getDueStr(noOfLines));
				longestGap.setText(pst.getLongestGapStr());
				lastApp.setText(pst.getLastAppearedStr());
			}
		});
	}

}
