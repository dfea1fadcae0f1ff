/*
 * Shows the text, count and numbers passed in by PatternGeneratorActivity. Tapping either text
 * view copies what that view shows.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

public class PatternGeneratorResultActivity extends SherlockActivity {

  private TextView lastDrawsView;
  private TextView lastDrawsCountView;
  private TextView matchingNumbersView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pattern_generator_result);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    lastDrawsView = (TextView) findViewById(R.id.lastDraws);
    lastDrawsCountView = (TextView) findViewById(R.id.lastDrawsCount);
    matchingNumbersView = (TextView) findViewById(R.id.matchingNumbers);

    String lastDraws = getIntent().getStringExtra("last_draw");
    // Shows 0 when the extra is absent.
    int lastDrawsCount = getIntent().getIntExtra("last_draw_count", 0);
    String numbers = getIntent().getStringExtra("numbers");

    lastDrawsView.setText(lastDraws);
    lastDrawsCountView.setText("Matching numbers = " + lastDrawsCount);
    matchingNumbersView.setText(numbers);
  }
  
  /**
   * Takes a View so it can be bound as a click handler from the layout; it copies the text the
   * view shows at that moment.
   */
  public void onMatchingNumbersClick(View v) {
    CopyPasteUtil.copy(this, matchingNumbersView);
  }
  
  public void onLastDrawsClick(View v) {
    CopyPasteUtil.copy(this, lastDrawsView);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    // Other items go to the superclass, which does not mark them handled here.
    return super.onOptionsItemSelected(item);
  }

}
