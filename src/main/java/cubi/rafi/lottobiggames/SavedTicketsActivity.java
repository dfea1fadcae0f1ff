/*
 * Loads the tickets from PredictionSystemDB and shows them in a NonScrollableListView through
 * SavedTicketsAdapter. refreshList does the whole load, and reverseTickets flips the database
 * order before the adapter sees it. refreshList is public and can be called again to rebuild the
 * adapter from current data.
 */
package cubi.rafi.lottobiggames;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottobiggames.adapter.SavedTicketsAdapter;
import cubi.rafi.lottobiggames.db.PredictionSystemDB;
import cubi.rafi.lottobiggames.model.Tickets;

import java.util.ArrayList;

public class SavedTicketsActivity extends SherlockActivity {

	SavedTicketsAdapter adapter=null;
	PredictionSystemDB db=null;
	private NonScrollableListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_tickets);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (NonScrollableListView) findViewById(android.R.id.list);
		refreshList();
	}

	public void refreshList(){
		ArrayList<Tickets> ticketslist=new ArrayList<Tickets>();
		// A new database helper is created on every refresh and kept in db.
		db=new PredictionSystemDB(this);
		ticketslist=db.getTickets();
		// show the stored tickets in reverse order

		adapter=new SavedTicketsAdapter(this,reverseTickets(ticketslist));
		listView.setAdapter(adapter);
		// The listener detaches itself on its first layout change, so each refreshList call adds
		// one listener that runs at most once.
		listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {            
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				listView.removeOnLayoutChangeListener(this);
			}
		});
	}

	/**
	 * Builds a new list and leaves the input unchanged: for three tickets reverseI walks 2, 1, 0,
	 * giving the last, middle and first ticket. An empty list yields an empty result because the
	 * loop never runs.
	 */
	public static ArrayList<Tickets> reverseTickets(ArrayList<Tickets> ticketslist){
		ArrayList<Tickets> sortedTickets=new ArrayList<>();
		int reverseI=ticketslist.size()-1;
		for(int i=0;i<ticketslist.size();i++){
			sortedTickets.add(ticketslist.get(reverseI));
			reverseI--;
		}
		return sortedTickets;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
