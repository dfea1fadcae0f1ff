/*
 * Shows a list of number frequencies, built by NumberFrequencyAdapter from the numbers and pick
 * type passed in the fragment's arguments.
 */
package cubi.rafi.lotto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.NumberFrequencyAdapter;
import cubi.rafi.lotto.enums.PickType;

import java.util.ArrayList;

public class NumberFrequencyFragment extends SherlockListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_number_frequency_list,
		container, false);

	// The caller must set arguments holding a serialized PickType under pickType and a string list
	// under numbers; without arguments this throws.
	PickType pickType = (PickType) getArguments()
		.getSerializable("pickType");
	ArrayList<String> numbers = getArguments().getStringArrayList("numbers");

	setListAdapter(new NumberFrequencyAdapter(getActivity(),
		numbers, pickType));
	return view;
    }
}
