/*
 * Lists the states with a StateAdapter, seeded from the static selected array, and has buttons
 * that check or uncheck every state. The OK menu item copies the adapter's selection back into the
 * static field and finishes the activity. Because the field is static, the selection outlives this
 * activity and is shared with any code that reads it.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.StateAdapter;
import cubi.rafi.lotto.entity.DrawInfo;

/**
 * Class for providing a list of states to be selected.
 */
public class StateListActivity extends SherlockListActivity {

    private StateAdapter adapter;
    private Button checkAllButton;
    private Button uncheckAllButton;

    /**
     * One flag per state name; being static, the array keeps its value after the activity finishes
     * and between launches.
     */
    public static boolean[] selected = new boolean[DrawInfo.getStateNames().length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        checkAllButton = (Button) findViewById(R.id.checkAll);
        uncheckAllButton = (Button) findViewById(R.id.uncheckAll);
        checkAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.checkAll();
            }
        });

        uncheckAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.uncheckAll();
            }
        });

        // The button listeners use adapter only when clicked, which happens after onCreate has
        // assigned it here.
        adapter = new StateAdapter(this, selected);
        setListAdapter(adapter);

    }

    /**
     * Method to load the selected item to selected variable and finish the activity.
     */
    public void onOkClick() {
        // Replaces the static reference with whatever array the adapter returns.
        selected = adapter.getSelected();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.state_list, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home finishes without calling getSelected, so the static field is not reassigned.
            finish();
            return true;
        }

        if (item.getItemId() == R.id.ok) {
            onOkClick();
            return true;
        }
        // Unhandled items return false rather than being passed to the superclass.
        return false;
    }
}
