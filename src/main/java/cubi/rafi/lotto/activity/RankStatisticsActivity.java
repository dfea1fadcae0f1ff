/*
 * Shows a number-frequency fragment for the history chosen in the action bar. The list used is
 * either the whole history or only the last ten, depending on the radio group. A radio change and
 * a navigation selection both call setFragment. setFragment replaces the current fragment with a
 * new one whose arguments hold the chosen list and the pick type.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.fragment.NumberFrequencyFragment;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.ArrayList;

public class RankStatisticsActivity extends SherlockFragmentActivity
		implements ActionBarNavigationListener.NavigationListenerCallback {
	private PickType pickType;
	private RadioGroup rgPeriodSelector;
	protected ActionBarNavigationListener listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_statistics);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		rgPeriodSelector = (RadioGroup) findViewById(R.id.rg_period_selector);
		rgPeriodSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// setFragment reads listener, which is assigned below in onCreate.
				setFragment();
			}
		});
		
		NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
		listener = new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);
		
		// pickType must be read before the first setFragment so the first fragment receives it.
		pickType = (PickType) getIntent().getSerializableExtra("pickType");
		
		setFragment();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void setFragment() {
		ArrayList<String> numbers;
		// Only rb_last_10 trims the list with Limit.ten; any other choice, including nothing
		// checked, uses the full history.
		if (rgPeriodSelector.getCheckedRadioButtonId() == R.id.rb_last_10) {
			numbers = Limit.ten.limitList(listener.getNumbers());
		} else {
			numbers = listener.getNumbers();
		}
		
		NumberFrequencyFragment fragment = new NumberFrequencyFragment();
		
		Bundle args = new Bundle();
		args.putStringArrayList("numbers", numbers);
		args.putSerializable("pickType", pickType);
		fragment.setArguments(args);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, so only the latest list is shown.
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}
	
	@Override
	public void afterItemSelected(int position) {
		setFragment();
	}
}
