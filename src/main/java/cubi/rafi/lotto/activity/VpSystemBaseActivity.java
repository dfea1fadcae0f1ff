/*
 * Shows a lottery VP number-system screen. A subclass supplies the numbers, the straight and box
 * statistics and the title through four abstract methods. onCreate wires up the views, reads the
 * pick type and draw history from the intent, and hands them to an ActionBarNavigationListener.
 * The listener's afterItemSelected callback then fills the screen: the latest draw, the stat
 * panels, a RowAdapter over the VP numbers, the red-number box and the wheeling digits. The two
 * key labels open a dialog that replaces the adapter with a KeysGenerator-filtered copy of the
 * stored list, and the copy menu items read whichever adapter is current.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.RowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.utils.generator.KeysGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.view.ViewUtil;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public abstract class VpSystemBaseActivity extends SherlockActivity implements
		ActionBarNavigationListener.NavigationListenerCallback {
	/**
	 * Holds the draw numbers and dates; element 0 of each list is shown as the latest draw.
	 */
	protected ActionBarNavigationListener listener;
	protected PickType pickType;

	private TextView previousDrawNumber, headerView, previousDrawDate;
	private View boxStatView, redStatView, straightStatView;
	private NonScrollableListView listView;
	private View rowKeyView;

	/**
	 * Full VP list from the last afterItemSelected call; each key filter starts from it, so a
	 * second key replaces the first instead of narrowing it.
	 */
	private ArrayList<String> vpNumbers;
	/**
	 * Replaced on every draw selection and every key filter, and stays null until
	 * afterItemSelected first runs; the copy menu items read it.
	 */
	RowAdapter adapter = null;
	/**
	 * Accepts an insertion only if every character is a digit or '-'. Returning "" drops the whole
	 * chunk, and returning null keeps it as typed, so pasting "12-3" passes while "12a" inserts
	 * nothing, not even "12".
	 */
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!(Character.isDigit(source.charAt(i))
						|| Character.toString(source.charAt(i)).equals("-"))) {
					return "";
				}
			}
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vp_system);

		headerView = (TextView) findViewById(R.id.heading);
		headerView.setText(getName());

		rowKeyView = (View) findViewById(R.id.row_key);

		straightStatView = (View) findViewById(R.id.statStraight);
		boxStatView = (View) findViewById(R.id.statBox);

		redStatView = (View) findViewById(R.id.redBox);

		listView = (NonScrollableListView) findViewById(android.R.id.list);

		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);

		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

		// Must be set before afterItemSelected runs, which passes it to RowAdapter and the red box
		// generator.
		pickType = (PickType) getIntent().getSerializableExtra("pickType");

		NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent()
				.getExtras());
		listener = new ActionBarNavigationListener(numberDateHolder, this);
		listener.setUpActionBar(getSupportActionBar(), numberDateHolder);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView number_textView = ((TextView) rowKeyView
				.findViewById(R.id.number));
		number_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Hides the tapped label for 50 ms as a blink, then restores it and opens the key
				// dialog in number mode.
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
					}
				}, 50);
			}
		});

		TextView sum_textView = ((TextView) rowKeyView.findViewById(R.id.sum));
		// Same blink as the number key, but opens the dialog in sum mode, which restricts typing
		// through filter.
		sum_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setVisibility(View.INVISIBLE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						enterKeyValueDialog(KeysGenerator.KEY_SUM);
					}
				}, 50);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.vp_system, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			String helpText = getString(R.string.helpVpSystem)
					+ getString(R.string.helprednumbers);
			new HelpDialog(this, helpText).show();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			// Joins the current adapter's system numbers one per line; after a key filter the
			// adapter is built on the filtered list.
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(adapter.getSystemNumbers(), "\n"));
			return true;
		} else if (item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void afterItemSelected(int selected) {
		// Refetches the full list from the subclass on every selection, discarding any earlier key
		// filter.
		vpNumbers = getVpNumbers();
		populatePastDrawInfoView("Straight", straightStatView,
				getVpStraightPastDrawInfo());
		populatePastDrawInfoView("Box", boxStatView, getVpBoxPastDrawInfo());
		// Reads element 0 of both lists, so the listener's lists must not be empty.
		String latestDraw = listener.getNumbers().get(0);
		String latestDate = listener.getDates().get(0);
		previousDrawNumber.setText(latestDraw);
		previousDrawDate.setText(latestDate);
		adapter = new RowAdapter(this, pickType, vpNumbers, latestDraw);
		listView.setAdapter(adapter);

		new RedNumbers365Generator(this, listener.getNumbers(),
				listener.getDates(), pickType, redStatView).SetUpRedbox();

		// The doubles system hides the wheeling row; every other system shows the digits its VP
		// numbers use.
		if (getName()
				.equalsIgnoreCase(
						getString(R.string.title_activity_vp_doubles_system))) {
			((TextView) findViewById(R.id.title)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.number)).setVisibility(View.GONE);
		} else {
			// collect the digits that occur in any of the VP numbers
			HashMap<String, Integer> wheeling = new HashMap<String, Integer>();
			wheeling.put("0", 0);
			wheeling.put("1", 0);
			wheeling.put("2", 0);
			wheeling.put("3", 0);
			wheeling.put("4", 0);
			wheeling.put("5", 0);
			wheeling.put("6", 0);
			wheeling.put("7", 0);
			wheeling.put("8", 0);
			wheeling.put("9", 0);

			String[] digits = new String[] { "0", "1", "2", "3", "4", "5", "6",
					"7", "8", "9" };
			// Counts, for each digit, how many VP numbers contain it; a digit repeated within one
			// number counts once.
			for (int vp = 0; vp < vpNumbers.size(); vp++) {
				String str = vpNumbers.get(vp);
				for (int i = 0; i < digits.length; i++) {
					String digit = digits[i];
					if (str.contains(digit)) {
						wheeling.put(digit, wheeling.get(digit) + 1);
					}
				}
			}
			String str = "";
			// Walks keys "0" to "9" in order, so the string comes out ascending: VP numbers "123"
			// and "345" give counts 1,1,2,1,1 for digits 1 to 5 and the string "12345".
			for (int i = 0; i < wheeling.size(); i++) {
				if (wheeling.get(i + "") >= 1) {
					str += i;
				}
			}
			((TextView) findViewById(R.id.title)).setText("Wheeling #s");
			((TextView) findViewById(R.id.number)).setText(str);
		}
	}

	private void populatePastDrawInfoView(String inputType, View statViewDraw,
			NextAppearanceStatGenerator.DetailedStat st) {
		ViewUtil.populateDetailedPastDrawInfoView(this, inputType,
				statViewDraw, st, listener.getNumbers(), listener.getDates());
	}

	/**
	 * i is KeysGenerator.KEY_NUMBER or KEY_SUM and decides both the input filter and which
	 * KeysGenerator method filters vpNumbers.
	 */
	private void enterKeyValueDialog(final int i) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setText("");
		input.setSingleLine(true);
		input.setMaxLines(1);
		// Only the sum key restricts typing; the number key is checked when OK is pressed instead.
		if (i == KeysGenerator.KEY_SUM) {
			input.setFilters(new InputFilter[] { filter });
		}
		alert.setView(input);
		alert.setCancelable(false);
		alert.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String value = input.getText().toString();
						// Whitespace-only input counts as empty and shows a prompt.
						if (!value.trim().isEmpty()) {
							ArrayList<String> vpNumbers_ = null;
							if (i == KeysGenerator.KEY_NUMBER) {
								// Length is checked on the untrimmed value, so " 5" is rejected
								// while "5" passes.
								if (value.length() > 1 || !Character.isDigit(value.charAt(0))) {  // single-digit key
									DialogUtility
											.showDialog(VpSystemBaseActivity.this,
													"Please enter a digit between 0-9");
									return;
								}
								vpNumbers_ = KeysGenerator.getKeyNumbers(
										vpNumbers, value);
							} 
							if (i == KeysGenerator.KEY_SUM) {
								vpNumbers_ = KeysGenerator.getKeySums(vpNumbers,
										value);
							}

							adapter = new RowAdapter(VpSystemBaseActivity.this,
									pickType, vpNumbers_, listener.getNumbers()
											.get(0));
							// After the filtered rows are swapped in, the enclosing ScrollView
							// returns to the top so the list is seen from its start.
							listView.setAdapter(adapter);
							((ScrollView) findViewById(R.id.scroll))
									.fullScroll(ScrollView.FOCUS_UP);
							((ScrollView) findViewById(R.id.scroll))
									.smoothScrollTo(0, 0);
							dialog.dismiss();
						} else {
							DialogUtility.showDialog(
									VpSystemBaseActivity.this,
									"Please enter a number");
						}
					}
				});
		alert.show();
	}

	/**
	 * Subclasses supply the box and straight statistics shown in the two stat panels.
	 */
	protected abstract NextAppearanceStatGenerator.DetailedStat getVpBoxPastDrawInfo();

	protected abstract NextAppearanceStatGenerator.DetailedStat getVpStraightPastDrawInfo();

	/**
	 * Full VP list for the current draw history; afterItemSelected calls it once per selection.
	 */
	protected abstract ArrayList<String> getVpNumbers();

	/**
	 * Shown as the heading and compared, ignoring case, with the doubles-system title to decide
	 * whether the wheeling row is hidden.
	 */
	protected abstract String getName();

}
