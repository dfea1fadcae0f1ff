/*
 * Base screen that shows the latest draw, a set of statistic panels and one switchable list of
 * draws, leaving the heading and help text to subclasses. onCreate binds the views, reads the pick
 * type and draw data from the intent and hands them to an ActionBarNavigationListener with this
 * activity as its callback. Each afterItemSelected callback refreshes the latest-draw labels,
 * rebuilds the list for the current LIST_TYPE and recomputes every statistic panel from the
 * listener's numbers and dates. Menu items choose LIST_TYPE, which loadList maps to one
 * generator's index lookup, and the copy actions read either from the listener or from the current
 * adapter.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.FlashCountRowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.DoubleToDoubleRGenerator;
import cubi.rafi.lotto.utils.generator.DoubleToSingle365Generator;
import cubi.rafi.lotto.utils.generator.DoubleToSingleRGenerator;
import cubi.rafi.lotto.utils.generator.FiveTimesGenerator;
import cubi.rafi.lotto.utils.generator.OddEvenNumberRGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.SingleToDouble365Generator;
import cubi.rafi.lotto.utils.generator.SingleToDoubleRGenerator;
import cubi.rafi.lotto.utils.generator.Straight4LifeGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

public abstract class FlashCountBaseActivity extends SherlockActivity implements
		ActionBarNavigationListener.NavigationListenerCallback {

	/**
	 * Holds the draw numbers and dates; every statistic, list and copy action reads them through
	 * this object.
	 */
	private ActionBarNavigationListener listener;
	private NonScrollableListView listView;

	private TextView previousDrawNumber, previousDrawDate;

	private View redStatView, singleToDouble365View, singleToDoubleRView;

	private View doubleToSingleRView, doubleToDoubleRView,
			doubleToSingle365View;

	private View oddRView, evenRView, fiveTimesView, straight4LifeView;

	private TextView headingView;

	private PickType pickType;

	/**
	 * Adapter of the list last built by loadList; it stays null until the first afterItemSelected,
	 * and the red and blue copy actions read from it, so they reflect the list type currently
	 * shown.
	 */
	FlashCountRowAdapter adapter = null;
	/**
	 * Selects which index lookup loadList uses, 0 through 9, and is set by the list-type menu
	 * items; it starts at 0, the red statistics list, and persists across navigation because
	 * afterItemSelected reloads with its current value.
	 */
	int LIST_TYPE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_count);

		straight4LifeView = findViewById(R.id.straight4LifeView);
		fiveTimesView = findViewById(R.id.fiveTimesView);
		oddRView = findViewById(R.id.oddRView);
		evenRView = findViewById(R.id.evenRView);

		singleToDoubleRView = findViewById(R.id.singleToDoubleRView);
		doubleToSingleRView = findViewById(R.id.doubleToSingleRView);

		singleToDouble365View = findViewById(R.id.singleToDouble365View);
		doubleToDoubleRView = findViewById(R.id.doubleToDoubleRView);
		doubleToSingle365View = findViewById(R.id.doubleToSingle365View);

		redStatView = findViewById(R.id.redStatView);

		headingView = (TextView) findViewById(R.id.heading);
		listView = (NonScrollableListView) findViewById(android.R.id.list);

		headingView.setText(getHeading());

		previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

		// Both the pick type, from the "pickType" serializable extra, and the draw data, from the
		// whole extras bundle, come from the launching intent and are passed on to every generator
		// later.
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		NumberDateHolder nph = new NumberDateHolder(getIntent().getExtras());
		// This activity is registered as the NavigationListenerCallback, whose afterItemSelected
		// does all data loading; onCreate itself fills in no draw data.
		listener = new ActionBarNavigationListener(nph, this);
		listener.setUpActionBar(getSupportActionBar(), nph);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		((ImageView) findViewById(R.id.scroll_down))
				.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.scroll_up)).setVisibility(View.VISIBLE);

		((ImageView) findViewById(R.id.scroll_down))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The tapped arrow is hidden, then after 50 ms on this thread's Handler it
						// reappears and the ScrollView with id scroll jumps fully to the bottom.
						v.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								v.setVisibility(View.VISIBLE);
								((ScrollView) findViewById(R.id.scroll))
										.fullScroll(ScrollView.FOCUS_DOWN);
							}
						}, 50);
					}
				});

		((ImageView) findViewById(R.id.scroll_up))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// Same sequence as the down arrow, but scrolling fully to the top.
						v.setVisibility(View.INVISIBLE);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								v.setVisibility(View.VISIBLE);
								((ScrollView) findViewById(R.id.scroll))
										.fullScroll(ScrollView.FOCUS_UP);
							}
						}, 50);

					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu cmenu) {
		getSupportMenuInflater().inflate(R.menu.flash_count, cmenu);
		// Subclasses that return null help text get the help item hidden, so the help branch in
		// onOptionsItemSelected only runs with a non-null string.
		if (getHelpString() == null)
			cmenu.findItem(R.id.help).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true, home finishes the activity, and ids that match no branch fall
		// through to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			String help = getHelpString();
			new HelpDialog(this, help).show();
		} else if (item.getItemId() == R.id.copy) {
			// Copies every draw number held by the listener, one per line.
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(listener.getNumbers(),
							"\n"));
		} else if (item.getItemId() == R.id.red_copy) {
			// Reads the adapter, so it copies from whichever list type loadList built last and
			// requires that afterItemSelected has already built one.
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(adapter.getRedNumbers(),
							"\n"));
		} else if (item.getItemId() == R.id.blue_copy) {
			CopyPasteUtil.copy(this,
					StringUtils.getCollectionAsString(
							adapter.getBlueNumbers(), "\n"));
		}
		// list type selection
		else if (item.getItemId() == R.id.redStatView) {
			// Each list-type item sets LIST_TYPE to the value loadList maps to that statistic and
			// rebuilds the list at once; for example the odd item sets 6, and loadList then asks
			// OddEvenNumberRGenerator for "Odd" indexes.
			LIST_TYPE = 0;
			loadList();
		} else if (item.getItemId() == R.id.singleToDoubleRView) {
			LIST_TYPE = 1;
			loadList();
		} else if (item.getItemId() == R.id.doubleToSingleRView) {
			LIST_TYPE = 2;
			loadList();
		} else if (item.getItemId() == R.id.doubleToDoubleView) {
			LIST_TYPE = 3;
			loadList();
		} else if (item.getItemId() == R.id.singleToDouble365View) {
			LIST_TYPE = 4;
			loadList();
		} else if (item.getItemId() == R.id.doubleToSingle365View) {
			LIST_TYPE = 5;
			loadList();
		} else if (item.getItemId() == R.id.oddRView) {
			LIST_TYPE = 6;
			loadList();
		} else if (item.getItemId() == R.id.evenRView) {
			LIST_TYPE = 7;
			loadList();
		} else if (item.getItemId() == R.id.fiveTimesView) {
			LIST_TYPE = 8;
			loadList();
		} else if (item.getItemId() == R.id.straight4LifeView) {
			LIST_TYPE = 9;
			loadList();
		}
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	@Override
	public void afterItemSelected(int position) {
		// Element 0 of the numbers and of the dates is shown as the previous draw, so both lists
		// need at least one entry here.
		String number = listener.getNumbers().get(0);
		String date = listener.getDates().get(0);
		previousDrawNumber.setText(number);
		previousDrawDate.setText(date);

		// Rebuilds the list with the current LIST_TYPE, so the list type the user chose survives a
		// navigation change.
		loadList();

		// Each generator below receives the same numbers and dates plus its own panel view and
		// fills that panel; only the two 365 generators are built without the pick type.
		RedNumbers365Generator red = new RedNumbers365Generator(this,
				listener.getNumbers(), listener.getDates(), pickType,
				redStatView);
		red.SetUpRedbox();

		SingleToDoubleRGenerator s2r = new SingleToDoubleRGenerator(this,
				"Single To Double R", listener.getNumbers(),
				listener.getDates(), pickType, singleToDoubleRView);
		s2r.setUpSingleToDoubleStat();

		DoubleToSingleRGenerator d2sr = new DoubleToSingleRGenerator(this,
				listener.getNumbers(), listener.getDates(), pickType,
				doubleToSingleRView);
		d2sr.setUpDoubleToSingleStat();

		DoubleToDoubleRGenerator d2dr = new DoubleToDoubleRGenerator(this,
				listener.getNumbers(), listener.getDates(), pickType,
				doubleToDoubleRView);
		d2dr.setUpDoubleToDoubleStat();

		SingleToDouble365Generator s2d365 = new SingleToDouble365Generator(this,
				listener.getNumbers(), listener.getDates(),
				singleToDouble365View);
		s2d365.setUpSingleToDoubleStat();

		DoubleToSingle365Generator d2s365 = new DoubleToSingle365Generator(this,
				listener.getNumbers(), listener.getDates(),
				doubleToSingle365View);
		d2s365.setUpDoubleToSingleStat();

		// The same odd/even generator runs twice, labelled "Odd" and "Even", matching the labels
		// loadList passes for list types 6 and 7.
		OddEvenNumberRGenerator oddr = new OddEvenNumberRGenerator(this, "Odd",
				listener.getNumbers(), listener.getDates(), pickType, oddRView);
		oddr.SetUpOddEvenStat();

		OddEvenNumberRGenerator evenR = new OddEvenNumberRGenerator(this,
				"Even", listener.getNumbers(), listener.getDates(), pickType,
				evenRView);
		evenR.SetUpOddEvenStat();

		// The trailing boolean and count differ per generator: false and 5 here, true and 2 for
		// Straight 4 Life.
		FiveTimesGenerator fiveTimesG = new FiveTimesGenerator(this,
				"5 Times", listener.getNumbers(), listener.getDates(),
				pickType, fiveTimesView, false, 5);
		fiveTimesG.setUpFiveTimesStat();

		Straight4LifeGenerator straight4LifeG = new Straight4LifeGenerator(
				this, "Straight 4 Life", listener.getNumbers(),
				listener.getDates(), pickType, straight4LifeView, true, 2);
		straight4LifeG.setUpStraight4LifeStat();

	}

	/**
	 * Builds a fresh FlashCountRowAdapter over all listener numbers, with the index set taken from
	 * the generator matching LIST_TYPE; a value outside 0 to 9 leaves the previous adapter and
	 * list untouched.
	 */
	private void loadList() {
		if (LIST_TYPE == 0) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					RedNumbers365Generator.getRedStatsIndexes(
							listener.getNumbers(), pickType), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 1) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					SingleToDoubleRGenerator.getSingleToDoubleIndexes(
							listener.getNumbers(), pickType), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 2) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					DoubleToSingleRGenerator.getDoubleToSingleIndexes(
							listener.getNumbers(), pickType), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 3) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					DoubleToDoubleRGenerator.getDoubleToDoubleIndexes(
							listener.getNumbers(), pickType), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 4) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					SingleToDouble365Generator.getSingleToDoubleIndexes(
							listener.getNumbers()), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 5) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					DoubleToSingle365Generator.getDoubleToSingleIndexes(
							listener.getNumbers()), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 6) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					OddEvenNumberRGenerator.getOddEvenStatsIndexes(
							listener.getNumbers(), pickType, "Odd"), null);
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 7) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					OddEvenNumberRGenerator.getOddEvenStatsIndexes(
							listener.getNumbers(), pickType, "Even"), null);
			listView.setAdapter(adapter);
		}

		// Only this type passes its indexes as the fourth adapter argument with the third null;
		// every other type does the reverse.
		if (LIST_TYPE == 8) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					null, FiveTimesGenerator.getFiveTimestatsIndexes(
							listener.getNumbers()));
			listView.setAdapter(adapter);
		}

		if (LIST_TYPE == 9) {
			adapter = new FlashCountRowAdapter(this, listener.getNumbers(),
					Straight4LifeGenerator.getStraight4LifeIndexes(
							listener.getNumbers()), null);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Subclass text shown in the heading view above the list.
	 */
	protected abstract String getHeading();

	/**
	 * Returning null hides the help menu item.
	 */
	protected abstract String getHelpString();

}
