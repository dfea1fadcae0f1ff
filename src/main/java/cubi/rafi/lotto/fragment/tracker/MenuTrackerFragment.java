/*
 * Base list fragment for tracker screens: onCreateView inflates the layout the subclass picks
 * through getLayoutId, then copies the pick type, the state id and three pairs of date and number
 * lists from the hosting activity's launch intent into protected fields. Subclasses read these
 * fields later, for example in onResume.
 */
package cubi.rafi.lotto.fragment.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;

import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;

public abstract class MenuTrackerFragment extends SherlockListFragment {
	
	protected PickType pickType;
	protected int stateId;

	protected ArrayList<String> dates, numbers;
    protected ArrayList<String> middayDates, middayNumbers;
    protected ArrayList<String> eveningDates, eveningNumbers;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutId(), container, false);

		Intent intent = getActivity().getIntent();
		// Assumes the launch intent carries extras; an absent list key leaves its field null and
		// an absent state_id gives 0.
		Bundle extras = intent.getExtras();
		
		pickType = (PickType) extras.getSerializable("pickType");
		stateId = extras.getInt("state_id");
		
		dates = extras.getStringArrayList("dates");
		numbers = extras.getStringArrayList("numbers");
		middayNumbers= extras.getStringArrayList("numbers_midday");
		middayDates = extras.getStringArrayList("dates_midday");
		eveningNumbers = extras.getStringArrayList("numbers_evening");
		eveningDates = extras.getStringArrayList("dates_evening");

		return v;
	}
	
	protected abstract int getLayoutId();
}
