/*
 * Reorders numbers that are typed or pasted into an EditText. StringUtils.toList parses the text,
 * and the list is sorted in place, low to high or high to low depending on which handler runs. The
 * result is shown in a dialog, one number per line, with a total count and a Copy button. The two
 * public handlers take a View, which fits layout onClick wiring.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.List;

public class StraightConnectionActivity extends SherlockActivity {

    private EditText inputField;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_straight_connection);
        inputField = (EditText) findViewById(R.id.numbers);
    }

    public void onLowToHighClick(View v) {
        List<String> numbers = StringUtils.toList(inputField.getText().toString());
        // Sorts the parsed list in place before it is shown.
        StringUtils.sortStringList(numbers);
        showDialog(numbers);
    }

    public void onHighToLowClick(View v) {
        List<String> numbers = StringUtils.toList(inputField.getText().toString());
        // Same as the low-to-high handler except for the sort direction.
        StringUtils.sortStringListReverse(numbers);
        showDialog(numbers);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.paste, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.paste) {
            // Pastes clipboard text into the input field; nothing is sorted until a button is
            // pressed.
            CopyPasteUtil.paste(this, inputField);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog(List<String> numbers) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Built once and kept final so the Copy button copies exactly the text shown.
        final String result = StringUtils.getCollectionAsString(numbers, "\n");
        // For three parsed numbers the message is those three lines, a blank line, then "Total =
        // 3".
        dialog.setTitle("Result")
                .setMessage(result + "\n\nTotal = " + numbers.size())
                .setPositiveButton("Copy", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the application context because the listener runs after the dialog
                        // is shown, not inside the activity's own call.
                        CopyPasteUtil.copy(getApplicationContext(), result);

                    }
                }).show();
    }


}
