/*
 * Rank calculator screen: lists ranks, using RankCalculatorAdapter, for the numbers, dates and
 * pick type found in the host activity's intent extras. Two image buttons scroll the list to its
 * last or first row. A menu item hands the adapter's ranks, converted by MillsBoxRankFactory, to
 * TopRankActivity together with the pick type.
 */
package cubi.rafi.lotto.fragment.backtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.TopRankActivity;
import cubi.rafi.lotto.adapter.RankCalculatorAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxRankFactory;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.entity.drawitem.Rank;

import java.util.ArrayList;
import java.util.List;

public class RankBackTestFragment extends SherlockListFragment {
    private RankCalculatorAdapter adapter;
    private List<String> numbers, dates;
    private PickType pickType;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
	    Bundle savedInstanceState) {

	final View view = inflater.inflate(R.layout.activity_rank_calculator,
		container, false);
	setHasOptionsMenu(true);
	// Reads the host activity's intent, not fragment arguments, so that intent must carry numbers,
	// dates and pickType.
	final Bundle bundle = getActivity().getIntent().getExtras();
	numbers = bundle.getStringArrayList("numbers");
	dates = bundle.getStringArrayList("dates");
	pickType = (PickType) bundle.getSerializable("pickType");

	adapter = new RankCalculatorAdapter(getActivity(),
		numbers, dates, pickType);
	// The adapter is kept in a field because the scroll buttons and onTopRanksClick read it later.
	setListAdapter(adapter);
	((ImageView) view.findViewById(R.id.scroll_down))
		.setVisibility(View.VISIBLE);

	((ImageView) view.findViewById(R.id.scroll_up))
		.setVisibility(View.VISIBLE);

	((ImageView) view.findViewById(R.id.scroll_down))
		.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(final View v) {
			// The button stays hidden while the 50 ms delay runs, then reappears as the list
			// smoothly scrolls to the last row, whose position comes from the adapter's count.
			v.setVisibility(View.INVISIBLE);
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
				v.setVisibility(View.VISIBLE);
				// The list is looked up again at run time from the inflated view captured by the
				// closure.
				ListView list = (ListView) view
					.findViewById(android.R.id.list);
				list.smoothScrollToPosition(adapter.getCount() - 1);
			    }
			}, 50L);
		    }
		});

	((ImageView) view.findViewById(R.id.scroll_up))
		.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(final View v) {
			// Mirrors the scroll-down handler, but scrolls to the first row instead.
			v.setVisibility(View.INVISIBLE);
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
				v.setVisibility(View.VISIBLE);
				ListView list = (ListView) view
					.findViewById(android.R.id.list);
				list.smoothScrollToPosition(0);
			    }
			}, 50L);
		    }
		});
	return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	inflater.inflate(R.menu.rank_calculator_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	if (item.getItemId() == R.id.help) {
	    new HelpDialog(getActivity(), getString(R.string.helpRankCalculator))
		    .show();
	    return true;
	} else if (item.getItemId() == R.id.topRanks) {
	    onTopRanksClick();
	    return true;
	}

	return false;
    }

    public void onTopRanksClick() {
	Intent intent = new Intent(getActivity(), TopRankActivity.class);

	// Ranks are taken from the adapter when the item is chosen, so they reflect whatever it holds
	// at that moment.
	ArrayList<Rank> ranks = adapter.getRanks();
	intent.putParcelableArrayListExtra("data",
		new MillsBoxRankFactory().createList(ranks));

	intent.putExtra("pickType", pickType);

	startActivity(intent);
    }
}
