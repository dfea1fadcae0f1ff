/*
 * Shows twenty combinations built from ball ranks over past draws, each extended by balls the user
 * picks in spinners. load ranks the draws on a background thread with BallRankGenerator and
 * PastDrawInfoGenerator, keeps the first twenty sorted entries, converts their rank strings to
 * numbers with BigGamesRankToNumberConverter and stores them in topNumbers. updateUserInputDigits
 * appends the spinner choices to each and shows the numbered list, once when the task ends and
 * again on every later spinner change. The copy menu item copies those lines.
 */
package cubi.rafi.lottobiggames;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottobiggames.util.BigGamesRankToNumberConverter;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.BallRankGenerator;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.PastDrawInfoGenerator;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.factory.RankFactory;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Hot20Activity extends SherlockActivity {

    private static final String TAG = Hot20Activity.class.getName();
    /**
     * Caps the list at 20 entries; half of it, 10, is passed to getRank.
     */
    private static final int NO_OF_TOP_NUMBERS = 20;
    /**
     * Passed to generateSubDrawItemPastDrawInfos; the rest of noOfBalls is chosen in spinners, so
     * 6 balls give 4 spinners.
     */
    private static final int NO_OF_FIXED_BALLS = 2;

    public static final String TOP_NUMBER = "top_numbers";
    private int maxBall, firstBall, noOfBalls;
    private LinearLayout digitSelectorContainer;
    private TextView resultView, previousDrawNumber, previousDrawDate, listTitleView;
    private ArrayList<String> numbers;
    private ArrayList<String> dates;
    private Spinner[] digitSelectors;
    private View progressContainer;
    private View mainViewContainer;
    private List<String> result;
    protected ArrayList<String> topNumbers;
    private int noOfUserInputBalls;
    /**
     * Set at the end of doInBackground; spinner callbacks check it so they don't read topNumbers
     * before it exists.
     */
    private boolean topNumbersCalculated = false;

    /**
     * Static and rebuilt in every onCreate from Holder.maxBall.
     */
    private static String[] DIGITS;

    /**
     * Position 0 holds "x" and positions 1 to maxBall hold two-digit labels, so a spinner position
     * equals its ball value; maxBall 49 gives "x", "01" up to "49".
     */
    private void initDigits() {
        DIGITS = new String[Holder.maxBall + 1];
        DIGITS[0] = "x";
        for (int i = 1; i < DIGITS.length; i++) {
            DIGITS[i] = String.format("%02d", i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot20);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initDigits();

        numbers = getIntent().getStringArrayListExtra("numbers");
        dates = getIntent().getStringArrayListExtra("dates");
        noOfBalls = Holder.noOfBalls;
        maxBall = Holder.maxBall;
        firstBall = Holder.firstBall;
        noOfUserInputBalls = noOfBalls - NO_OF_FIXED_BALLS;
        progressContainer = findViewById(R.id.progressContainer);
        mainViewContainer = findViewById(R.id.mainViewContainer);
        listTitleView = (TextView) findViewById(R.id.listTitle);
        resultView = (TextView) findViewById(R.id.result);
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
        digitSelectorContainer = (LinearLayout) findViewById(R.id.digitSelectorContainer);
        digitSelectors = new Spinner[noOfUserInputBalls];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < digitSelectors.length; i++) {
            digitSelectors[i] = new Spinner(this);
            digitSelectors[i].setLayoutParams(lp);
            initializeSpinner(digitSelectors[i]);
            digitSelectorContainer.addView(digitSelectors[i]);
        }
        load();
    }

    private void initializeSpinner(Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DIGITS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner can report its first selection once laid out, before the task ends,
                // while topNumbers is still null.
                if (topNumbersCalculated)
                    updateUserInputDigits();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void load() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressContainer.setVisibility(View.VISIBLE);
                mainViewContainer.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, "Background thread started execution");
                List<PastDrawInfo> result = new ArrayList<PastDrawInfo>();
                List<Integer> indexList = new ArrayList<Integer>();

                NumberParser parser = new BigGamesNumberRankParser(noOfBalls);
                BallRankGenerator ballRankGenerator = new BallRankGenerator(numbers, maxBall, firstBall, parser);


                // Only draws with at least eleven draws after them are ranked; 30 entries give
                // indexes 0 to 18.
                for (int i = 0; i < numbers.size() - 11; i++) {
                    indexList.add(i);
                }

                Limit topRanksTill = Limit.ten;
                List<Rank> upSide = new ArrayList<Rank>();

                for (int i = 0; i < indexList.size(); i++) {
                    int index = indexList.get(i).intValue();
                    int[] balls = parser.getBalls(numbers.get(index));
                    Rank ballRanks = ballRankGenerator.getRank(balls, index + 1, NO_OF_TOP_NUMBERS / 2);

                    upSide.add(ballRanks);
                }

                List<PastDrawInfo> infos = PastDrawInfoGenerator.generateSubDrawItemPastDrawInfos(upSide, NO_OF_FIXED_BALLS, new RankFactory());
                // Uses PastDrawInfo's natural order; the first twenty after sorting are kept.
                Collections.sort(infos);

                for (int i = 0; i < infos.size() && i < NO_OF_TOP_NUMBERS; i++) {
                    result.add(infos.get(i));
                }

                int i = 0;
                List<String> ranks = new ArrayList<String>();

                while (i < result.size()) {
                    ranks.add(result.get(i++).number);
                }
                Log.d("Ranks", ranks.toString());

                // A second generator ranks balls over the list from Limit.ten.limitList, and the
                // converter maps each rank string through those ball ranks to a number string.
                List<String> nums = topRanksTill.limitList(numbers);
                ballRankGenerator = new BallRankGenerator(nums, maxBall, firstBall, parser);
                List<BallRank> ballRanks = ballRankGenerator.getBallRanks();
                BigGamesRankToNumberConverter converter = new BigGamesRankToNumberConverter(ballRanks);
                topNumbers = new ArrayList<String>();
                for (i = 0; i < ranks.size(); i++) {
                    String s = converter.convert(ranks.get(i));
                    topNumbers.add(s);
                }
                topNumbersCalculated = true;
                Log.d("Top Numbers", topNumbers.toString());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressContainer.setVisibility(View.GONE);
                mainViewContainer.setVisibility(View.VISIBLE);
                updateUserInputDigits();
                // numbers and dates must each hold at least one entry.
                String number = numbers.get(0);
                String date = dates.get(0);
                previousDrawNumber.setText(number);
                previousDrawDate.setText(date);
            }
        }.execute();
        // Runs on the UI thread right after execute, without waiting for the task.
        listTitleView.setText(getListTitle());
    }

    /**
     * Each top number t becomes t followed by '-' and each spinner's position as two digits, such
     * as t-03-00; position 0, shown as "x", gives "00". result is replaced on every call, so copy
     * takes the latest lines.
     */
    private void updateUserInputDigits() {
        result = new ArrayList<String>();

        for (String t : topNumbers) {
            StringBuilder sb = new StringBuilder(t);

            for (Spinner spinner : digitSelectors) {
                // The position is written, not the label, which gives the same digits because
                // DIGITS[i] is i formatted.
                sb.append('-').append(String.format("%02d", spinner.getSelectedItemPosition()));
            }
            result.add(sb.toString());
        }
        resultView.setText(StringUtils.getCollectionAsNumberedString(result, "\n"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.copy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.copy) {
            // result is null until the first updateUserInputDigits call.
            CopyPasteUtil.copy(this, result);
            return true;
        }
        return false;
    }

    /**
     * Forwards every extra of this screen's intent, including numbers and dates.
     */
    public void onNumberFrequencyClick(View v) {
        Intent intent = new Intent(this, NumberFrequencyActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * A subclass can override this to change the heading.
     */
    protected String getListTitle() {
        return "Hot 20";
    }
}
