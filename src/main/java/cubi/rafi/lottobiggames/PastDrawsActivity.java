/*
 * Shows the draws and dates from the intent through PastDrawsAdapter. A filter click replaces the
 * adapter with subList views of both lists, and the copy menu item copies whatever range is shown.
 */
package cubi.rafi.lottobiggames;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottobiggames.adapter.PastDrawsAdapter;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the past draws of the big game beside their dates and lets the user narrow the list to a
 * 1-based range of rows.
 */
public class PastDrawsActivity extends SherlockListActivity {

	private ArrayList<String> numbers;
	private ArrayList<String> dates;
	/**
	 * Holds the draws now shown; it is the full list until a filter is applied.
	 */
	private List<String> filteredNumbers;
	private EditText fromButton;
	private EditText toButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_past_draws);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		fromButton = (EditText) findViewById(R.id.from);
		toButton = (EditText) findViewById(R.id.to);

		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");

		// Lets the copy menu work before any filter has been applied.
		filteredNumbers = numbers;
		setListAdapter(new PastDrawsAdapter(this, numbers, dates));
	}

	/**
	 * Does nothing while either field is empty. Non-numeric input shows a toast and keeps the
	 * current list.
	 */
	public void onFilterClick(View v) {
		String from = fromButton.getText().toString();
		String to = toButton.getText().toString();
		if (to.length() == 0 || from.length() == 0) {
			return;
		}
		try {
			// Clamped to 0..size-1. For example, "0" gives index 0, and "80" on 50 draws gives 49.
			int fromIndex = Math.max(0, Math.min(Integer.parseInt(from) - 1, numbers.size() - 1));
			int toIndex = Integer.parseInt(to) - 1;
			// The end is raised to at least fromIndex, capped at size-1, then made exclusive.
			// Example with 50 draws, from "10", to "5": fromIndex 9, toIndex max(9,4)=9, plus one
			// = 10, so only row 10 is shown. With an empty list, both indexes are 0 and the list
			// shows nothing.
			toIndex = Math.min(numbers.size() - 1, Math.max(fromIndex, toIndex)) + 1;

			// subList views are backed by numbers and dates, not copies of them.
			filteredNumbers = numbers.subList(fromIndex, toIndex);
			setListAdapter(new PastDrawsAdapter(this, filteredNumbers, dates.subList(fromIndex, toIndex)));
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Please enter a valid range", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.past_draw_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.helpPastDraws)).show();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			// Copies only the range currently shown.
			CopyPasteUtil.copy(this, filteredNumbers);
			return true;
		}
		// Any other item is reported as not handled.
		return false;
	}
}
