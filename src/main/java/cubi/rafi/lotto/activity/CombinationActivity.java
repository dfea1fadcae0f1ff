package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsCombinationGenerator;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.Set;

/**
 * Lists every pick 3 or pick 4 box combination of the typed digits.
 */
public class CombinationActivity extends SherlockActivity {

    private Button pick3Button;
    private Button pick4Button;
    private EditText sequenceField;
    private TextView combinationsField;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pick3Button = (Button) findViewById(R.id.pick3);
        pick4Button = (Button) findViewById(R.id.pick4);
        sequenceField = (EditText) findViewById(R.id.sequence);
        combinationsField = (TextView) findViewById(R.id.combinations);
        countView = (TextView) findViewById(R.id.count);

        pick3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadResult(PickType.pick3);
            }
        });
        pick4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadResult(PickType.pick4);
            }
        });
    }

    /**
     * Non-digits in the input are skipped. Combinations with the same digits are listed once.
     */
    void loadResult(PickType pickType) {
        String sequence = sequenceField.getText().toString();

        Set<BoxDrawNumber> combinations = new MillsCombinationGenerator<BoxDrawNumber>(sequence, pickType, false,
                new MillsBoxDrawNumberFactory()).getCombinations();

        String text = "";
        for (BoxDrawNumber combination : combinations) {
            text += combination + "\n";
        }
        combinationsField.setText(text);
        countView.setText("Total = " + String.valueOf(combinations.size()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.combination_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.copy) {
            CopyPasteUtil.copy(this, combinationsField);
            return true;
        }
        if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(this, sequenceField);
            return true;
        }
        if (item.getItemId() == R.id.help) {
            (new HelpDialog(this, getString(R.string.helpCombination))).show();
            return true;
        }
        return false;
    }
}
