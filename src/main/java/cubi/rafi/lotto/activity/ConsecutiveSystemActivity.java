package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.RowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.ConsecutiveSystemGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

/**
 * Consecutive system: the past draws whose digits form an ascending run, with straight and box
 * stat panels.
 */
public class ConsecutiveSystemActivity extends SherlockActivity implements ActionBarNavigationListener.NavigationListenerCallback {

	private ArrayList<String> consecutiveNumbers;

	private ActionBarNavigationListener listener;
	private NonScrollableListView listView;
	private TextView headingView;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;

	private View straightStatView;
	private View boxStatView;

	private PickType pickType;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consecutive_system);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		headingView.setText(getString(R.string.title_activity_consecutive_system));
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());

		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.consecutive_system, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.helpconsecutivesystem)).show();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(consecutiveNumbers, "\n"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Entry 0 of the listener's numbers and dates is the reference draw.
	 */
	@Override
	public void afterItemSelected(final int position) {
		String refNumber = listener.getNumbers().get(0);
		previousDrawNumber.setText(refNumber);
		previousDrawDate.setText(listener.getDates().get(0));

		consecutiveNumbers = ConsecutiveSystemGenerator.generateRedNumbers(listener.getNumbers(), pickType);
		if (consecutiveNumbers.size() == 0) {
			consecutiveNumbers.add("No draws.");
		}
		listView.setAdapter(new RowAdapter(this, pickType, consecutiveNumbers, refNumber));

		// One generator per panel: each keeps the hit positions of its own run.
		(new ConsecutiveSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView)).setUpStats(true);
		(new ConsecutiveSystemGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView)).setUpStats(false);
	}
}
