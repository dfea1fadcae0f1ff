/*
 * Shows odd/even pattern statistics for pick 3 or pick 4 draws, with six pattern boxes and a list
 * view. onCreate binds the views and reads the pick type, then builds an
 * ActionBarNavigationListener from the intent extras with this activity as the callback. When a
 * navigation item is selected, afterItemSelected shows the first number and date and loads the
 * list for pattern 1. It also runs an OddEvenGenerator for each pattern into its box. Menu choices
 * 1–6 reload the list for that pattern or copy numbers.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.OddEvenRowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.OddEvenGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

/**
 * This activity provides stats for Even/Odd combinations
 * 
 */
public abstract class OddEvenStatBaseActivity extends SherlockActivity implements
		ActionBarNavigationListener.NavigationListenerCallback {

	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	private TextView headingView;

	private View stat_1_view;
	private View stat_2_view;
	private View stat_3_view;
	private View stat_4_view;
	private View stat_5_view;
	private View stat_6_view;

	private PickType pickType;
	private ActionBarNavigationListener listener;

	/**
	 * E/O letters, one per digit; each array has six patterns, index-matched to the six stat
	 * boxes.
	 */
	public static String[] PICK_3_PATTERNS = new String[] { "EOE", "OEO",
			"EEO", "OOE", "EEE", "OOO" };

	public static String[] PICK_4_PATTERNS = new String[] { "EOEO", "OEOE",
			"OOEE", "EEOO", "EEEE", "OOOO" };

	private NonScrollableListView listView;
	/**
	 * Replaced on every loadList call; the red-copy menu item reads its red numbers.
	 */
	OddEvenRowAdapter adapter = null;

	int LIST_TYPE = 0;

	/**
	 * Filled in onCreate in the same order as the pattern arrays, so boxes.get(i) receives pattern
	 * i.
	 */
	ArrayList<View> boxes = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_odd_even);

		stat_1_view = findViewById(R.id.stat_1_view);
		stat_2_view = findViewById(R.id.stat_2_view);
		stat_3_view = findViewById(R.id.stat_3_view);
		stat_4_view = findViewById(R.id.stat_4_view);
		stat_5_view = findViewById(R.id.stat_5_view);
		stat_6_view = findViewById(R.id.stat_6_view);

		boxes.add(stat_1_view);
		boxes.add(stat_2_view);
		boxes.add(stat_3_view);
		boxes.add(stat_4_view);
		boxes.add(stat_5_view);
		boxes.add(stat_6_view);

		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);

		headingView.setText(getHeading());
		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		// The listener built from these extras supplies the numbers and dates used by
		// afterItemSelected, loadList and the copy action.
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Only pick3 and pick4 inflate a menu; the help item is hidden when the subclass supplies
		// no help text.
		if (pickType == PickType.pick3) {

			getSupportMenuInflater()
					.inflate(R.menu.odd_even_stat_pick_3, menu);
		}

		if (pickType == PickType.pick4) {

			getSupportMenuInflater().inflate(R.menu.odd_even_stat_pick_4, menu);
		}

		if (getHelpString() == null) {

			menu.findItem(R.id.help).setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {

			String help = getHelpString();

			HelpDialog dialog = new HelpDialog(this, help);
			dialog.show();

			return true;
		} else if (item.getItemId() == R.id.copy) {

			// Copies every listener number, joined by newlines.
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(
					listener.getNumbers(), "\n"));

			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(
					adapter.getRedNumbers(), "\n"));
			return true;
		} else if (item.getItemId() == R.id.stat_1_view) {

			loadList(1);
			return true;
		} else if (item.getItemId() == R.id.stat_2_view) {

			loadList(2);
			return true;
		} else if (item.getItemId() == R.id.stat_3_view) {

			loadList(3);
			return true;
		} else if (item.getItemId() == R.id.stat_4_view) {

			loadList(4);
			return true;
		} else if (item.getItemId() == R.id.stat_5_view) {

			loadList(5);
			return true;
		} else if (item.getItemId() == R.id.stat_6_view) {

			loadList(6);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called back by the navigation listener; it relies on the listener's number and date lists
	 * being non-empty, because entry 0 is read.
	 */
	@Override
	public void afterItemSelected(int position) {

		String number = listener.getNumbers().get(0);
		String date = listener.getDates().get(0);

		previousDrawNumber.setText(number);
		previousDrawDate.setText(date);
		
		// Each new selection resets the list to the first pattern.
		loadList(1);

		if (pickType == PickType.pick3) {

			for (int i = 0; i < PICK_3_PATTERNS.length; i++) {

				OddEvenGenerator generator = new OddEvenGenerator(this,
						PICK_3_PATTERNS[i], listener.getNumbers(),
						listener.getDates(), pickType, boxes.get(i));
				generator.setupStatistics();
			}
		}

		if (pickType == PickType.pick4) {

			for (int i = 0; i < PICK_4_PATTERNS.length; i++) {

				OddEvenGenerator generator = new OddEvenGenerator(this,
						PICK_4_PATTERNS[i], listener.getNumbers(),
						listener.getDates(), pickType, boxes.get(i));
				generator.setupStatistics();
			}
		}
	}

	/**
	 * i is the 1-based pattern number from the menu, so i - 1 indexes the arrays. A value outside
	 * 1–6 throws. A new adapter is built from the listener numbers and the red indexes for that
	 * pattern, and it replaces the list's adapter.
	 */
	private void loadList(int i) {

		// get Numbers matching given pattern and calculate the red indexes

		if (pickType == PickType.pick3) {

			headingView.setText(PICK_3_PATTERNS[i - 1] + " Statistics");

			adapter = new OddEvenRowAdapter(
					this,
					listener.getNumbers(),
					OddEvenGenerator.getRedIndexes(listener.getNumbers(),
							PICK_3_PATTERNS[i - 1]));

			listView.setAdapter(adapter);
		}

		if (pickType == PickType.pick4) {

			headingView.setText(PICK_4_PATTERNS[i - 1] + " Statistics");

			adapter = new OddEvenRowAdapter(
					this,
					listener.getNumbers(),
					OddEvenGenerator.getRedIndexes(listener.getNumbers(),
							PICK_4_PATTERNS[i - 1]));

			listView.setAdapter(adapter);
		}

	}

	protected abstract String getHelpString();

	protected abstract String getHeading();

}
