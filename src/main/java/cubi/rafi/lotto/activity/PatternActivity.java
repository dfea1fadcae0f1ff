/*
 * Shows one saved pattern strategy, named by the "id" extra, built against the first entry of the
 * "numbers" extra, which is labelled as the last draw result. The tracker button loads that
 * strategy's patterns from PatternDB and passes them on together with this screen's extras. Delete
 * asks for confirmation, removes the strategy from PatternDB and closes the screen.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.tracker.PatternTrackerResultActivity;
import cubi.rafi.lotto.adapter.PatternAdapter;
import cubi.rafi.lotto.database.PatternDB;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;

public class PatternActivity extends SherlockListActivity {
  
  protected PickType pickType;
  private PatternAdapter adapter;
  private String patternName;
  private ArrayList<String> numbers;
  private int patternStrategyId;
  private Context context;
  private TextView lastNumberView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    pickType = (PickType) getIntent().getSerializableExtra("pickType");
    // Falls back to 0 when the intent carries no "id".
    patternStrategyId = getIntent().getIntExtra("id", 0);
    numbers = getIntent().getStringArrayListExtra("numbers");
    patternName = getIntent().getStringExtra("name");
    setTitle(patternName);
    
    setContentView(R.layout.activity_pattern);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Needs a non-empty numbers list; the first entry is both given to the adapter and shown as
    // the last draw.
    adapter = new PatternAdapter(this, patternStrategyId, pickType, numbers.get(0));
    setListAdapter(adapter);
    
    lastNumberView = (TextView) findViewById(R.id.lastNumber);
    lastNumberView.setText("Last Draw Result = " + numbers.get(0));
    // Stored so the anonymous dialog listener can reach the activity, since "this" inside it is
    // the listener.
    context = this;
  }
  
  public void onTrackerClick(View v) {
    ArrayList<String> patterns = new PatternDB(this).getPatterns(patternStrategyId);
    
    Intent resultIntent = new Intent(this, PatternTrackerResultActivity.class);
    resultIntent.putExtra("data", patterns.toArray(new String[patterns.size()]));
    
    // Copies every extra of this screen's intent, such as pickType, numbers and id. "name" is set
    // after this so that "Pattern" overrides the name that was copied.
    resultIntent.putExtras(getIntent());
    resultIntent.putExtra("name", "Pattern");
    startActivity(resultIntent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.pattern_strategy_menu, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.copy) {
      onCopyClick();
      return true;
    } else if (item.getItemId() == R.id.delete) {
      onDeleteClick();
      return true;
    }
    return false;
  }
  
  public void onCopyClick() {
    // Copies the numbers the adapter supplies, not the patterns read from the database.
    CopyPasteUtil.copy(this, adapter.getNumbesrForCopying());
  }
  
  public void onDeleteClick() {
    // The negative button has no listener, so Cancel only dismisses the dialog.
    new AlertDialog.Builder(this)
        .setMessage("Are you sure you want to delete these patterns?")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Deletes only after "Yes"; finish() then closes the screen, since it shows a strategy
            // that no longer exists.
            new PatternDB(context).delete(patternStrategyId);
            Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
            finish();
          }
        })
        .setNegativeButton("Cancel", null).show();
  }
}
