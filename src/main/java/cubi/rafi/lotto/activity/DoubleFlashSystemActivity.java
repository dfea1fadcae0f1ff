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
import cubi.rafi.lotto.utils.generator.FlashSystemGenerator;
import cubi.rafi.lotto.utils.generator.SingleToDoubleRGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

/**
 * Double flash system: the system numbers of the latest draw, with straight and single to double
 * stat panels.
 */
public class DoubleFlashSystemActivity extends SherlockActivity implements ActionBarNavigationListener.NavigationListenerCallback {

	private ArrayList<String> flashNumbers;//stores the double flash numbers

	private ActionBarNavigationListener listener;
	private NonScrollableListView listView;
	private TextView headingView;
	private TextView previousDrawNumber;
	private TextView previousDrawDate;

	//view containing straight stats
	private View straightStatView;

	//view containing single to double stats
	private View boxStatView;

	private PickType pickType;

	/**
	 * Null until the first afterItemSelected call. The red copy action reads it.
	 */
	RowAdapter adapter = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_flash_system);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		headingView.setText(getString(R.string.title_activity_double_flash_system));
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
		getSupportMenuInflater().inflate(R.menu.double_flash_system, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.doubleFlashSystem)).show();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(flashNumbers, "\n"));
			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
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

		flashNumbers = FlashSystemGenerator.generateSystemNumbers(refNumber, pickType);
		if (flashNumbers.size() == 0) {
			flashNumbers.add("No draws.");
		}
		adapter = new RowAdapter(this, pickType, flashNumbers, refNumber);
		listView.setAdapter(adapter);

		(new FlashSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView)).setUpStraightStats();
		(new SingleToDoubleRGenerator(this, "Single to Double", listener.getNumbers(), listener.getDates(), pickType, boxStatView)).setUpSingleToDoubleStat();
	}
}
