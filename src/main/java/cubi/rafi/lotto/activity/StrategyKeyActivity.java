/*
 * Converts ranks typed by the user into numbers based on the selected draw data. An
 * ActionBarNavigationListener built from the intent's NumberDateHolder calls afterItemSelected.
 * That call rebuilds a MillsBallRankGenerator from the pick type and the listener's numbers, and a
 * MillsRankToNumberConverter from its ball ranks. The OK menu item runs the input through that
 * converter and shows the trimmed output in a dialog with Copy. parser is null until
 * afterItemSelected has run, so onOkClick depends on a selection having happened first.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.RankToNumberConverter;

public class StrategyKeyActivity extends SherlockActivity implements
		ActionBarNavigationListener.NavigationListenerCallback {
	protected ActionBarNavigationListener listener;
	/**
	 * Replaced on every selection; it holds the mapping from ranks to numbers for the current
	 * data.
	 */
	private RankToNumberConverter parser;
	private PickType pickType;
	private EditText inputField;
	private MillsBallRankGenerator converter;
	/**
	 * Stored so the anonymous Copy listener and the paste action can use the activity as a
	 * context.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_key);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;

		NumberDateHolder data = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(data, this);
		listener.setUpActionBar(getSupportActionBar(), data);
		// afterItemSelected reads pickType, so it must be set before the listener first calls
		// back.
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		inputField = (EditText) findViewById(R.id.input);

	}

	public void onOkClick() {
		String numbers = inputField.getText().toString();
		// Trims leading and trailing whitespace from the converter's output before it is shown and
		// copied.
		final String output = parser.convertList(numbers).trim();

		new AlertDialog.Builder(this)
				.setTitle("Result")
				.setMessage(output)
				.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CopyPasteUtil.copy(context, output);
					};
				})
				.setNegativeButton("OK", null).setInverseBackgroundForced(true).show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.strategy_key_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.helpStrategyKey)).show();
			return true;
		}

		if (item.getItemId() == R.id.ok) {

			onOkClick();

			return true;
		}

		if (item.getItemId() == R.id.paste) {

			CopyPasteUtil.paste(context, inputField);

			return true;
		}
		// Items not handled here return false rather than going to the superclass.
		return false;
	}

	@Override
	public void afterItemSelected(int position) {
		// Rebuilt on each selection so the ball ranks, and the parser built from them, follow the
		// currently selected numbers.
		converter = new MillsBallRankGenerator(pickType, listener.getNumbers());
		parser = new MillsRankToNumberConverter(converter.getBallRanks());
	}
}
