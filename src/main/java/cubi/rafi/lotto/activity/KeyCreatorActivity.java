/*
 * Generates keys from a typed sequence and shows them one per line. Each pick button calls
 * loadResult with its pick type. loadResult reads the sequence field and asks KeyCreator for
 * single, double or triple keys, according to the checked radio button. It then fills the result
 * view, clears the input, echoes the sequence and shows the total. The menu copies the result
 * view, pastes into the sequence field or opens a help dialog.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.KeyCreator;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.Set;

public class KeyCreatorActivity extends SherlockActivity {

    private Button pick3Button;
    private Button pick4Button;
    private EditText sequenceField;
    private TextView combinationsField;
    private TextView seqeunceView;
    private TextView countView;
    private RadioGroup keyTypeGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_creator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pick3Button = (Button) findViewById(R.id.pick3);
        pick4Button = (Button) findViewById(R.id.pick4);
        sequenceField = (EditText) findViewById(R.id.sequence);
        combinationsField = (TextView) findViewById(R.id.combinations);
        seqeunceView = (TextView) findViewById(R.id.sequenceView);
        countView = (TextView) findViewById(R.id.count);

        keyTypeGroup = (RadioGroup) findViewById(R.id.keyType);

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
     * One of singleKey, doubleKey or trippleKey must be checked; otherwise keys is still null when
     * the loop below iterates it.
     */
    void loadResult(PickType pickType) {

        String sequence = sequenceField.getText().toString();


        KeyCreator keyCreator = new KeyCreator(sequence, pickType);
        Set<String> keys = null;

        if (keyTypeGroup.getCheckedRadioButtonId() == R.id.singleKey) {
            keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.SINGLE);
        } else if (keyTypeGroup.getCheckedRadioButtonId() == R.id.doubleKey) {
            keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.DOUBLE);
        } else if (keyTypeGroup.getCheckedRadioButtonId() == R.id.trippleKey) {
            keys = keyCreator.generateKeys(KeyCreator.KeyCreatorType.TRIPLE);
        }

        // Keys come from a Set, so duplicates are already merged and lines follow the set's
        // iteration order; every line, including the last, ends in a newline.
        String combinations = "";
        for (String key : keys) {
            combinations += key + "\n";
        }
        combinationsField.setText(combinations);
        // The sequence was read before this clear and stays visible in sequenceView; the total
        // below counts the set's entries.
        sequenceField.setText("");
        seqeunceView.setText(sequence);

        countView.setText("Total = " + String.valueOf(keys.size()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.combination_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }
        // Copy reads combinationsField, while paste writes into sequenceField.
        if (item.getItemId() == R.id.copy) {
            CopyPasteUtil.copy(this, combinationsField);
            return true;
        }

        if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(this, sequenceField);
            return true;
        }

        if (item.getItemId() == R.id.help) {
            (new HelpDialog(this, getString(R.string.helpKeyCreator))).show();
            return true;
        }
        return false;
    }
}
