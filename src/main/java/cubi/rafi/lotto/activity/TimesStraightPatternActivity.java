/*
 * Shows a time pattern or a straight pattern, chosen by the launching intent's "type" extra, built
 * from past-draw appearance records that the same intent carries. onCreate reads the data and then
 * takes one of two paths: it hides the count spinner and shows everything, or it fills the spinner
 * with one entry per appearance count up to the "count" extra. select keeps the records whose
 * totalAppeared equals the chosen count and feeds them to TimesStraightPatternGenerator. It then
 * fills both the list of per-category infos and the pattern text view. The pattern string is kept
 * in a field, and the full-text dialog reads it later.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.utils.generator.TimesStraightPatternGenerator;
import cubi.rafi.lottolib.entity.AppearancePastDrawInfo;
import cubi.rafi.lottolib.entity.NumberOrientaiton;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TimesStraightPatternActivity extends SherlockListActivity {

    /**
     * Handed to the list adapter on every refresh; it is -1 when the launching intent has no
     * "no_of_draws" extra.
     */
    private int noOfDraws;

    private TextView patternView;
    private Spinner timesCountSelector;
    private String pattern;
    private ArrayList<AppearancePastDrawInfo> appearancePastDrawInfos;
    /**
     * Upper bound of the count spinner; when it is 0 the spinner gets no entries.
     */
    private int maxAppearance;
    /**
     * Any value other than TIME_PATTERN, including the -1 default, produces the straight pattern.
     */
    private int patternType;
    public final static int TIME_PATTERN = 1;
    public final static int STRAIGHT_PATTERN = 2;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appearancePastDrawInfos = getIntent().getParcelableArrayListExtra("data");
        noOfDraws = getIntent().getIntExtra("no_of_draws", -1);
        patternType = getIntent().getIntExtra("type", -1);
        if (patternType == TIME_PATTERN) {
            setTitle("Time Pattern");
        } else {
            setTitle("Straight Pattern");
        }

        setContentView(R.layout.activity_times_straight_pattern);
        patternView = (TextView) findViewById(R.id.pattern);
        timesCountSelector = (Spinner) findViewById(R.id.timesCount);

        // With filtering off, the spinner is hidden and select uses the whole list whatever count
        // it gets; the return skips the spinner setup below.
        if (!filteringEnabled()) {
            timesCountSelector.setVisibility(View.GONE);
            select(0);
            return;
        }

        maxAppearance = getIntent().getIntExtra("count", 0);
        patternType = getIntent().getIntExtra("type", 0);

        // Decided by comparing the app's package name, so the same code shows letters in one build
        // and text in another.
        final boolean alphabet = getPackageName().equals("cubi.rafi.lottosuper");

        List<String> data = new ArrayList<String>();
        for (int i = 1; i <= maxAppearance; i++) {
            // With letters, i=1 gives 'A' (65) and i=3 gives 'C'; otherwise i=2 gives "2 time"
            // followed by whatever suffix Utils.getPrural returns for 2.
            data.add(alphabet ? String.valueOf((char) (65 - 1 + i)) : i + " time" + Utils.getPrural(i));
        }
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timesCountSelector.setAdapter(adp);

        timesCountSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0 while counts start at 1, so position 0 selects the
                // records that appeared once.
                int times = (position + 1);
                select(times);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows the records that appeared once before the user touches the spinner.
        select(1);
    }

    private void select(int times) {

        List<AppearancePastDrawInfo> selected = new ArrayList<AppearancePastDrawInfo>();
        // Only exact matches on totalAppeared are kept; a count with no matching records gives the
        // generator an empty list.
        if (filteringEnabled()) {
            for (AppearancePastDrawInfo info : appearancePastDrawInfos) {
                if (info.totalAppeared == times)
                    selected.add(info);
            }
        } else {
            // The unfiltered branch passes the activity's own list rather than a copy.
            selected = appearancePastDrawInfos;
        }

        TimesStraightPatternGenerator generator = new TimesStraightPatternGenerator(selected);
        // generate has to run before the getters below read pattern results from the generator.
        generator.generate();

        List<PastDrawInfo> infos = new ArrayList<PastDrawInfo>();
        if (patternType == TIME_PATTERN) {
            // times pattern
            for (NumberType type : NumberType.values()) {
                // One row per NumberType except Number; each row's number field is overwritten
                // with the type's name so the adapter shows it as the label.
                if (type == NumberType.Number)
                    continue;
                PastDrawInfo info = generator.getTimesPatternInfo(type);
                info.number = type.name();
                infos.add(info);
            }
            pattern = generator.getTimesPatternAsString();
        } else {
            // straight pattern
            for (NumberOrientaiton orientation : NumberOrientaiton.values()) {
                // Same scheme as the times branch: one row per orientation except None, labelled
                // with the orientation's name.
                if (orientation == NumberOrientaiton.None)
                    continue;
                PastDrawInfo info = generator.getStraightPatternInfo(orientation);
                info.number = orientation.name();
                infos.add(info);
            }
            pattern = generator.getStraightPatternAsString();
        }
        patternView.setText(pattern);

        setListAdapter(new PastDrawInfoAdapter(this, infos, noOfDraws));

        // The button is looked up again on every call because select runs on each spinner change,
        // and its click listener is reattached each time.
        Button morebetton = (Button) findViewById(R.id.more);

        // A pattern longer than 150 characters gets a More button that opens the full text in a
        // dialog; a shorter one hides the button.
        if (pattern.length() > 150) {
            morebetton.setVisibility(View.VISIBLE);
            morebetton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showFullPatternDialog();
                }
            });
        } else {
            morebetton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; go home
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPatternClick(View view) {
        showFullPatternDialog();
    }

    private void showFullPatternDialog() {
        // Shows the pattern text stored by the most recent select call.
        new AlertDialog.Builder(this).setTitle("Pattern").setMessage(pattern).setPositiveButton("OK", null).show();
    }

    /**
     * Always true here; an override that returns false switches both onCreate and select to the
     * unfiltered path.
     */
    protected boolean filteringEnabled() {
        return true;
    }
}
