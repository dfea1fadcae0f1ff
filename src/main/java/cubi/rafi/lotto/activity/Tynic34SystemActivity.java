/*
 * Shows the Tynic number system for one pick type. When the action bar navigation selects a
 * history range, it generates tynic numbers from the most recent draws, lists them, and fills the
 * straight, box, red-number and top-key panels. ActionBarNavigationListener owns the draw numbers
 * and dates and calls afterItemSelected, so every panel is built there rather than in onCreate.
 * The key-number and key-sum views open a dialog that narrows the list by swapping in a new
 * RowAdapter over a filtered subset, and the copy menu items read from whichever adapter is
 * current.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.RowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.utils.generator.KeysGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberPastDrawInfoGenerator;
import cubi.rafi.lotto.utils.generator.NextAppearanceStatGenerator;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.TynicNumberGenerator;
import cubi.rafi.lotto.utils.view.ViewUtil;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Tynic34SystemActivity extends SherlockActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    /**
     * Read from the "pickType" intent extra; it selects three-digit or four-digit handling in the
     * generators and in the positions label.
     */
    private PickType pickType;

    private NonScrollableListView listView;
    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    private View straightStatView;
    private View boxStatView;
    private View redStatView;
    private View rowKeyView;
    private View topkeysView;

    /**
     * The full generated list from the last afterItemSelected; the key dialog always filters this
     * list, not the subset on screen, so successive keys do not stack.
     */
    private ArrayList<String> tynicNumbers;
    private ActionBarNavigationListener listener;
    /**
     * Null until afterItemSelected first runs; afterwards each accepted key dialog replaces it,
     * and the copy actions read its system and red numbers.
     */
    RowAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tynic34_system);
        // The shared layout's heading belongs to the Tynic Filter screen.
        findViewById(R.id.heading).setVisibility(View.GONE);
        topkeysView = findViewById(R.id.topkeysView);
        rowKeyView = findViewById(R.id.row_key);
        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView = findViewById(R.id.redBox);

        listView = (NonScrollableListView) findViewById(android.R.id.list);
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent()
                .getExtras());
        // The listener keeps the draw history built from the intent extras and calls back
        // afterItemSelected when a navigation item is chosen.
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        listener.setUpActionBar(getSupportActionBar(), numberDateHolder);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) (rowKeyView.findViewById(R.id.number))).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Hiding the tapped view for 50 ms gives a short blink as tap feedback before the
                // key-number dialog opens from the posted runnable.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
                    }
                }, 50);




            }
        });

        ((TextView) (rowKeyView.findViewById(R.id.sum))).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Same blink-then-open pattern as the number view, but this dialog takes a key sum
                // and gets the digit-and-minus input filter.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_SUM);
                    }
                }, 50);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.tynic34_system, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            // The help text joins three string resources: the system description, the red numbers
            // text and the top key text.
            String helpText = getString(R.string.helpTynic34System)
                    + getString(R.string.helprednumbers) + getString(R.string.helptopkeykey);

            new HelpDialog(this, helpText).show();
            return true;
        }

        else if (item.getItemId() == R.id.copy) {
            // Copies the current adapter's system numbers one per line, so after a key filter only
            // the filtered rows are copied.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getSystemNumbers(), "\n"));
            return true;
        }

        else if (item.getItemId() == R.id.red_copy) {
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterItemSelected(int position) {



        // Only the first Limit.skip.getNoOfDays() draws feed the generator; subList throws
        // IndexOutOfBoundsException if the history is shorter than that.
        TynicNumberGenerator generator = new TynicNumberGenerator(listener
                .getNumbers().subList(0, Limit.skip.getNoOfDays()),
                pickType);
        tynicNumbers = generator.generateTynicNumbers();

        // The stat generator calls this with lists of draws it picks from the history and gets
        // back the tynic numbers for each, so the straight and box statistics describe the same
        // generator that fills the list.
        NextAppearanceStatGenerator.NextAppearanceStatCallable callable = new NextAppearanceStatGenerator.NextAppearanceStatCallable() {

            @Override
            public List<String> call(List<String> numbers,
                                     PickType pickType) {
                TynicNumberGenerator tynicNumberGenerator = new TynicNumberGenerator(
                        numbers, pickType);
                return tynicNumberGenerator.generateTynicNumbers();
            }
        };

        NextAppearanceStatGenerator statGenerator = new NextAppearanceStatGenerator();
        // The boolean argument is false here and true for the Box panel below; both panels
        // otherwise get the same history, window length and callable.
        NextAppearanceStatGenerator.DetailedStat straightPastDrawInfo = statGenerator
                .getNextAppearanceStats(
                        listener.getNumbers(),
                        Limit.skip.getNoOfDays(),
                        pickType, false, callable);

        populatePastDrawInfoView("Straight", straightStatView,
                straightPastDrawInfo);

        NextAppearanceStatGenerator.DetailedStat boxPastDrawInfo = statGenerator
                .getNextAppearanceStats(listener.getNumbers(),
                        Limit.skip.getNoOfDays(), pickType, true,
                        callable);

        populatePastDrawInfoView("Box",
                boxStatView, boxPastDrawInfo);

        // Element 0 of the numbers and dates fills the previous-draw fields and is also passed to
        // RowAdapter with the generated rows.
        String drawNumber = listener.getNumbers().get(0);
        String date = listener.getDates().get(0);
        previousDrawNumber.setText(drawNumber);
        previousDrawDate.setText(date);

        adapter = new RowAdapter(this, pickType, tynicNumbers,
                drawNumber);
        listView.setAdapter(adapter);

        RedNumbers365Generator redNumbers365Generator = new RedNumbers365Generator(
                this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
        redNumbers365Generator.SetUpRedbox();

        // for most occured number
        List<String> subList = listener.getNumbers().subList(0, Limit.skip.getNoOfDays());
        // Only the skip-window draws feed MostProbableNumberGenerator; Utils.insertIn spaces out
        // its digits so they line up under the positions label set next.
        String number = new MostProbableNumberGenerator(subList, pickType)
                .generate(0);
        ((TextView) findViewById(R.id.number1)).setText(Utils.insertIn(number, "  "));

        // setting positions
        String positions = pickType == PickType.pick3 ? " 1. 2. 3." : " 1. 2. 3. 4.";
        ((TextView) findViewById(R.id.positions1)).setText(positions);

        ((TextView) findViewById(R.id.title)).setText("Top Key #s");
        // Passes the full history, not the skip window, and its size becomes the total used for
        // the average and due values.
        getTopKey3digitSingle(topkeysView, listener.getNumbers(), pickType);


    }

    /**
     * Builds the past-draw info list for the skip window and shows a single entry from it: index 2
     * for pick3, index 3 for any other pick type. If the list holds fewer than three, or fewer
     * than four, entries, the whole top-keys panel is hidden instead.
     */
    private void getTopKey3digitSingle(View contentView, ArrayList<String> numbers,
                                       PickType pickType) {
        MostProbableNumberPastDrawInfoGenerator generator = new MostProbableNumberPastDrawInfoGenerator(
                numbers, Limit.skip.getNoOfDays(), pickType);
        if (pickType == PickType.pick3) {
            if (generator.generate(0).size() >= 3) {
                AppearancePastDrawInfo third = generator.generate(0).get(2);
                setView(contentView, third, numbers.size());
            } else {
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (generator.generate(0).size() >= 4) {
                AppearancePastDrawInfo third = generator.generate(0).get(3);
                setView(contentView, third, numbers.size());
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the top-keys panel rows from one AppearancePastDrawInfo; totalNumbers is the history
     * size that the average and due strings are computed against.
     */
    private void setView(View parentView, AppearancePastDrawInfo appearancePastDrawInfo,
                         int totalNumbers) {
        TextView status;
        TextView name;
        TextView total;
        TextView avg;
        TextView due;
        TextView lastAppeared;

        status = (TextView) parentView.findViewById(R.id.status);
        name = (TextView) parentView.findViewById(R.id.name);
        total = (TextView) parentView.findViewById(R.id.total);
        avg = (TextView) parentView.findViewById(R.id.average);
        due = (TextView) parentView.findViewById(R.id.due);
        lastAppeared = (TextView) parentView.findViewById(R.id.lastAppeared);

        name.setText("Top Keys");
        total.setText(appearancePastDrawInfo.getTotalAppearedLongStr());
        avg.setText(appearancePastDrawInfo.getAverageLongStr(totalNumbers));
        due.setText(appearancePastDrawInfo.getDueLongStr(totalNumbers));
        lastAppeared.setText(appearancePastDrawInfo
                .getLastAppearedLongStr());

        if (appearancePastDrawInfo instanceof AppearancePastDrawInfo) {
            ((TextView) parentView.findViewById(R.id.longestGap))
                    .setText(appearancePastDrawInfo.getLongestGapLongStr());
        } else {
            parentView.findViewById(R.id.longestGap).setVisibility(View.GONE);
        }

        // A negative due value paints the status red; zero or a positive value paints it green.
        if (appearancePastDrawInfo.getDue(totalNumbers) < 0) {
            status.setBackgroundColor(getResources().getColor(R.color.red_light));
        } else {
            status.setBackgroundColor(getResources().getColor(R.color.green_light));
        }
    }

    /**
     * Delegates to ViewUtil with the listener's full number and date history, so both stat panels
     * measure against the same draws.
     */
    private void populatePastDrawInfoView(String name,
                                          View pastDrawInfoView, NextAppearanceStatGenerator.DetailedStat stat) {
        ViewUtil.populateDetailedPastDrawInfoView(
                this,
                name, pastDrawInfoView,
                stat,
                listener.getNumbers(),
                listener.getDates());
    }

    /**
     * Each insertion is checked one character at a time. If any character is neither a digit nor
     * '-', the whole inserted text is replaced by "", so pasting "12a" adds nothing; returning
     * null keeps the input as typed.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("-"))
                    return "";
            }
            return null;
        }

    };

    /**
     * KEY_NUMBER takes one key digit; KEY_SUM takes a key sum. The dialog is not cancelable, so
     * the back key does not close it.
     */
    private void enterKeyValueDialog(final int KEY_TYPE) {
        // The OK handler validates the text, filters tynicNumbers through KeysGenerator and
        // replaces the list adapter with the result.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        final EditText input = new EditText(this);
        input.setText("");
        input.setSingleLine();
        input.setMaxLines(1);
        if (KEY_TYPE == KeysGenerator.KEY_SUM)
            input.setFilters(new InputFilter[] { filter });
        alert.setView(input);
        alert.setCancelable(false);

        alert.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                ArrayList<String> values = null;
                // Blank or whitespace-only input shows "Please enter a number" instead of
                // filtering.
                if(!value.trim().isEmpty()){
                    if (KEY_TYPE == KeysGenerator.KEY_NUMBER) {
                        // A key number must be exactly one character and a digit, e.g. "7"; input
                        // such as "12" or "a" shows the 0-9 message and leaves the list unchanged.
                        if (value.length() > 1 || !Character.isDigit(value.charAt(0))) {
                            DialogUtility.showDialog(Tynic34SystemActivity.this,
                                    "Please enter a digit between 0-9");
                            return;
                        } else {
                            values = KeysGenerator.getKeyNumbers(tynicNumbers, value);
                        }
                    }

                    if (KEY_TYPE == KeysGenerator.KEY_SUM) {
                        values = KeysGenerator.getKeySums(tynicNumbers, value);
                    }
                    // The new adapter still gets the first draw number, as in afterItemSelected.
                    // The scroll view then jumps to the top so the filtered rows are visible from
                    // their start.
                    adapter = new RowAdapter(Tynic34SystemActivity.this, pickType, values,
                            listener.getNumbers().get(0));
                    listView.setAdapter(adapter);
                    ((ScrollView) findViewById(R.id.scroll))
                            .fullScroll(View.FOCUS_UP);
                    ((ScrollView) findViewById(R.id.scroll)).smoothScrollTo(0, 0);
                    dialog.dismiss();
                } else {
                    DialogUtility.showDialog(Tynic34SystemActivity.this,
                            "Please enter a number");
                    return;
                }




            }
        });
        alert.show();
    }
}
