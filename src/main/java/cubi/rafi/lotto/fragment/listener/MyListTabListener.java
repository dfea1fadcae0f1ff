/*
 * Swaps a single list fragment in and out of the fragment_container view as its action bar tab is
 * selected and unselected, reusing the same fragment instance on every selection.
 */
package cubi.rafi.lotto.fragment.listener;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListFragment;

import cubi.rafi.R;

public class MyListTabListener implements ActionBar.TabListener {
	public SherlockListFragment fragment;

	public MyListTabListener(SherlockListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.replace(R.id.fragment_container, fragment);
		// Tagging the tab with the fragment lets code holding only the tab reach the fragment it
		// shows.
		tab.setTag(fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
	}

	/**
	 * Reselecting the current tab does nothing, so the shown fragment and its state stay as they
	 * are.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
