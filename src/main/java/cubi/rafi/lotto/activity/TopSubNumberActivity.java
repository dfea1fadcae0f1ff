/*
 * Base screen that derives top numbers from past draws, lets the user append extra digits through
 * spinners, and shows the combined numbers as a numbered list. Subclasses supply the top-number
 * count and width, the title, and whether double mode, statistics and help are available. The
 * action-bar navigation listener calls afterItemSelected, which runs load on a background thread.
 * Back on the UI thread it builds result from topNumbers plus the spinner digits. Changing the
 * single/double radio rebuilds the spinners and reloads, and the topNumbersCalculated flag keeps
 * spinner callbacks idle until a load has set topNumbers.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.TopSubNumberGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TopSubNumberActivity extends SherlockActivity
        implements ActionBarNavigationListener.NavigationListenerCallback {

    private static final String TAG = TopSubNumberActivity.class.getCanonicalName();
    /**
     * Spinner choices: index 0 holds the placeholder "x" and index i holds i-1, so a maxBall of 10
     * would give "x", "0", …, "9".
     */
    private static final String[] DIGITS;
    static {
        DIGITS = new String[Holder.maxBall + 1];
        DIGITS[0] = "x";
        for (int i = 1; i < DIGITS.length; i++) {
            DIGITS[i] = String.valueOf(i - 1);
        }
    }

    /**
     * Intent key that subclasses use to pass topNumbers to other screens.
     */
    public static final String TOP_NUMBER = "top_numbers";

    /**
     * Supplies the draw numbers and dates, and is the object that calls afterItemSelected.
     */
    protected ActionBarNavigationListener listener;
    protected PickType pickType;

    private TextView listTitleView;
    private TextView resultView;
    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    private RadioGroup singleDoubleGroup;
    private LinearLayout digitSelectorContainer;
    private View progressContainer;
    private View mainViewContainer;

    /**
     * Starts empty so appendDigits adds nothing before initSpinners runs.
     */
    private Spinner[] digitSelectors = new Spinner[0];
    /**
     * Set only in initSpinners; getUserInputDigits and load both read it.
     */
    private boolean isDouble;

    private List<PastDrawInfo> pastDrawInfos = new ArrayList<PastDrawInfo>();

    // Guards the digit spinner callbacks until topNumbers has been calculated.
    protected boolean topNumbersCalculated = false;
    /**
     * The latest combined list, also what the copy menu item puts on the clipboard.
     */
    protected List<String> result;
    protected ArrayList<String> topNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_sum_number);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(holder, this);
        listener.setUpActionBar(getSupportActionBar(), holder);

        pickType = (PickType) getIntent().getSerializableExtra("pickType");

        progressContainer = findViewById(R.id.progressContainer);
        mainViewContainer = findViewById(R.id.mainViewContainer);
        listTitleView = (TextView) findViewById(R.id.listTitle);
        resultView = (TextView) findViewById(R.id.result);
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
        digitSelectorContainer = (LinearLayout) findViewById(R.id.digitSelectorContainer);
        singleDoubleGroup = (RadioGroup) findViewById(R.id.singleDouble);

        // Without double support the radio group is hidden and never changes, so isDouble stays
        // false.
        if (doubleEnabled()) {
            singleDoubleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    refresh();
                }
            });
        } else {
            singleDoubleGroup.setVisibility(View.GONE);
        }
        // No spinners are built when the user has no digits to enter; the first build is always in
        // single mode.
        if (getUserInputDigits() != 0) {
            initSpinners(ID_SINGLE);
        }
    }

    /** Override this function if you do not take whole digit input from user */
    protected int getUserInputDigits() {
        // Number of spinners: picks minus the top number's digit count, minus one in double mode;
        // with 4 picks and 2-digit top numbers that is 2, or 1 in double mode.
        return this.pickType.getNoOfPicks() - this.getNoOfDigitInTopNumber() - (isDouble ? 1 : 0);
    }

    protected int getNoOfDrawsToConsider() {
        // By default, every draw number the navigation listener holds is considered.
        return listener.getNumbers().size();
    }

    @Override
    public void afterItemSelected(int id) {
        Log.d(TAG, "actionbar list item selected");
        // Shows the progress view while load runs off the UI thread; views are only touched in
        // onPreExecute and onPostExecute, which run on the UI thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressContainer.setVisibility(View.VISIBLE);
                mainViewContainer.setVisibility(View.GONE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.i(TAG, "Background thread started execution");
                load();
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                progressContainer.setVisibility(View.GONE);
                mainViewContainer.setVisibility(View.VISIBLE);
                result = appendDigits();
                resultView.setText(StringUtils.getCollectionAsNumberedString(result, "\n"));

                // The first entries of the listener's number and date lists fill the previous-draw
                // views.
                String number = listener.getNumbers().get(0);
                String date = listener.getDates().get(0);
                previousDrawNumber.setText(number);
                previousDrawDate.setText(date);
            }
        }.execute();
        // Set as soon as the task starts, without waiting for the load to finish.
        listTitleView.setText(getListTitle());
    }

    protected abstract int getNoOfTopNumbers();

    protected abstract int getNoOfDigitInTopNumber();

    protected abstract String getListTitle();

    protected abstract boolean doubleEnabled();

    protected abstract String getHelpString();

    protected void load() {
        // The generator receives the draw numbers, the pick type, the draw window and the top
        // numbers' width and count; isDouble selects which numbers it returns.
        TopSubNumberGenerator generator = new TopSubNumberGenerator(listener.getNumbers(), pickType,
                getNoOfDrawsToConsider(), getNoOfDigitInTopNumber(), getNoOfTopNumbers());
        topNumbers = generator.getNumbers(isDouble);
        pastDrawInfos = generator.getPastDrawInfos();
        // Set after topNumbers and pastDrawInfos are assigned, so spinner callbacks that check it
        // find a filled list.
        topNumbersCalculated = true;
        Log.d("Top Numbers", topNumbers.toString());
    }

    /**
     * Appends each spinner's selected text to every top number, in spinner order; "12" with
     * spinners at "x" and "5" becomes "12x5", and with no spinners the top numbers come back
     * unchanged.
     */
    protected List<String> appendDigits() {
        List<String> result = new ArrayList<String>();
        for (String topNumber : this.topNumbers) {
            for (Spinner spinner : this.digitSelectors) {
                topNumber += spinner.getSelectedItem();
            }
            result.add(topNumber);
        }
        return result;
    }

    private static final int ID_SINGLE = 0;
    private static final int ID_DOUBLE = 1;

    private void refresh() {
        // Any checked button other than singleDigit counts as double.
        int id = singleDoubleGroup.getCheckedRadioButtonId() == R.id.singleDigit ? ID_SINGLE : ID_DOUBLE;
        initSpinners(id);
        // Reloads for the current navigation index because the double flag changes both the
        // spinner count and the numbers the generator returns.
        afterItemSelected(getSupportActionBar().getSelectedNavigationIndex());
    }

    private void initSpinners(final int id) {
        // Old spinners are removed first so that switching modes does not add a second set.
        digitSelectorContainer.removeAllViews();
        // isDouble must be set before getUserInputDigits runs below, since that method subtracts
        // one in double mode.
        isDouble = doubleEnabled() && id == ID_DOUBLE;
        digitSelectors = new Spinner[getUserInputDigits()];
        // The shared params give each spinner weight 1, so the row is split evenly among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < digitSelectors.length; i++) {
            digitSelectors[i] = new Spinner(this);
            digitSelectors[i].setLayoutParams(params);
            initializeSpinner(digitSelectors[i]);
            digitSelectorContainer.addView(digitSelectors[i]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.top_sum_number, menu);
        // The stat item is hidden unless the subclass enables statistics, and the help item is
        // hidden when getHelpString returns null.
        if (!statEnabled()) {
            menu.findItem(R.id.stat).setVisible(false);
        }
        if (getHelpString() == null) {
            menu.findItem(R.id.help).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; go home
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // Copies the result list from the most recent build.
            CopyPasteUtil.copy(this, result);
            return true;
        }
        if (item.getItemId() == R.id.stat) {
            Intent intent = new Intent(this, StatActivity.class);
            intent.putParcelableArrayListExtra("data", getStatistics());
            // The draw count comes from getNoOfDrawsToConsiderForStatistics, which a subclass can
            // override apart from the load window.
            intent.putExtra("no_of_draws", getNoOfDrawsToConsiderForStatistics());
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == R.id.help) {
            new HelpDialog(this, getHelpString()).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract boolean statEnabled();

    protected int getNoOfDrawsToConsiderForStatistics() {
        return getNoOfDrawsToConsider();
    }

    public ArrayList<PastDrawInfo> getStatistics() {
        // The new list holds the same PastDrawInfo objects, so relabelling them "Number 1",
        // "Number 2", … also changes the entries stored in pastDrawInfos.
        List<PastDrawInfo> infos = new ArrayList<PastDrawInfo>(this.pastDrawInfos);
        for (int i = 0; i < infos.size(); i++) {
            PastDrawInfo info = infos.get(i);
            info.number = String.format("Number %d", i + 1);
        }
        return new ArrayList<PastDrawInfo>(infos);
    }

    public void onPatternStrategyClick(View view) {
        Intent intent = new Intent(this, PatternStrategyActivity.class);
        // Passes every extra this screen received to PatternStrategyActivity.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    private void initializeSpinner(final Spinner spinner) {
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, DIGITS);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp);

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner change only recombines the existing topNumbers with the new digits; it
                // does not trigger a reload.
                if (topNumbersCalculated) {
                    result = appendDigits();
                    resultView.setText(StringUtils.getCollectionAsNumberedString(result, "\n"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        spinner.setOnItemSelectedListener(listener);
    }
}
