package cubi.rafi.lotto.view;

import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.utils.DrawFilter;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.ArrayList;

/**
 * Action-bar list of the draw times that have draws (Midday, Evening, Midday & Evening). The
 * numbers and dates it hands out follow the selected time; the callback runs after each selection.
 */
public class ActionBarNavigationListener implements ActionBar.OnNavigationListener {

	public interface NavigationListenerCallback {
		void afterItemSelected(int position);
	}

	private DrawFilter filter;
	private NavigationListenerCallback callback;

	/**
	 * Same order as the labels of DrawTime.getAppropriateDrawTimeStr, so a list position maps
	 * straight to its draw time.
	 */
	private DrawTime[] drawTimes;
	private DrawTime drawTime;

	public ActionBarNavigationListener(NumberDateHolder holder, NavigationListenerCallback callback) {
		this.filter = new DrawFilter(holder);
		this.callback = callback;
		drawTimes = DrawTime.getAppropriateDrawTimes(holder.middayNumbers.size(),
				holder.eveningNumbers.size(), true);
		drawTime = drawTimes.length > 0 ? drawTimes[0] : DrawTime.both;
	}

	public void setUpActionBar(ActionBar actionBar, NumberDateHolder holder) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(actionBar.getThemedContext(),
				R.layout.sherlock_spinner_item, DrawTime.getAppropriateDrawTimeStr(holder));
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setListNavigationCallbacks(adapter, this);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		drawTime = drawTimes[position];
		callback.afterItemSelected(position);
		return true;
	}

	public ArrayList<String> getNumbers() {
		return filter.getFilteredNumbers(drawTime);
	}

	public ArrayList<String> getDates() {
		return filter.getFilteredDates(drawTime);
	}

	public int getNoOfDraws() {
		return getNumbers().size();
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}
}
