/*
 * Shows, for each past draw, the five top-ranked balls of the ten entries that follow it, along
 * with a summary heading and five statistics panels. onCreate reformats the intent draws into
 * dash-separated strings and starts ProcessData, whose background step slides a ten-entry window
 * over the draws and ranks each window with BallRankGenerator. onPostExecute trims the lists so
 * each remaining draw lines up with the window starting one entry after it. It then binds the
 * lists to Hot5PastDrawsAdapter and passes the same lists to five Hot5Generator objects, one per
 * panel. Both steps shorten the activity's numbers and dates lists in place, so later readers see
 * the trimmed lists.
 */
package cubi.rafi.lottobiggames;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottobiggames.adapter.Hot5PastDrawsAdapter;
import cubi.rafi.lottobiggames.generator.Hot5Generator;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Hot5PastDrawsActivity extends SherlockActivity {

    private NonScrollableListView listView;
    /**
     * Reformatted draws, later shortened by ProcessData to the draws that have ranked windows.
     */
    ArrayList<String> numbers = null;
    /**
     * Shortened in step with numbers.
     */
    ArrayList<String> dates = null;

    /**
     * Panels for the five Hot5Generator objects, filled after the ranking ends.
     */
    private View stat_1_view = null;
    private View stat_2_view = null;
    private View stat_3_view = null;
    private View stat_4_view = null;
    private View stat_5_view = null;

    Hot5PastDrawsAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_5_past_draws);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<String> localNumbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");

        // Parses main and super balls together, while ProcessData ranks with a parser sized to the
        // main balls only.
        BigGamesNumberRankParser bigGamesNumberRankParser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls + BigGamesHolder.noOfSuperBalls);

        numbers = new ArrayList<String>();
        boolean isSuperBall = BigGamesHolder.hasSuperBall;
        for(String s : localNumbers) {
            int[] n = bigGamesNumberRankParser.getBalls(s);
            String numberStr = isSuperBall ? bigGamesNumberRankParser.formatForSuperBall(n, " ", " - ") : bigGamesNumberRankParser.toNumber(n, " ");
            // Every space becomes a dash, including the spaces in the super-ball separator.
            numbers.add(numberStr.replace(" ", "-"));
        }

        stat_1_view = findViewById(R.id.stat_1_view);
        stat_2_view = findViewById(R.id.stat_2_view);
        stat_3_view = findViewById(R.id.stat_3_view);
        stat_4_view = findViewById(R.id.stat_4_view);
        stat_5_view = findViewById(R.id.stat_5_view);

        listView = (NonScrollableListView)findViewById(android.R.id.list);

        ImageView scroll_down = (ImageView) findViewById(R.id.scroll_down);
        scroll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                // The button hides itself, then 50 ms later, through a main-thread Handler, it
                // reappears and the ScrollView scrolls to the bottom.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        ScrollView scroll = (ScrollView)findViewById(R.id.scroll);
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                }, 50L);
            }
        });

        ImageView scroll_up = (ImageView) findViewById(R.id.scroll_up);
        scroll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        ScrollView scroll = (ScrollView)findViewById(R.id.scroll);
                        scroll.fullScroll(View.FOCUS_UP);
                    }
                }, 50L);
            }
        });

        new ProcessData().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.hit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else if(item.getItemId() == R.id.help) {
            String title = getString(R.string.hot_5_past_draw_help);

            HelpDialog dialog = new HelpDialog(this, title);
            dialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class ProcessData extends AsyncTask<String, Integer, String>
    {
        ProgressDialog progressDialog = null;
        ArrayList<String> data_dates = new ArrayList<String>();
        ArrayList<String[]> data_hot_5_number = new ArrayList<String[]>();
        ArrayList<String[]> data_hot_5_frequency = new ArrayList<String[]>();

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Hot5PastDrawsActivity.this);
            progressDialog.setMessage("Calculating\nPlease wait...");
            progressDialog.setCancelable(false);
            // Cancel closes the dialog, cancels the task and finishes the screen; AsyncTask then
            // skips onPostExecute.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ProcessData.this.cancel(true);

                    Hot5PastDrawsActivity.this.finish();
                }
            });
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // A full copy taken before trimming, so each window can still read the ten entries
            // after every kept draw.
            ArrayList<String> localNumbers = new ArrayList<String>();
            localNumbers.addAll(numbers);

            int size = numbers.size() - 1;

            // Drops the last ten entries from numbers and dates: with 15 draws, 5 remain and the
            // window for index 4 covers entries 4 to 13. With fewer than ten draws, size goes
            // negative and remove throws.
            for(int i = 0; i < 10; i++){
                numbers.remove(size);
                dates.remove(size);
                size--;
            }

            for(int s = 0; s < numbers.size(); s++){

                ArrayList<String> new_array= new ArrayList<String>();

                for(int i= s; i < s + 10; i++)
                {
                    new_array.add(localNumbers.get(i));
                }

                int[][] doublearr = new int[new_array.size()][];
                // Only the main balls are ranked.
                BigGamesNumberRankParser bigGamesNumberRankParser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
                doublearr = bigGamesNumberRankParser.getBallsArray(new_array);
                BallRankGenerator ballRankGenerator = new BallRankGenerator(doublearr, BigGamesHolder.maxBall, BigGamesHolder.firstBall);
                List<BallRank> ballRankList = ballRankGenerator.getBallRanks();
                // This local array hides the numbers field within the loop body.
                String[] numbers = new String[5];
                String[] frequencies = new String[5];
                for(int i=0;i<5;i++)
                {
                    BallRank ballRank = ballRankList.get(i);
                    // %2d pads single digits with a space, so 7 becomes " 7".
                    String number = String.format(Locale.getDefault(),"%2d", ballRank.getBall());
                    String freq = String.format(Locale.getDefault(),"%2d", ballRank.getFrequency());

                    numbers[i] = number;
                    frequencies[i] = freq;
                }

                // Keeps the date text from its first space on, space included; for a date with no
                // space, indexOf returns -1 and substring throws.
                data_dates.add(dates.get(s).substring(dates.get(s).indexOf(" ")));
                data_hot_5_number.add(numbers);
                data_hot_5_frequency.add(frequencies);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dropping the last draw and the first ranking shifts the pairing by one, so draw k
            // now goes with the window starting at k + 1, the ten entries after it. With 15 draws,
            // draws 0 to 3 pair with windows 1 to 4.
            numbers.remove(numbers.size()-1);
            dates.remove(dates.size()-1);
            data_dates.remove(data_dates.size()-1);
            data_hot_5_number.remove(0);
            data_hot_5_frequency.remove(0);

            adapter = new Hot5PastDrawsAdapter(Hot5PastDrawsActivity.this, numbers, data_dates, data_hot_5_number, data_hot_5_frequency);
            listView.setAdapter(adapter);

            // The dialog stays up until the list has laid out its rows; the listener removes
            // itself so the dialog is dismissed only once.
            listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    listView.removeOnLayoutChangeListener(this);
                    progressDialog.dismiss();
                }
            });

            TextView heading = (TextView) findViewById(R.id.heading);
            // Uses the first remaining ranking, which came from entries 1 to 10 of the reformatted
            // draws.
            heading.setText("Play Today ("+dates.get(0)+")\n\n"+data_hot_5_number.get(0)[0]+" "+data_hot_5_number.get(0)[1]+" "+data_hot_5_number.get(0)[2]+" "+data_hot_5_number.get(0)[3]+" "+data_hot_5_number.get(0)[4]+"\n\nIt's the hot 5 numbers");

            // Each generator gets the same lists, a ball count from 1 to 5 and its own panel.
            Hot5Generator hot5Generator1 = new Hot5Generator(Hot5PastDrawsActivity.this, "1 Number", numbers, data_dates, data_hot_5_number, 1, stat_1_view);
            Hot5Generator hot5Generator2 = new Hot5Generator(Hot5PastDrawsActivity.this, "2 Number", numbers, data_dates, data_hot_5_number, 2, stat_2_view);
            Hot5Generator hot5Generator3 = new Hot5Generator(Hot5PastDrawsActivity.this, "3 Number", numbers, data_dates, data_hot_5_number, 3, stat_3_view);
            Hot5Generator hot5Generator4 = new Hot5Generator(Hot5PastDrawsActivity.this, "4 Number", numbers, data_dates, data_hot_5_number, 4, stat_4_view);
            Hot5Generator hot5Generator5 = new Hot5Generator(Hot5PastDrawsActivity.this, "5 Number", numbers, data_dates, data_hot_5_number, 5, stat_5_view);

            hot5Generator1.getHot5Stat();
            hot5Generator2.getHot5Stat();
            hot5Generator3.getHot5Stat();
            hot5Generator4.getHot5Stat();
            hot5Generator5.getHot5Stat();
        }
    }
}
