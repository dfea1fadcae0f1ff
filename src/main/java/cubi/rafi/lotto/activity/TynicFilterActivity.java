/*
 * Shows a filtered Tynic list on the Tynic 3/4 system layout, with that screen's statistics, key
 * and red panels hidden and a heading shown. When the action bar navigation calls
 * afterItemSelected, it generates tynic numbers from the skip window of draws and keeps only those
 * found in a fixed text of three-digit numbers. The kept numbers are listed through a plain
 * ArrayAdapter, and the copy menu item copies them.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.TynicNumberGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;

import java.util.ArrayList;

public class TynicFilterActivity extends SherlockActivity implements
        ActionBarNavigationListener.NavigationListenerCallback {

    private TextView heading;
    private PickType pickType;

    private NonScrollableListView listView;
    private TextView previousDrawNumber;
    private TextView previousDrawDate;
    private View straightStatView;
    private View boxStatView;
    private View redStatView;
    private View rowKeyView;
    private View topkeysView;

    private ActionBarNavigationListener listener;
    /**
     * Null until afterItemSelected first runs; it is rebuilt from scratch on each selection.
     */
    ArrayList<String> filtered_tynic_numbers;
    private ArrayList<String> tynicNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tynic34_system);
        topkeysView = findViewById(R.id.topkeysView);
        rowKeyView = findViewById(R.id.row_key);
        straightStatView = findViewById(R.id.statStraight);
        boxStatView = findViewById(R.id.statBox);
        redStatView = findViewById(R.id.redBox);
        listView = (NonScrollableListView) findViewById(android.R.id.list);
        // These panels are filled only on the Tynic 3/4 screen; here only the list, the heading
        // and the previous-draw fields stay visible.
        topkeysView.setVisibility(View.GONE);
        rowKeyView.setVisibility(View.GONE);
        straightStatView.setVisibility(View.GONE);
        boxStatView.setVisibility(View.GONE);
        redStatView.setVisibility(View.GONE);
        heading = (TextView) findViewById(R.id.heading);
        previousDrawNumber = (TextView) findViewById(R.id.previousDrawNumber);
        previousDrawDate = (TextView) findViewById(R.id.previousDrawDate);

        heading.setText(getString(R.string.activity_tynic_filter_system));
        NumberDateHolder numberDateHolder = new NumberDateHolder(getIntent()
                .getExtras());
        listener = new ActionBarNavigationListener(numberDateHolder, this);
        listener.setUpActionBar(getSupportActionBar(), numberDateHolder);
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.tynic34_system, menu);
        // Hiding help and red copy leaves copy as the only list action next to home.
        menu.findItem(R.id.help).setVisible(false);
        menu.findItem(R.id.red_copy).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.copy) {
            // Appends a newline after each kept number, so the copied text ends with one; when
            // nothing was kept it copies "".
            String string = "";
            for (int i = 0; i < filtered_tynic_numbers.size(); i++) {
                string += filtered_tynic_numbers.get(i) + "\n";
            }
            CopyPasteUtil.copy(this, string);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void afterItemSelected(int position) {

        // The history must hold at least Limit.skip.getNoOfDays() draws, or subList throws
        // IndexOutOfBoundsException.
        TynicNumberGenerator generator = new TynicNumberGenerator(listener
                .getNumbers().subList(0, Limit.skip.getNoOfDays()),
                pickType);
        filtered_tynic_numbers = new ArrayList<String>();
        tynicNumbers = generator.generateTynicNumbers();
        for (int i = 0; i < tynicNumbers.size(); i++) {
            String Filtered_numbers = "015, 016, 017,  018,  019,  025,  027,  029,  035, 036,  037,  038, 039, 045, 047,  049,  056,  057,  058, 059,  067, 069, 078, 079, 089, 125, 126, 127, 128, 129, 136, 138, 145, 146, 147, 148, 149, 156, 158, 167, 168, 169,  178,  189, 235, 236, 237, 238, 239, 245, 247, 249, 256, 257, 258, 259, 267, 269, 278, 279, 289, 345, 346, 347, 348, 349, 356, 358, 367, 368, 369, 378,  389, 456, 457, 458, 459, 467, 469,  478, 479, 489,";
            // contains() does a substring search over the whole text, so a number is kept when its
            // characters appear anywhere in it; for example "015" is kept because the text begins
            // with it.
            if (Filtered_numbers.contains(tynicNumbers.get(i))) {
                filtered_tynic_numbers.add(tynicNumbers.get(i));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.list_item_simple_center, filtered_tynic_numbers);
        listView.setAdapter(adapter);
        // The first draw number and date fill the previous-draw fields, as on the Tynic 3/4
        // screen.
        String drawNumber = listener
                .getNumbers().get(0);
        String date = listener
                .getDates().get(0);
        previousDrawNumber.setText(drawNumber);
        previousDrawDate.setText(date);

    }

}
