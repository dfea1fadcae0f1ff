/*
 * Sets up a screen from intent extras: the pick type, and a NumberDateHolder handed to
 * ActionBarNavigationListener, which configures the action bar and calls afterItemSelected. On
 * each selection, the first number and date from the listener are shown as the previous draw.
 * System numbers are then generated for a RowAdapter, and the straight, box and red stat views are
 * filled by their generators. Subclasses supply the heading and the help text, and a null help
 * text hides the help item. straight4life and adapter stay null until the first selection.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.RowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.Straight4LifeGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

public abstract class Straight4LifeBaseActivity extends SherlockActivity implements ActionBarNavigationListener.NavigationListenerCallback {

    private ActionBarNavigationListener listener;

    private PickType pickType;

    private ArrayList<String> straight4life;

    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    private NonScrollableListView listView;
    private View boxStatView;
    private View straightStatView;
    private View redStatView;
    private TextView headingView;

    /**
     * Null until afterItemSelected runs; the red-copy menu item reads its red numbers.
     */
    RowAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_4_life_system);

        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView = findViewById(R.id.redBox);
        headingView = (TextView) findViewById(R.id.heading);
        listView = (NonScrollableListView) findViewById(android.R.id.list);

        headingView.setText(getHeading());

        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

        // Read before the navigation listener is created, so pickType is set by the time
        // afterItemSelected can run.
        pickType = (PickType) getIntent().getSerializableExtra("pickType");


        NumberDateHolder data = new NumberDateHolder(getIntent().getExtras());
        listener = new ActionBarNavigationListener(data, this);
        listener.setUpActionBar(getSupportActionBar(), data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.goldmine_system, menu);
        // A null help string hides the help item instead of opening an empty dialog.
        if (getHelpString() == null) {
            menu.findItem(R.id.help).setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.help) {
            // Show dialog which states how the numbers are generated.
            String help = getHelpString();
            new HelpDialog(this, help).show();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            // Copies the generated system numbers one per line.
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(straight4life, "\n"));
            return true;
        }
        if (item.getItemId() == R.id.red_copy) {
            CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterItemSelected(int position) {

        // Element 0 of the listener's lists is shown as the previous draw and passed to the
        // generator and the adapter as the reference number.
        String number = listener.getNumbers().get(0);
        String date = listener.getDates().get(0);

        previousDrawNumber.setText(number);
        previousDrawDate.setText(date);

        straight4life = Straight4LifeGenerator.generateSystemNumbers(listener.getNumbers(), pickType, number);
        // Adds a placeholder row so the list is never empty; the copy action then copies "No
        // draws." as well.
        if (straight4life.size() == 0) {
            straight4life.add("No draws.");
        }

        // A new adapter is built on every selection, so the red numbers copied later always match
        // the current data.
        adapter = new RowAdapter(this, pickType, straight4life, number);
        listView.setAdapter(adapter);

        // Straight and box stats are each built by their own generator into their own view with
        // the same numbers and dates.
        new Straight4LifeGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView, false, 2).setUpStraight4LifeStat();

        new Straight4LifeGenerator(this, "Box", listener.getNumbers(), listener.getDates(), pickType, boxStatView, false, 2).setUpStraight4LifeStat();
        // The box stat view is filled but then hidden.
        boxStatView.setVisibility(View.GONE);

        new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView).SetUpRedbox();

    }

    ;


    protected abstract String getHeading();

    /**
     * Returning null hides the help menu item.
     */
    protected abstract String getHelpString();

}
