/*
 * Shows the past draws that match a chosen set of numbers, with a summary header for the whole
 * group. onCreate builds an ActionBarNavigationListener from the intent extras and registers this
 * activity as its callback. afterItemSelected asks the subclass for the matching rows, fills the
 * list and computes the group totals. Tapping a row opens a dialog listing that row's draw dates.
 * Subclasses supply the matching rule and the help text.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.entity.Appearance;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.List;

public abstract class MatchedDrawActivity extends SherlockListActivity implements
		ActionBarNavigationListener.NavigationListenerCallback {

	/**
	 * Holds the selected numbers and the date list that is used to turn an appearance's time index
	 * into a date.
	 */
	protected ActionBarNavigationListener listener;
	/**
	 * Created only in afterItemSelected; onListItemClick reads rows from it, so it depends on a
	 * selection having happened first.
	 */
	private PastDrawInfoAdapter adapter;
	/**
	 * Read from the "pickType" intent extra and handed unchanged to getPastDrawInfos on each
	 * selection.
	 */
	private PickType pickType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_past_draw_info_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The same holder both seeds the listener's data and configures the action bar navigation.
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
	}

	@Override
	public void afterItemSelected(int position) {
		// The count of selected numbers, used by the adapter and to scale the group average and
		// due figures.
		final int size = listener.getNumbers().size();

		List<AppearancePastDrawInfo> appearances = getPastDrawInfos(
				listener.getNumbers(), pickType);
		adapter = new PastDrawInfoAdapter(this, appearances, size);
		setListAdapter(adapter);

		// Combines every row's appearances into one PastDrawInfo that drives the header views.
		PastDrawInfo extra = AppearancePastDrawInfo
				.getGroupPastDrawInfo(appearances);

		TextView name = (TextView) findViewById(R.id.name);
		TextView total = (TextView) findViewById(R.id.total);
		TextView average = (TextView) findViewById(R.id.average);
		TextView due = (TextView) findViewById(R.id.due);
		TextView longestGap = (TextView) findViewById(R.id.longestGap);
		TextView lastAppeared = (TextView) findViewById(R.id.lastAppeared);

		name.setText("Group Details");
		total.setText(extra.getTotalAppearedLongStr());
		average.setText(extra.getAverageLongStr(size));
		due.setText(extra.getDueLongStr(size));
		longestGap.setText(extra.getLongestGapLongStr());
		lastAppeared.setText(extra.getLastAppearedLongStr());

		// A negative due value colours the header red; black is set explicitly otherwise, because
		// the same views are reused on every selection.
		if (extra.getDue(size) < 0) {
			name.setTextColor(getResources().getColor(R.color.red));
		} else {
			name.setTextColor(getResources().getColor(android.R.color.black));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		AppearancePastDrawInfo pastDrawInfo = (AppearancePastDrawInfo) adapter
				.getItem(position);
		StringBuilder builder = new StringBuilder();
		for (Appearance appearance : pastDrawInfo.appearances) {
			// Each appearance's time is an index into the listener's date list, so the dialog
			// shows one date per line.
			builder.append(listener.getDates().get(appearance.time));
			builder.append("\n");
		}
		new AlertDialog.Builder(this).setTitle("Dates")
				.setMessage(builder.toString())
				.setPositiveButton("Ok", null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			String message = getHelpString();
			HelpDialog dialog = new HelpDialog(this, message);
			dialog.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Text shown in the help dialog.
	 */
	protected abstract String getHelpString();

	/**
	 * Builds the rows for the selected numbers; each subclass decides what counts as a match.
	 */
	public abstract List<AppearancePastDrawInfo> getPastDrawInfos(
			List<String> numbers, PickType pickType);
}
