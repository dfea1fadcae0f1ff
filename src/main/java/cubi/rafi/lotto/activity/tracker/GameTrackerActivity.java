/*
 * Lists tracked games between a start date and an end date through GameRecordAdapter. Two
 * date-picker buttons change the range, and every change reloads the adapter with both dates
 * formatted by dateToString. The summary buttons show totals from the adapter. Tapping a game
 * shows its details, with an option to delete it, and a share option for won games. Menu items add
 * a game, delete all games or show help.
 */
package cubi.rafi.lotto.activity.tracker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.GameRecordAdapter;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.view.HelpDialog;

import java.util.Calendar;

public class GameTrackerActivity extends SherlockListActivity {

    private GameRecordAdapter adapter;
    private Button startDateButton;
    private Button endDateButton;
    /**
     * Each array holds {year, zero-based month, day of month}. The click listeners read them only
     * when a button is tapped, which happens after onCreate has filled them below.
     */
    private int[] startDate;
    private int[] endDate;
    /**
     * Holds this activity, so the nested dialog listener can build the share Intent.
     */
    private Context context;
    private Button summaryButton;
    private Button allSummaryButton;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tracker);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        startDateButton = (Button) findViewById(R.id.startDate);
        endDateButton = (Button) findViewById(R.id.endDate);
        summaryButton = (Button) findViewById(R.id.summary);
        allSummaryButton = (Button) findViewById(R.id.allSummary);
        
        startDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                new DatePickerDialog(GameTrackerActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(final DatePicker view, final int year,
                            final int monthOfYear, final int dayOfMonth) {
                        // DatePicker reports zero-based months, matching Calendar.MONTH and the +1
                        // in dateToString.
                        startDate[0] = year;
                        startDate[1] = monthOfYear;
                        startDate[2] = dayOfMonth;
                        startDateButton.setText(dateToString(startDate));
                        // After either date changes, the list is requeried with the full current
                        // range.
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                }, startDate[0], startDate[1], startDate[2]).show();
            }
        });
        endDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                new DatePickerDialog(GameTrackerActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(final DatePicker view, final int year,
                            final int monthOfYear, final int dayOfMonth) {
                        endDate[0] = year;
                        endDate[1] = monthOfYear;
                        endDate[2] = dayOfMonth;
                        endDateButton.setText(dateToString(endDate));
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                }, endDate[0], endDate[1], endDate[2]).show();
            }
        });
        summaryButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                
               // calculateSummary works on the adapter's current data, while calculateAllSummary
               // below uses a separate adapter method.
               GameRecordAdapter.Summary summary = adapter.calculateSummary();
               showSummary(summary);
            }
        });
        allSummaryButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                GameRecordAdapter.Summary summary = adapter.calculateAllSummary();
                showSummary(summary);
            }
        });
        // The arrays are created after the listeners are registered. This works because the
        // listeners only touch them on a later tap.
        startDate = new int[3];
        endDate = new int[3];
        Calendar c = Calendar.getInstance();
        startDate[0] = endDate[0] = c.get(Calendar.YEAR);
        startDate[1] = endDate[1] = c.get(Calendar.MONTH);
        startDate[2] = endDate[2] = c.get(Calendar.DATE);
        startDateButton.setText(dateToString(startDate));
        endDateButton.setText(dateToString(endDate));
        // The list loads in onResume, which runs after onCreate, rather than here.
        adapter = new GameRecordAdapter(this);
        setListAdapter(adapter);
    }
    
    /**
     * Called from the options menu, not from a layout, so it takes no View.
     */
    public void onNewGameClick() {

        startActivity(new Intent(this, NewGameActivity.class));
    }
    
    public void onDeleteClick() {

        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Delete all games between " + dateToString(startDate) + " to "
                        + dateToString(endDate) + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        
                        // After deleteAll the list is reloaded for the current date range.
                        adapter.deleteAll();
                        adapter.update(dateToString(startDate), dateToString(endDate));
                    }
                }).setNegativeButton("No", null).show();
    }
    
    private void showSummary(final GameRecordAdapter.Summary summary) {

        float wager = summary.wager;
        float won = summary.won;
        float gain = summary.gain;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Summary")
        .setMessage("Wager:\t" + wager + "\nWon:\t" + won + "\nGain:\t" + gain)
        .setPositiveButton("Ok", null);
        builder.show();
    }
    
    @SuppressLint("DefaultLocale")
    private String dateToString(final int[] date) {
        
        // Builds a two-digit year-month-day string: the year 2005 gives "05", month index 11 gives
        // "12", and day 7 gives "07".
        return String.format("%02d-%02d-%02d", date[0] % 100, date[1] + 1, date[2]);
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        // Reloading on every resume shows games added in NewGameActivity once this screen returns
        // to the front.
        adapter.update(dateToString(startDate), dateToString(endDate));
    }
    
    @Override
    protected void onListItemClick(final ListView list, final View view, final int position,
            final long id) {

        final Game game = (Game) adapter.getItem(position);
        String message = game.getPickType() + ", " + game.getDrawTime().name() + "\n\n"
                + "Numbers:\n" + game.getNumbersAsString();

        // A result line is added only for games that are no longer pending and have a final
        // result.
        if (game.getStatus() != Game.Status.pending && game.getFinalResult() != null) {

            message += "\n" + "Result: " + game.getFinalResult();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(game.getDate())
                .setMessage(message)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which) {

                        // The record is deleted from the database by id, then dropped from the
                        // adapter, so the list changes without a new query.
                        new GameRecordDB(GameTrackerActivity.this).deleteGameRecord(game.getId());
                        adapter.removeGameRecord(game.getId());
                        Toast.makeText(GameTrackerActivity.this, "Record deleted", Toast.LENGTH_SHORT)
                                .show();
                    }
                }).setNegativeButton("Ok", null);

        // The Share button is offered only for won games. It passes pick type and draw time by
        // enum name, along with the state id, final result and winning amount.
        if (game.getStatus() == Game.Status.won) {

            builder.setNeutralButton("Share", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog,
                        final int which) {

                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("pick_type", game.getPickType().name());
                    intent.putExtra("time", game.getDrawTime().name());
                    intent.putExtra("state_id", game.getStateId());
                    intent.putExtra("final_result", game.getFinalResult());
                    intent.putExtra("wining", game.getWiningAmount());
                    startActivity(intent);
                }
            });
        }
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getSupportMenuInflater().inflate(R.menu.game_tracker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home closes the screen. deleteAll and newGame call the handlers above, and help shows
        // the tracker help text. Any other item returns false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.deleteAll) {

            onDeleteClick();
            return true;
        } else if (item.getItemId() == R.id.newGame) {

            onNewGameClick();
            return true;
        } else if (item.getItemId() == R.id.help) {

            new HelpDialog(this, getString(R.string.helpGameTracker)).show();
            return true;
        }
        return false;
    }
}
