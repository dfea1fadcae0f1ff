/*
 * Shows a skip-pattern analysis for one pick type. The intent's extras are wrapped in a
 * NumberDateHolder and handed to an ActionBarNavigationListener, which sets up the action bar and
 * calls afterItemSelected with the chosen index. That callback takes the first
 * Limit.skip.getNoOfDays() numbers, builds the skip patterns for the list and two numbers from
 * MostProbableNumberGenerator, and fills the header views. The menu opens a pattern screen for
 * those two numbers, past-draw info for the same window, or help.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.SkipPatternAdapter;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.SkipPatternGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.Holder;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.Utils;

import java.util.List;

public class PatternStrategyActivity extends SherlockListActivity
    implements ActionBarNavigationListener.NavigationListenerCallback{
  
  protected ActionBarNavigationListener listener;
  private PickType pickType;
  private SkipPatternAdapter adapter;
  private String singleNumber;
  private String doubleNumber;
  private TextView infoView;
  private TextView number1View;
  private TextView number2View;
  private TextView positions1View;
  private TextView positions2View;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_pattern_strategy);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    pickType = (PickType) getIntent().getSerializableExtra("pickType");
    
    NumberDateHolder holder = new NumberDateHolder(getIntent().getExtras());
    listener = new ActionBarNavigationListener(holder, this);
    
    infoView = (TextView) findViewById(R.id.info);
    number1View = (TextView) findViewById(R.id.number1);
    number2View = (TextView) findViewById(R.id.number2);
    positions1View = (TextView) findViewById(R.id.positions1);
    positions2View = (TextView) findViewById(R.id.positions2);
    
    // Runs after the text views are found, so they are set when afterItemSelected writes to them.
    listener.setUpActionBar(getSupportActionBar(), holder);
  }
  
  private void showPastDrawInfo() {
    Intent intent = new Intent(this, MostProbablePastDrawInfoActivity.class);
    intent.putStringArrayListExtra("numbers", listener.getNumbers());
    // Passes the same window length that afterItemSelected uses for its numbers.
    intent.putExtra("step", Limit.skip.getNoOfDays());
    intent.putExtra("pickType", pickType);
    startActivity(intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.skip_pattern_menu, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.pattern) {
      Intent intent = new Intent(this, MostProableNumberPatternActivity.class);
      // These stay null until afterItemSelected has run at least once.
      intent.putExtra("single", singleNumber);
      intent.putExtra("double", doubleNumber);
      startActivity(intent);
      return true;
    } else if (item.getItemId() == R.id.help) {
      new HelpDialog(this, getString(R.string.helpSkipPattern)).show();
      return true;
    }  else if (item.getItemId() == R.id.pastDrawInfo) {
      showPastDrawInfo();
      return true;
    }
    return false;
  }
  
  @Override
  public void afterItemSelected(int index) {
    List<String> numbers = listener.getNumbers();
    // A view of the first Limit.skip.getNoOfDays() numbers; subList throws if the list is shorter
    // than that.
    List<String> skippedNumbers = numbers.subList(0, Limit.skip.getNoOfDays());

    // Holder.maxBall is static and shared rather than read from the intent.
    List<String> patterns = SkipPatternGenerator.generate(skippedNumbers, Holder.maxBall);

    MostProbableNumberGenerator generator = new MostProbableNumberGenerator(skippedNumbers, pickType);
    // Generator arguments 0 and 1 fill the single and double numbers that the pattern menu item
    // later sends.
    singleNumber = generator.generate(0);
    doubleNumber = generator.generate(1);
    
    adapter = new SkipPatternAdapter(this, patterns);
    setListAdapter(adapter);
    
    String time = DrawTime.getName(index);
    // The header is the pick type's enum name and the draw-time name, upper-cased together.
    infoView.setText(new String(pickType.name() + " " + time).toUpperCase());
    number1View.setText(Utils.insertIn(singleNumber, "  "));
    number2View.setText(Utils.insertIn(doubleNumber, "  "));
    
    // Three position labels for pick3 and four for any other pick type, one per digit shown above
    // them.
    String positionStr = pickType == PickType.pick3 ? " 1. 2. 3." : " 1. 2. 3. 4.";
    positions1View.setText(positionStr);
    positions2View.setText(positionStr);
  }
}
