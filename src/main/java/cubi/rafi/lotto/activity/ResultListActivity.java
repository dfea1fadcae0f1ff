/*
 * Reads the groups data, pick type and draw time from the launching intent and shows a title built
 * from the last two. It then computes the results on an AsyncTask through the subclass's
 * calculateResults and binds them to a ResultListAdapter. When the results are bound, the progress
 * container is hidden and the main container is shown. The copy menu item opens a multi-choice
 * dialog of group names and copies the second string of each chosen result pair to the clipboard.
 * Until the background work finishes, results is null and the copy action does nothing.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.ResultListAdapter;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultListActivity extends SherlockListActivity {

    private List<String> data;
    private ResultListAdapter adapter;
    private TextView titleView;
    /**
     * Written on the background thread and read on the UI thread by onPostExecute and the copy
     * dialog; it is null until calculateResults returns.
     */
    private List<Pair<String, String>> results;
    private DrawTime drawTime;
    protected PickType pickType;
    /**
     * Parallel to groupsToBeShown: index 0 is "All Groups" and index i (i >= 1) stands for results
     * entry i - 1.
     */
    private String[] groupNames;
    private boolean[] groupsToBeShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        data = getIntent().getStringArrayListExtra("data");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");

        setContentView(R.layout.activity_result_list);
        titleView = (TextView) findViewById(R.id.title);

        titleView.setText(getListTitle());

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread, so calculateResults must not touch views.
                results = calculateResults(data);
                return null;
            }

            ;

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the UI thread after doInBackground, so the adapter is
                // built only once results is set.
                adapter = new ResultListAdapter(getBaseContext(), R.layout.result_list_item, results);
                setListAdapter(adapter);
                findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
                findViewById(R.id.mainContainer).setVisibility(View.VISIBLE);
            }

            ;

        }.execute();

        // One slot per group plus the leading "All Groups" slot; for example, 3 groups give 4
        // entries, "All Groups", "Group 1", "Group 2" and "Group 3". The copy loop reads
        // groupsToBeShown[i + 1] for each result, so results must have at most data.size()
        // entries.
        groupsToBeShown = new boolean[data.size() + 1];
        groupNames = new String[groupsToBeShown.length];
        groupNames[0] = "All Groups";
        for (int i = 1; i < groupNames.length; i++) {
            groupNames[i] = "Group " + (i);
        }
        // "All Groups" starts checked, so the first copy takes every result.
        groupsToBeShown[0] = true;
    }

    /**
     * Gets the title to be shown in the list view.
     *
     * @return The title.
     */
    protected String getListTitle() {
        // Joins the pick type's name and the draw time's string form with a space.
        return pickType.getName() + " " + drawTime;
    }

    ;


    /**
     * This method gets called when the list is created in the background(new Thread) so it should not updated to UI from this method.
     *
     * @param data Groups data.
     * @return The sub list results. First one being the title, second one being the numbers in each sub lists.
     */
    protected abstract ArrayList<Pair<String, String>> calculateResults(List<String> data);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.result_list, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // The dialog writes straight into groupsToBeShown, so the choices carry over to the
            // next time the dialog opens in this activity.
            new AlertDialog.Builder(this).setMultiChoiceItems(groupNames, groupsToBeShown, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    groupsToBeShown[which] = isChecked;
                }
            }).setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (results == null) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < results.size(); i++) {
                        // A checked "All Groups" overrides the individual boxes; for example, with
                        // [false, false, true] only results.get(1).second is copied.
                        if (groupsToBeShown[0] || groupsToBeShown[i + 1]) {
                            sb.append(results.get(i).second);
                        }
                    }
                    // The chosen strings are joined with no separator between them.
                    CopyPasteUtil.copy(getBaseContext(), sb);
                }
            }).setNegativeButton("Cancel", null).show();
        }
        // The copy branch also reaches this line, so the item is passed on to the superclass
        // instead of returning true.
        return super.onOptionsItemSelected(item);
    }

    ;
}
