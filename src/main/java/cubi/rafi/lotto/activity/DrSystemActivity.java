/*
 * Base screen for D.R. systems. Each draw range picked in the action bar runs afterItemSelected.
 * It asks the subclass for combos and shows straight and box next-appearance stats, the previous
 * draw, the combo rows, red numbers and a top-key stat block. Subclasses supply the heading, help
 * text, getDrCombos and the callable NextAppearanceStatGenerator uses, so one combo rule drives
 * both the list and the stats. The key and sum dialogs filter the stored doubleCombos and replace
 * the list adapter, so they rely on afterItemSelected having run first.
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

public abstract class DrSystemActivity extends SherlockActivity
        implements ActionBarNavigationListener.NavigationListenerCallback {
    private View straightStatView;
    private View boxStatView;
    private View rowKeyView;
    private View redStatView;
    private TextView headingView;
    private NonScrollableListView listView;
    /**
     * Read from the intent. It is passed to every generator and decides between three and four
     * position labels.
     */
    private PickType pickType;
    private TextView previousDrawDate;
    private TextView previousDrawNumber;
    /**
     * Holds the numbers and dates for the chosen range; index 0 is treated as the latest draw.
     */
    private ActionBarNavigationListener listener;
    /**
     * Combos from the latest afterItemSelected. The key and sum dialogs filter this list rather
     * than recomputing it.
     */
    private ArrayList<String> doubleCombos;
    private View topkeysView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.activity_dr_system);
        topkeysView = findViewById(R.id.topkeysView);
        rowKeyView = findViewById(R.id.row_key);
        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView = findViewById(R.id.redBox);
        headingView = (TextView) findViewById(R.id.heading);
        listView = (NonScrollableListView) findViewById(android.R.id.list);
        headingView.setText(getHeading());
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        final NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        listener.setUpActionBar(getSupportActionBar(), numberDateHolder);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tapping the key label hides it, then a Runnable posted 50 ms later restores it and opens
        // the KEY_NUMBER dialog, giving a short blink.
        final TextView keyItem = (TextView) rowKeyView.findViewById(R.id.number);
        keyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arrowButton) {
                keyItem.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyItem.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_NUMBER);
                    }
                }, 50);
            }
        });
        // Same blink-then-dialog sequence, but the dialog is opened for KEY_SUM.
        final TextView sumItem = (TextView) rowKeyView.findViewById(R.id.sum);
        sumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arrowButton) {
                sumItem.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        sumItem.setVisibility(View.VISIBLE);
                        enterKeyValueDialog(KeysGenerator.KEY_SUM);

                    }
                }, 50);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getSupportMenuInflater().inflate(R.menu.dr_system, menu);
        // A subclass returning null help text hides the help item. The help branch below would
        // otherwise concatenate "null".
        if (getHelpString() == null) {
            menu.findItem(R.id.help).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.help) {
            // Subclass help is followed by the shared top-key help text.
            String helpString = getHelpString() + getString(R.string.helptopkeykey);
            new HelpDialog(this, helpString).show();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            // Copies the current adapter's system numbers one per line. After a key or sum filter
            // these are the filtered rows.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString((adapter.getSystemNumbers()), "\n"));
            return true;

        } else if (item.getItemId() == R.id.red_copy) {
            // Same as copy, but for the adapter's red numbers.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterItemSelected(final int noOfDraws) {
        // Recomputed on every range change, which also drops any key or sum filter applied
        // earlier.
        doubleCombos = getDrCombos(listener.getNumbers(), pickType);

        // Straight and box stats use the same subclass callable and window and differ only in the
        // boolean flag.
        final NextAppearanceStatGenerator.DetailedStat pastDrawInfo = getStraightPastDrawInfo(listener.getNumbers(),
                pickType);
        populatePastDrawInfoView("Straight", straightStatView, pastDrawInfo);
        final NextAppearanceStatGenerator.DetailedStat boxPastDrawInfo = getBoxPastDrawInfo(listener.getNumbers(),
                pickType);
        populatePastDrawInfoView("Box", boxStatView, boxPastDrawInfo);

        // Index 0 is shown as the previous draw and is given to RowAdapter; an empty number list
        // would throw here.
        final String latestNumber = listener.getNumbers().get(0);
        final String latestDate = listener.getDates().get(0);
        previousDrawNumber.setText(latestNumber);
        previousDrawDate.setText(latestDate);
        adapter = new RowAdapter(this, pickType, doubleCombos, latestNumber);
        listView.setAdapter(adapter);
        new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView)
                .SetUpRedbox();

        // Same window as the subclasses' getDrCombos; requires at least Limit.skip.getNoOfDays()
        // numbers or subList throws.
        final List<String> NUmbers2 = listener.getNumbers().subList(0, Limit.skip.getNoOfDays());
        final MostProbableNumberGenerator obj = new MostProbableNumberGenerator(NUmbers2, pickType);
        // generate(0) is spaced out by Utils.insertIn into number1. The labels below show three
        // positions for pick3 and four otherwise.
        final String topKey1 = obj.generate(0);
        ((TextView) findViewById(R.id.number1)).setText(Utils.insertIn(topKey1, "  "));
        String position1 = pickType == PickType.pick3 ? " 1. 2. 3." : " 1. 2. 3. 4.";
        ((TextView) findViewById(R.id.positions1)).setText(position1);
        ((TextView) findViewById(R.id.title)).setText("Top Key #s");
        // For the heading "Paid 4 Life" (case ignored), number1 is overwritten with generate(1),
        // and the top-key block uses index 1 of the past-draw generator instead of 0.
        if (getHeading().equalsIgnoreCase("Paid 4 Life")) {
            final String topKey2 = obj.generate(1);
            ((TextView) findViewById(R.id.number1)).setText(Utils.insertIn(topKey2, "  "));
        }
        if (getHeading().equalsIgnoreCase("Paid 4 Life")) {
            getTopKey3digitDouble(topkeysView, listener.getNumbers(), pickType);
        } else {
            getTopKey3digitSingle(topkeysView, listener.getNumbers(), pickType);
        }
    }

    /**
     * Runs over the full history with the skip window. For pick3 it shows the entry at index 2,
     * which needs at least three entries; other types show index 3, which needs four. Shorter
     * results hide the block.
     */
    private void getTopKey3digitSingle(View topkeysView2, ArrayList<String> numbers, PickType pickType) {
        final MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoGenerator = new MostProbableNumberPastDrawInfoGenerator(
                numbers, Limit.skip.getNoOfDays(), pickType);
        if (pickType == PickType.pick3) {
            if (mostProbableNumberPastDrawInfoGenerator.generate(0).size() >= 3) {
                setView(topkeysView2, mostProbableNumberPastDrawInfoGenerator.generate(0).get(2), numbers.size());
            } else {
                topkeysView2.setVisibility(View.GONE);
            }
        } else {
            if (mostProbableNumberPastDrawInfoGenerator.generate(0).size() >= 4) {
                setView(topkeysView2, mostProbableNumberPastDrawInfoGenerator.generate(0).get(3), numbers.size());
            } else {
                topkeysView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors getTopKey3digitSingle but reads generate(1).
     */
    private void getTopKey3digitDouble(View topkeysView2, ArrayList<String> numbers, PickType pickType) {
        final MostProbableNumberPastDrawInfoGenerator mostProbableNumberPastDrawInfoGenerator = new MostProbableNumberPastDrawInfoGenerator(
                numbers, Limit.skip.getNoOfDays(), pickType);
        if (pickType == PickType.pick3) {
            if (mostProbableNumberPastDrawInfoGenerator.generate(1).size() >= 3) {
                setView(topkeysView2, mostProbableNumberPastDrawInfoGenerator.generate(1).get(2), numbers.size());
            } else {
                topkeysView2.setVisibility(View.GONE);
            }
        } else {
            if (mostProbableNumberPastDrawInfoGenerator.generate(1).size() >= 4) {
                setView(topkeysView2, mostProbableNumberPastDrawInfoGenerator.generate(1).get(3), numbers.size());
            } else {
                topkeysView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * noofdraws is the full history size, and the average and due strings are computed against it.
     */
    private void setView(View view, final AppearancePastDrawInfo appearancePastDrawInfo, int noofdraws) {

        final TextView segment = (TextView) view.findViewById(R.id.status);
        final TextView value = (TextView) view.findViewById(R.id.name);
        final TextView total = (TextView) view.findViewById(R.id.total);
        final TextView average = (TextView) view.findViewById(R.id.average);
        final TextView due = (TextView) view.findViewById(R.id.due);
        final TextView lastAppeared = (TextView) view.findViewById(R.id.lastAppeared);
        value.setText("Top Keys");
        total.setText(appearancePastDrawInfo.getTotalAppearedLongStr());
        average.setText(appearancePastDrawInfo.getAverageLongStr(noofdraws));
        due.setText(appearancePastDrawInfo.getDueLongStr(noofdraws));
        lastAppeared.setText(appearancePastDrawInfo.getLastAppearedLongStr());
        if (appearancePastDrawInfo instanceof AppearancePastDrawInfo) {
            ((TextView) view.findViewById(R.id.longestGap))
                    .setText(((AppearancePastDrawInfo) appearancePastDrawInfo).getLongestGapLongStr());
        } else {
            view.findViewById(R.id.longestGap).setVisibility(View.GONE);
        }
        // A negative due value paints the status segment red; zero or positive paints it green.
        if (appearancePastDrawInfo.getDue(noofdraws) < 0) {
            segment.setBackgroundColor(getResources().getColor(R.color.red_light));
        } else {
            segment.setBackgroundColor(getResources().getColor(R.color.green_light));
        }
    }

    protected abstract String getHeading();

    protected abstract String getHelpString();

    protected abstract ArrayList<String> getDrCombos(List<String> NUmbers, PickType pickType);

    protected abstract NextAppearanceStatGenerator.NextAppearanceStatCallable getNextAppearanceStateCallable();

    protected NextAppearanceStatGenerator.DetailedStat getStraightPastDrawInfo(final List<String> NUmbers,
            PickType pickType2) {
        return new NextAppearanceStatGenerator().getNextAppearanceStats(NUmbers, Limit.skip.getNoOfDays(),
                pickType2, false, getNextAppearanceStateCallable());
    }

    protected NextAppearanceStatGenerator.DetailedStat getBoxPastDrawInfo(final List<String> NUmbers,
            PickType pickType2) {
        return new NextAppearanceStatGenerator().getNextAppearanceStats(NUmbers, Limit.skip.getNoOfDays(),
                pickType2, true, getNextAppearanceStateCallable());
    }

    /**
     * Stays null until the first afterItemSelected; the copy menu items and the dialog both
     * replace or read it.
     */
    RowAdapter adapter = null;

    private void populatePastDrawInfoView(final String heading, final View view,
            final NextAppearanceStatGenerator.DetailedStat pastDrawInfo) {
        // Always passes the full numbers and dates from the listener, not the skip window.
        ViewUtil.populateDetailedPastDrawInfoView(this, heading, view, pastDrawInfo, listener.getNumbers(),
                listener.getDates());
    }

    /**
     * Rejects the whole inserted chunk by returning "" if any character is neither a digit nor
     * '-'. Returning null keeps the input as typed. For example, "-12" is accepted and "1a" is
     * dropped entirely.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("-")) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * KEY_NUMBER filters doubleCombos by a key digit and KEY_SUM by a key sum. The dialog
     * cannot be cancelled, so OK is the only way out.
     */
    private void enterKeyValueDialog(final int KEY_TYPE) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setText("");
        input.setSingleLine();
        input.setMaxLines(1);
        // Only the sum dialog gets the character filter.
        if (KEY_TYPE == KeysGenerator.KEY_SUM) {
            input.setFilters(new InputFilter[] { filter });
        }
        alert.setView(input);
        alert.setCancelable(false);
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int whichButton) {
                final String enteredValue = input.getText().toString();
                // Blank or whitespace-only input shows a message and applies no filter.
                if (!enteredValue.trim().isEmpty()) {
                    ArrayList<String> keyItemDrNumbers = null;
                    if (KEY_TYPE == KeysGenerator.KEY_NUMBER) {
                        // Length and digit are checked here. Type 1 input has no character filter.
                        if (enteredValue.length() > 1 || enteredValue.charAt(0) < '0' || enteredValue.charAt(0) > '9') {
                            DialogUtility.showDialog(DrSystemActivity.this, "Please enter a digit between 0-9");
                            return;
                        }
                        // The single digit is passed as a one-character string to filter
                        // doubleCombos.
                        keyItemDrNumbers = KeysGenerator.getKeyNumbers(doubleCombos, enteredValue);
                    }

                    ArrayList<String> keySumDrNumbers = null;
                    if (KEY_TYPE == KeysGenerator.KEY_SUM) {
                        // The sum string goes through as typed and may contain '-'.
                        keySumDrNumbers = KeysGenerator.getKeySums(doubleCombos, enteredValue);
                    }

                    // The list matching KEY_TYPE replaces the shown rows until the next
                    // afterItemSelected rebuilds them from doubleCombos.
                    adapter = new RowAdapter(DrSystemActivity.this, pickType,
                            KEY_TYPE == KeysGenerator.KEY_NUMBER ? keyItemDrNumbers : keySumDrNumbers, listener.getNumbers().get(0));
                    listView.setAdapter(adapter);

                    ((ScrollView) findViewById(R.id.scroll)).fullScroll(ScrollView.FOCUS_UP);
                    ((ScrollView) findViewById(R.id.scroll)).smoothScrollTo(0, 0);
                    dialog.dismiss();
                } else {
                    DialogUtility.showDialog(DrSystemActivity.this, "Please enter a number");
                }
            }
        });
        alert.show();
    }

}
