/*
 * Takes digit sequences, one per line, typed or pasted into the input field. For each line it
 * appends that line's permutations to an output view, which grows with each click until Clear
 * empties it. Menu items copy the output, paste into the input and show help.
 */
package cubi.rafi.lotto.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.generator.PermutationGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.Set;

public class PermutationActivity extends SherlockActivity {

  private EditText sequenceField;
  private TextView permutationsField;
  private Button generate;
  private Button clear;
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_permutation);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Kept for the anonymous click listeners, where "this" is the listener rather than the
    // activity.
    context = this;
    
    clear = (Button) findViewById(R.id.clear);
    generate = (Button) findViewById(R.id.generate);
    sequenceField = (EditText) findViewById(R.id.sequence);
    permutationsField = (TextView) findViewById(R.id.permutations);

    generate.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        String sequence = sequenceField.getText().toString();
        // Input that is empty or only whitespace shows a message and does nothing else.
        if (sequence.trim().isEmpty()) {
          Toast.makeText(context, "Please enter at least 3 digits in a line.", Toast.LENGTH_LONG).show();
          return;
        }
        String lines[] = sequence.split("\n");
        for (int i = 0; i < lines.length; i++) {
          // Skips lines with fewer than three characters after trimming, such as "12" or " 7 ",
          // without any message.
          if (lines[i].trim().length() < 3) {
            continue;
          }
          PermutationGenerator gen = new PermutationGenerator(
              MillsNumberRankParserOld.parseNumber(lines[i]));
          // As a Set, it holds each distinct permutation only once.
          Set<String> permutations = gen.generate();
          String formattedStr = "";
          for (String s : permutations) {
            formattedStr += s + "\n";
          }
          // Appends rather than replaces, with a blank line between groups, so results from
          // earlier lines and clicks stay.
          permutationsField.append(formattedStr + "\n\n");
          // Clearing the input here does not change the lines already split, but happens only if
          // at least one line was long enough; otherwise the input is kept.
          sequenceField.setText("");
        }
      }
    });
    
    clear.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // Empties only the output; the input field keeps its text.
        permutationsField.setText("");
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.permutation_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.copy) {
      // Copies the whole output, every group included.
      CopyPasteUtil.copy(context, permutationsField);
      return true;
    } else if (item.getItemId() == R.id.paste) {
      CopyPasteUtil.paste(context, sequenceField);
      return true;
    } else if (item.getItemId() == R.id.help) {
      new HelpDialog(this, getString(R.string.helpPermutation)).show();
      return true;
    }
    return false;
  }

}
