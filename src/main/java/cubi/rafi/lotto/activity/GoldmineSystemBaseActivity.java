/*
 * Base screen for a system of numbers generated from the draw history, with straight, box and red
 * statistic panels; subclasses supply the heading and help text. onCreate binds the views and
 * creates an ActionBarNavigationListener from the intent's pick type and extras, with this
 * activity as its callback. Each afterItemSelected shows the latest draw, regenerates the system
 * numbers from it, rebinds the list and recomputes the three panels.
 */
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
import cubi.rafi.lotto.utils.generator.FiveTimesGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

public abstract class GoldmineSystemBaseActivity extends SherlockActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {

	private ActionBarNavigationListener listener;
	private NonScrollableListView listView;

	private TextView previousDrawNumber, previousDrawDate;
	private View redStatView, boxStatView, straightStatView;
	private TextView headingView;
	private PickType pickType;

	/**
	 * System numbers from the last afterItemSelected; the copy item copies these rather than the
	 * raw draws, and the field stays null until that callback runs.
	 */
	private ArrayList<String> goldmineNumbers;

	/**
	 * Built in afterItemSelected; the red copy item reads its red numbers.
	 */
	RowAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldmine_system);

		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);

		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);

		headingView.setText(getHeading());

		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		NumberDateHolder nph = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(nph, this);
		listener.setUpActionBar(getSupportActionBar(), nph);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu cmenu) {
		getSupportMenuInflater().inflate(R.menu.goldmine_system, cmenu);
		// A null help string hides the help item.
		if (getHelpString() == null)
			cmenu.findItem(R.id.help).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			String help = getHelpString();
			new HelpDialog(this, help).show();
		} else if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(
					goldmineNumbers, "\n"));
		} else if (item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(
					adapter.getRedNumbers(), "\n"));
		}

		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	@Override
	public void afterItemSelected(int position) {
		// Index 0 is taken as the latest draw, so numbers and dates need at least one entry; that
		// number also seeds the system generation and the adapter.
		String number = listener.getNumbers().get(0);
		String date = listener.getDates().get(0);
		previousDrawNumber.setText(number);
		previousDrawDate.setText(date);
		goldmineNumbers = FiveTimesGenerator.generateSystemNumbers(
				listener.getNumbers(), pickType, number);
		// An empty result is replaced by a single "No draws." entry so the list shows one row; the
		// copy item then copies that text too.
		if (goldmineNumbers.size() == 0)
			goldmineNumbers.add("No draws.");
		adapter = new RowAdapter(this, pickType, goldmineNumbers, number);
		listView.setAdapter(adapter);

		// Straight and Box use the same generator with count 5, differing only in label and the
		// boolean flag, true here and false for Box.
		FiveTimesGenerator straight = new FiveTimesGenerator(this, "Straight",
				listener.getNumbers(), listener.getDates(), pickType,
				straightStatView, true, 5);
		straight.setUpFiveTimesStat();

		FiveTimesGenerator box = new FiveTimesGenerator(this, "Box",
				listener.getNumbers(), listener.getDates(), pickType,
				boxStatView, false, 5);
		box.setUpFiveTimesStat();

		RedNumbers365Generator red = new RedNumbers365Generator(this,
				listener.getNumbers(), listener.getDates(), pickType,
				redStatView);
		red.SetUpRedbox();
	}

	protected abstract String getHeading();

	protected abstract String getHelpString();

}
