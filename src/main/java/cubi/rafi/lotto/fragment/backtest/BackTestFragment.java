/*
 * Base screen for back tests: the user types numbers, and Go sends them, with the subclass's name,
 * to a result activity chosen by the subclass. Subclasses supply only getName and getResultIntent.
 * onCreateView must run first, because it binds the number and header views that the click
 * handlers use.
 */
package cubi.rafi.lotto.fragment.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

public abstract class BackTestFragment extends SherlockFragment {
    private EditText numberView;
    private TextView headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(getLayoutId(), container, false);
	setHasOptionsMenu(true);

	// get views
	this.numberView = (EditText) view.findViewById(R.id.number);
	this.headerView = (TextView) view.findViewById(R.id.backTestHeading);

	// set heading text
	numberView.requestFocus();
	headerView.setText(getName());
	return view;
    }

    public void onGoClick() {
	String numbers = numberView.getText().toString().trim();
	if (numbers.length() == 0) {
	    Toast.makeText(
		    getActivity(),
		    "Please input one or more numbers, each number in a seperate line",
		    Toast.LENGTH_LONG).show();
	    return;
	}
	Intent intent = getResultIntent();
	// Any run of non-digits separates numbers, so 123 on one line and 45,6 on the next yield 123,
	// 45 and 6; a leading non-digit gives an empty first element.
	intent.putExtra("data", numbers.split("\\D+"));
	intent.putExtra("name", getName());
	// These are copied after data and name, so host-activity extras with those keys replace them.
	intent.putExtras(getActivity().getIntent().getExtras());
	startActivity(intent);
    }

    public void onPasteClick() {
	CopyPasteUtil.paste(getActivity(), numberView);
    }

    protected int getLayoutId() {
	return R.layout.back_test_fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	inflater.inflate(R.menu.back_test_menu, menu);
    }

    /**
     * The go, paste and help items are handled here; any other item returns false so other
     * handlers can take it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	if (item.getItemId() == R.id.go) {
	    onGoClick();
	    return true;
	} else if (item.getItemId() == R.id.paste) {
	    onPasteClick();
	    return true;
	} else if (item.getItemId() == R.id.help) {
	    new HelpDialog(getActivity(), getString(R.string.helpBackTest))
		    .show();
	    return true;
	}

	return false;
    }

    protected abstract String getName();

    protected abstract Intent getResultIntent();
}
