/*
 * Shows a filterable list of top combinations for the draw numbers, draw time, pick type and state
 * id passed in the host activity's intent extras, with a subclass hook building the list adapter.
 * Up to three controls drive the adapter's filter: a straight/box spinner that rebuilds the
 * adapter, a number-type spinner, and a multi-choice dialog of appearance-count groups whose
 * checked flags live in one shared array. The adapter must be built before that array, because its
 * size comes from the adapter's maximum appearance. The options menu copies the filtered numbers
 * or stores one time-tracker record per checked group.
 */
package cubi.rafi.lotto.fragment.topcombo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.topcombo.TopCombinationAdapter;
import cubi.rafi.lotto.database.TimeTrackerDB;
import cubi.rafi.lotto.entity.track.TimeTracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class TopCombinationsFragment extends SherlockListFragment {
	/**
	 * The entries are enum names, so filter() can turn the spinner's selection back into a
	 * NumberType with valueOf.
	 */
	private String[] numberTypeFilterValues = new String[] { NumberType.Number.name(), NumberType.Single.name(),
			NumberType.Double.name(), NumberType.Triple.name() };
	private String[] straightBoxFilterValues = new String[] { "Straight", "Box" };
	/**
	 * Parallel to the checked flags: index 0 is the "any" entry and index i is the group of
	 * combinations seen i times.
	 */
	private String[] appearedCountFilterValues;
	private boolean[] appearedCountFilterCheckedItems;
	/**
	 * The builder is kept and shown again on each button click; each dialog is built from the
	 * current checked array.
	 */
	private AlertDialog.Builder appeardCountDialog;
	private Spinner numberTypeFilter;
	private Spinner straightBoxFilter;
	private Button appearedCountFilter;
	protected PickType pickType;
	protected ArrayList<String> numbers;
	protected TopCombinationAdapter adapter;
	protected DrawTime drawTime;
	protected int stateId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_top_combinations, container, false);
		// The host activity must be started with these extras; without any extras the bundle is
		// null and the reads below throw.
		Bundle bundle = getActivity().getIntent().getExtras();
		numbers = bundle.getStringArrayList("numbers");
		drawTime = (DrawTime) bundle.getSerializable("drawTime");
		pickType = (PickType) bundle.getSerializable("pickType");
		stateId = bundle.getInt("state_id");
		appearedCountFilter = (Button) view.findViewById(R.id.appearedCountFilter);
		numberTypeFilter = (Spinner) view.findViewById(R.id.numberTypeFilter);
		straightBoxFilter = (Spinner) view.findViewById(R.id.straightBoxFilter);
		if (isStraightBoxFilterActive()) {
			ArrayAdapter<String> straightBoxAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, straightBoxFilterValues);
			straightBoxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			straightBoxFilter.setAdapter(straightBoxAdapter);
			// Position 1 is "Box", so the adapter starts in box mode. It is chosen before the
			// listener is set, which filters and so needs the filters made below.
			straightBoxFilter.setSelection(1);
			straightBoxFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// A new adapter starts unfiltered, so the current number type and groups are
					// applied to it right away.
					setAdapter();
					filter();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			straightBoxFilter.setVisibility(View.GONE);
		}
		// When the straight/box spinner is hidden it has no items, so its position is not 0 and
		// the adapter is built in box mode.
		setAdapter();

		// Arrays get one slot more than the maximum so that index i matches i appearances. For a
		// maximum of 3 the labels are "Any Times", "1 time", then "2 time" and "3 time" with the
		// plural suffix from Utils, or X, A, B, C when the package name starts with the lottosuper
		// prefix.
		int maximumAppearance = adapter.getMaximumAppearance();
		appearedCountFilterValues = new String[maximumAppearance + 1];
		appearedCountFilterCheckedItems = new boolean[maximumAppearance + 1];
		boolean isSuper = getActivity().getPackageName().startsWith("cubi.rafi.lottosuper");
		// Only the "any" entry starts checked.
		appearedCountFilterCheckedItems[0] = true;
		appearedCountFilterValues[0] = isSuper ? "X" : "Any Times";
		for (int i = 1; i <= maximumAppearance; i++) {
			appearedCountFilterValues[i] = isSuper ? String.valueOf((char) ('A' + i - 1)) : i + " time" + Utils.getPrural(i);
		}

		appeardCountDialog = new AlertDialog.Builder(getActivity())
				.setTitle("Select Groups")
				.setMultiChoiceItems(appearedCountFilterValues, appearedCountFilterCheckedItems, appearedCountFilterListener)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						filter();
					}
				});

		appearedCountFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appeardCountDialog.show();
			}
		});

		if (isNumberTypeFilterActive()) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
					numberTypeFilterValues);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			numberTypeFilter.setAdapter(adapter);
			numberTypeFilter.setOnItemSelectedListener(filterItemSelectedListener);
		} else {
			numberTypeFilter.setVisibility(View.GONE);
		}
		// The first filter uses NumberType.Number with the default groups whatever the spinners
		// show; the spinner listeners apply their own selection when they fire.
		adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);

		setHasOptionsMenu(true);
		return view;
	}

	/**
	 * Position 0 is "Straight"; any other position builds the adapter in box mode. A new adapter
	 * replaces the old one unfiltered.
	 */
	protected void setAdapter() {
		boolean isStraight = straightBoxFilter.getSelectedItemPosition() == 0;
		adapter = getTopCombinationAdapter(!isStraight);
		setListAdapter(adapter);
	}

	/**
	 * Losing the selection falls back to the Number type while keeping the current groups.
	 */
	private AdapterView.OnItemSelectedListener filterItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			filter();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			adapter.filter(NumberType.Number, appearedCountFilterCheckedItems);
		}
	};
	/**
	 * Writes each tick into the same array that filter() passes to the adapter.
	 */
	private DialogInterface.OnMultiChoiceClickListener appearedCountFilterListener = new DialogInterface.OnMultiChoiceClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			appearedCountFilterCheckedItems[which] = isChecked;
		}
	};

	/**
	 * With the number-type spinner hidden the type is always Number; otherwise a selection such as
	 * "Double" gives NumberType.valueOf("Double").
	 */
	private void filter() {
		NumberType type = isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter.getSelectedItem())
				: NumberType.Number;

		adapter.filter(type, appearedCountFilterCheckedItems);
	}

	/**
	 * Returns the number strings of the adapter's current filtered rows, in the adapter's order.
	 */
	public List<String> getFilteredNumbers() {
		List<String> filteredNumbers = new ArrayList<String>();
		for (PastDrawInfo drawInfo : adapter.getFilteredData()) {
			filteredNumbers.add(drawInfo.number);
		}
		return filteredNumbers;
	}

	public void onCopyClick() {
		CopyPasteUtil.copy(getActivity(), getFilteredNumbers());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(getMenuLayoutId(), menu);
	}

	protected int getMenuLayoutId() {
		return R.menu.top_combination_menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.copy) {
			onCopyClick();
			return true;
		}

		// Index 0 is skipped, so "any" never makes a record. With groups 2 and 3 checked, two
		// records are stored, with counts 2 and 3, and the toast confirms; with none checked, the
		// toast asks for a selection. This branch still returns false.
		if (item.getItemId() == R.id.tracker) {
			int count = 0;
			for (int i = 1; i < appearedCountFilterCheckedItems.length; i++) {
				if (appearedCountFilterCheckedItems[i]) {
					count++;
					track(i, isNumberTypeFilterActive() ? NumberType.valueOf((String) numberTypeFilter.getSelectedItem())
							: NumberType.Number);
				}
			}
			CharSequence msg = count > 0 ? "Time Tracker Added" : "Please select one or more groups";
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * Called on every setAdapter, so each straight/box change gets a fresh adapter instance.
	 */
	protected abstract TopCombinationAdapter getTopCombinationAdapter(boolean isBox);

	protected abstract boolean isNumberTypeFilterActive();

	protected abstract boolean isStraightBoxFilterActive();

	protected abstract boolean isTrackerActive();

	/**
	 * The digit count stored with each tracker record; subclasses may change it.
	 */
	protected int getNoOfDigit() {
		return pickType.getNoOfPicks();
	}

	/**
	 * Opens a new TimeTrackerDB on each call and stores the state, pick type, draw time, group
	 * count, number type and digit count.
	 */
	private void track(int count, NumberType numberType) {
		TimeTrackerDB db = new TimeTrackerDB(getActivity());
		db.insert(new TimeTracker(0L, stateId, pickType, drawTime, count, numberType, getNoOfDigit()));
	}
}
