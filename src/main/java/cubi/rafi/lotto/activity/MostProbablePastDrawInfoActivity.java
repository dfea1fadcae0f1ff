/*
 * Shows past-draw information for a set of numbers in two lists, one labelled single and one
 * labelled double. The numbers, pick type and step come from intent extras. They configure one
 * MostProbableNumberPastDrawInfoGenerator, which is asked for data with arguments 0 and 1. Each
 * adapter also receives the count of input numbers.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.PastDrawInfoAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MostProbableNumberPastDrawInfoGenerator;

import java.util.List;

public class MostProbablePastDrawInfoActivity extends SherlockActivity {

    private ListView singlePastDrawInfoList;
    private ListView doublePastDrawInfoList;

    private PastDrawInfoAdapter singlePastDrawInfoAdapter;
    private PastDrawInfoAdapter doublePastDrawInfoAdapter;

    private List<String> numbers;
    private PickType pickType;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most_probable_past_draw_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        singlePastDrawInfoList = (ListView) findViewById(R.id.singlePastDrawInfo);
        doublePastDrawInfoList = (ListView) findViewById(R.id.doublePastDrawInfo);

        // A "numbers" extra is required: numbers.size() is read below when building both adapters.
        numbers = getIntent().getStringArrayListExtra("numbers");
        pickType = (PickType) getIntent().getSerializableExtra("pickType");
        // A missing step extra defaults to 0.
        step = getIntent().getIntExtra("step", 0);

        MostProbableNumberPastDrawInfoGenerator generator = new MostProbableNumberPastDrawInfoGenerator(numbers,step,pickType);

        // The same generator serves both lists; argument 0 feeds the single list and 1 the double
        // list.
        singlePastDrawInfoAdapter = new PastDrawInfoAdapter(this, generator.generate(0), numbers.size());
        doublePastDrawInfoAdapter = new PastDrawInfoAdapter(this, generator.generate(1), numbers.size());
        singlePastDrawInfoList.setAdapter(singlePastDrawInfoAdapter);
        doublePastDrawInfoList.setAdapter(doublePastDrawInfoAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.most_probable_past_draw_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
