/*
 * Shows the statistics for one tracked state entry. It reads the row id, state, pick type, draw
 * time and tracker type from the launching Intent, loads the matching StateTrack through TrackerDB
 * and wraps it in a TrackAdapter, whose group details fill the summary views above the list. For
 * Rank trackers a button starts an HtmlParser load; its callback turns the parser's numbers into
 * ball ranks, converts every tracked rank into numbers and shows them in a dialog. From there the
 * numbers can be copied or sent to NewTrackActivity as a new Number tracker.
 */
package cubi.rafi.lotto.activity.tracker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.track.TrackAdapter;
import cubi.rafi.lotto.database.TrackerDB;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.entity.track.TrackerGroupDetails;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.MillsRankToNumberConverter;
import cubi.rafi.lotto.utils.drawresult.HtmlParser;
import cubi.rafi.lotto.utils.generator.MillsBallRankGenerator;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.RankToNumberConverter;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackListActivity extends SherlockListActivity {
    private Context context;
    private String stateName;
    private int stateId;
    private PickType pickType;
    private DrawTime drawTime;
    private HtmlParser parser;
    private TextView groupTotal;
    private TextView groupAverage;
    private TextView groupLastAppeared;
    private TextView groupDue;
    private TextView totalView;
    private long stateRankId;
    private Tracker.Type trackerType;
    private StateTrack stateTrack;
    private TextView stateNameView;
    private TrackAdapter adapter;
    private Button numberButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        Intent intent = getIntent();
        // A missing "_id" extra falls back to 0, which is then used as the tracker row id in the
        // database lookup below.
        stateRankId = intent.getLongExtra("_id", 0);
        stateName = intent.getStringExtra("state_name");
        stateId = intent.getIntExtra("state_id", 0);
        // Enum.valueOf throws if the extra is missing or is not an exact constant name, so every
        // launcher must pass these extras.
        pickType = PickType.valueOf(intent.getStringExtra("pick_type"));
        drawTime = DrawTime.valueOf(intent.getStringExtra("time"));

        stateNameView = (TextView) findViewById(R.id.trackName);
        stateNameView.setText(stateName);

        trackerType = Tracker.Type.valueOf(getIntent().getStringExtra("track_type"));

        TrackerDB trackDB = new TrackerDB(this);
        // Only the Rank button's click handler reads stateTrack later, but it is kept as a field
        // because the parser callback runs after onCreate has returned.
        stateTrack = trackDB.getStateTracks(stateRankId, trackerType);
        adapter = new TrackAdapter(this, stateTrack);

        totalView = (TextView) findViewById(R.id.total);

        groupTotal = (TextView) findViewById(R.id.groupTotal);
        groupAverage = (TextView) findViewById(R.id.groupAverage);
        groupLastAppeared = (TextView) findViewById(R.id.grouplastAppeared);
        groupDue = (TextView) findViewById(R.id.groupDue);

        numberButton = (Button) findViewById(R.id.numbers);

        TrackerGroupDetails groupDetails = adapter.getGroupDetails();

        // The plural suffix is added only above one, so a total of 1 reads "last 1 draw" and 5
        // reads "last 5 draws".
        totalView.setText("Showing statistics for last " + adapter.getTotal() + " draw"
                + (adapter.getTotal() > 1 ? "s" : ""));

        // Pluralises the same way, so a count of 3 reads "3 times" and 1 reads "1 time".
        groupTotal.setText(String.valueOf(groupDetails.getCount()) + " time" + (groupDetails
                .getCount() > 1 ? "s" : ""));

        // A zero or negative average is shown as "N/A" instead of a number of draws.
        groupAverage.setText(groupDetails.getAverage() > 0 ? groupDetails.getAverage() + " draws" : "N/A");

        // Zero is a real value here ("0 draws ago"); only a negative value means "never seen" and
        // shows "N/A".
        groupLastAppeared.setText(groupDetails.getLastAppeared() >= 0 ? groupDetails
                .getLastAppeared() + " draws ago" : "N/A");

        // A count of 0 shows "N/A" whatever getDue returns. Otherwise a due of -3 reads "Past due
        // (3 draws ago)" and a due of 2 reads "In 2 draws".
        groupDue.setText(groupDetails.getCount() == 0 ? "N/A" : (groupDetails.getDue() < 0 ?
                "Past due" + " (" + (-1 * groupDetails.getDue()) + " draws ago)" : "In "
                + groupDetails.getDue() + " draws"));

        // The number button is shown and wired only for Rank trackers. For other types its
        // visibility is left as the layout sets it.
        if (trackerType == Tracker.Type.Rank) {
            numberButton.setVisibility(View.VISIBLE);
            numberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNumbersFromRank();
                }
            });

        }
        setListAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadNumbersFromRank() {
        // The parser is kept in a field because afterLoading reads parser.getNumbers() rather than
        // its own parameters.
        parser = new HtmlParser(stateId, pickType, drawTime, Limit.ten,
                new HtmlParser.DataLoaderCallback() {
                    // The callback creates this dialog in beforeLoading, and onNetworkError and
                    // afterLoading cancel it. Those two assume beforeLoading has already run.
                    private ProgressDialog dialog;

                    @Override
                    public void onNetworkError() {
                        dialog.cancel();
                        Toast.makeText(context, "Error loading data", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void beforeLoading() {
                        dialog = new ProgressDialog(context);
                        dialog.setMessage("Loading..");
                        dialog.setIndeterminate(true);
                        dialog.show();
                    }

                    @Override
                    public void publishProgress(String val) {

                    }

                    @Override
                    public void afterLoading(final List<String> pastDays, final
                    List<String> pastwins) {
                        dialog.cancel();

                        // Ranks are rebuilt from the freshly loaded numbers, so the conversion
                        // reflects the latest draws. The pastDays and pastwins arguments are not
                        // used.
                        MillsBallRankGenerator ballRankGenarator = new MillsBallRankGenerator
                                (pickType, parser.getNumbers());
                        List<BallRank> ballRanks = ballRankGenarator.getBallRanks();

                        RankToNumberConverter converter = new
                                MillsRankToNumberConverter(ballRanks);

                        List<String> list = new ArrayList<String>();
                        // One converted line per tracked rank value, in the order the tracker
                        // stores them.
                        for (Track track : stateTrack.getTrackValues()) {
                            list.add(converter.convert(track.getTrackValue()));
                        }

                        // All lines are joined with newlines. The same string is shown, copied and
                        // passed on as the new tracker's value.
                        final String result = StringUtils.getCollectionAsString(list, "\n");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle("Numbers")
                                .setMessage(result)
                                .setPositiveButton("Copy", new DialogInterface
                                        .OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        CopyPasteUtil.copy(context, result);
                                    }
                                })
                                .setNegativeButton("Track", new DialogInterface
                                        .OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(TrackListActivity.this,
                                                NewTrackActivity.class);

                                        // The new tracker is typed Number and reuses this screen's
                                        // state, pick type and draw time, so it targets the same
                                        // game.
                                        i.putExtra("track_type", Tracker.Type.Number.name());
                                        i.putExtra("track_value", result);
                                        i.putExtra("state_id", stateId);
                                        i.putExtra("pick_type", pickType.name());
                                        i.putExtra("time", drawTime.name());

                                        startActivity(i);
                                    }
                                });

                        builder.show();
                    }
                });
    }
}
