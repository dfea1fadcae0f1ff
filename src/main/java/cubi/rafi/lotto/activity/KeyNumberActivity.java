/*
 * Filters a list of numbers by keys and shows the matches in a dialog. The Go menu item calls
 * onGoClick, which parses keys from the keys field with MillsNumberRankParserOld. It splits the
 * numbers field into lines and passes both to KeyNumber. The dialog title gives the match count,
 * Copy copies the matches as newline-separated text, and Flip reverses the shared result and
 * redraws the message. The other menu items paste into the numbers field or open help.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.KeyNumber;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.StringUtils;
import cubi.rafi.lottolib.utils.Utils;

import java.util.Collection;

public class KeyNumberActivity extends SherlockActivity {

    private EditText keysField;
    private EditText numbersField;
    /**
     * Held as a field so the show listener can reach its button and message; each Go press
     * replaces it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_number);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        keysField = (EditText) findViewById(R.id.keys);
        numbersField = (EditText) findViewById(R.id.numbers);
    }

    public void onGoClick() {
        String keysText = keysField.getText().toString();
        MillsNumberRankParserOld parser = new MillsNumberRankParserOld();
        final int[] keys = parser.getBalls(keysText);

        String numbersText = numbersField.getText().toString();
        // One number per line. An empty field splits into a single empty string, so numbers.length
        // is 1, not 0, and the trim check below catches that case.
        String[] numbers = numbersText.split("\n");
        // Keys are checked before numbers, so when both fields are empty only the missing-keys
        // message is shown.
        if (keys.length == 0) {
            Toast.makeText(this, "Please enter one or more keys", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (numbers.length == 0 || numbersText.trim().length() == 0) {
            Toast.makeText(this, "Please enter one or more numbers", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // result is final so that the Copy and Flip listeners both read the same collection at
        // click time.
        final Collection<String> result = (new KeyNumber(numbers, keys)).getNumbers();

        dialog = new AlertDialog.Builder(this).setTitle(result.size() + " Matching Numbers")
                .setMessage(StringUtils.getCollectionAsString(result, "\n"))
                .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CopyPasteUtil.copy(KeyNumberActivity.this.getBaseContext(), StringUtils.getCollectionAsString(result, "\n"));
                    }

                })
                .setNegativeButton("Flip", null)
                .setInverseBackgroundForced(true)
                .create();


        // The negative button exists only once the dialog is shown, so its listener is set here.
        // Replacing the button's View.OnClickListener skips the dialog's default dismiss, so Flip
        // can be pressed repeatedly while the dialog stays open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The message is rebuilt from the shared collection after reverseList, not
                        // from a saved string.
                        Utils.reverseList(result);
                        dialog.setMessage(StringUtils.getCollectionAsString(result, "\n"));
                    }
                });
            }
        });

        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.key_number, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.go) {
            onGoClick();
            return true;
        }

        if (item.getItemId() == R.id.paste) {
            CopyPasteUtil.paste(this, numbersField);
            return true;
        }

        if (item.getItemId() == R.id.help) {
            (new HelpDialog(this, getString(R.string.helpKeyNumber))).show();
            return true;
        }
        return false;
    }
}
