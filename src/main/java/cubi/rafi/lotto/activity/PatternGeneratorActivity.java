/*
 * Builds a pattern picker with one spinner per pick position, each offering "-1", "S" or "+1",
 * with "/" labels between them. A radio group selects either these spinners or a preset generator.
 * On generate, the typed number is parsed and compared against the first six draws for the same
 * pattern, and a list of numbers is built from the spinner offsets or from the preset chosen. Both
 * results go to PatternGeneratorResultActivity as strings in which every entry ends with ",\n".
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.entity.Pattern;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lotto.view.HelpDialog;

import java.util.ArrayList;
import java.util.List;

public class PatternGeneratorActivity extends SherlockActivity{

  private PickType pickType;
  private ArrayList<String> numbers;
  private EditText patternField;
  private LinearLayout patternSelector;
  private Spinner[] spinners;
  private ArrayAdapter<String>[] spinnerAdapters;
  /**
   * Spinner positions are read back by index in onPatternGenerateClick: position 0 ("-1") becomes
   * 9, position 1 ("S") becomes 0 and position 2 ("+1") becomes 1.
   */
  private String[] spinnerItems = new String[] {"-1", "S", "+1"};
  private RadioGroup patternType;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_pattern_generator);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    
    numbers = getIntent().getStringArrayListExtra("numbers");
    pickType = (PickType) getIntent().getSerializableExtra("pickType");
    
    patternField = (EditText) findViewById(R.id.pattern);
    patternType = (RadioGroup) findViewById(R.id.patternType);
    patternSelector = (LinearLayout) findViewById(R.id.patternSelector);
    spinners = new Spinner[PickType.getNoOfPicks(pickType)];
    // Creates a raw generic array, because Java cannot create an array of ArrayAdapter<String>
    // directly.
    spinnerAdapters = new ArrayAdapter[PickType.getNoOfPicks(pickType)];
    
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    for (int i = 0; i < PickType.getNoOfPicks(pickType); i++) {
      spinners[i] = new Spinner(this);
      spinnerAdapters[i] = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
          spinnerItems);
      spinnerAdapters[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinners[i].setAdapter(spinnerAdapters[i]);
      // Each spinner starts on "S".
      spinners[i].setSelection(1);

      // A "/" label goes before every spinner but the first, so patternSelector alternates spinner
      // and label; three picks give five children.
      if (i != 0) {
        TextView textView = new TextView(this);
        textView.setText("/");
        textView.setPadding(10, 0, 10, 0);
        patternSelector.addView(textView, params);
      }
      
      patternSelector.addView(spinners[i], params);
    }
    
    // Prefills the input with the first entry of numbers.
    patternField.setText(numbers.get(0));
    // Disables every child, separator labels included, because the selectors apply only in
    // "select" mode.
    setPatternSelectorsEnabled(false);
    
    // Registered before the radio buttons below are checked, so that checking them runs this
    // listener and sets the selectors to match the starting mode.
    patternType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.select) {
          setPatternSelectorsEnabled(true);
        } else {
          setPatternSelectorsEnabled(false);
        }
      }
    });
    
    // pick3 shows only the first radio button and checks it. Other pick types show the second and
    // third and check the second. This code never hides a child, so any other buttons keep the
    // visibility set in the layout.
    if (pickType == PickType.pick3) {
      patternType.getChildAt(0).setVisibility(View.VISIBLE);
      ((RadioButton)patternType.getChildAt(0)).setChecked(true);
    } else {
      patternType.getChildAt(1).setVisibility(View.VISIBLE);
      patternType.getChildAt(2).setVisibility(View.VISIBLE);
      ((RadioButton)patternType.getChildAt(1)).setChecked(true);
    }
  }
  
  private void setPatternSelectorsEnabled(boolean isEnabled) {
    for (int i = 0; i < patternSelector.getChildCount(); i++) {
      patternSelector.getChildAt(i).setEnabled(isEnabled);
    }
  }

  /**
   * Takes no View argument because the "go" menu item calls it directly.
   */
  public void onPatternGenerateClick() {
    String number;
    try {
      number = MillsNumberRankParserOld.parseNumber(patternField.getText().toString(), pickType,
          true);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "Please enter a number containing " + PickType.getNoOfPicks(pickType)
          + " digits", Toast.LENGTH_SHORT).show();
      return;
    }

    String lastDraws = "";
    int count = 0;
    // Reads numbers 0 to 5, so the list needs at least six draws. Each draw with the same pattern
    // as the typed number is added to the text and counted.
    for (int i = 0; i < 6; i++) {
      if (Pattern.isSamePattern(number, numbers.get(i), pickType)) {
        lastDraws += numbers.get(i) + ",\n";
        count++;
      }
    }

    String matchingNumbers = "";
    if (patternType.getCheckedRadioButtonId() == R.id.select) {
      int[] digits = new int[PickType.getNoOfPicks(pickType)];
      for (int i = 0; i < PickType.getNoOfPicks(pickType); i++) {
        // Turns each spinner position into the value given to generateNumberFromPattern; any other
        // position leaves the default 0.
        switch (spinners[i].getSelectedItemPosition()) {
        case 0:
          digits[i] = 9;
          break;
        case 1:
          digits[i] = 0;
          break;
        case 2:
          digits[i] = 1;
          break;
        default:
          break;
        }
      }
      matchingNumbers = Pattern.generateNumberFromPattern(digits, number);
    } else {
      // This local list hides the numbers field. If no known radio id is checked it stays empty,
      // and matchingNumbers is then "".
      List<String> numbers = new ArrayList<>();
      if (patternType.getCheckedRadioButtonId() == R.id.all) {
        numbers = Pattern.generatePick3Numbers(number);
      } else if (patternType.getCheckedRadioButtonId() == R.id.pattern1) {
        numbers = Pattern.generatePick4Nunbers1(number);
      } else if (patternType.getCheckedRadioButtonId() == R.id.pattern2) {
        numbers = Pattern.generatePick4Nunbers2(number);
      }

      for (String n : numbers) {
        // Every entry, the last one included, is followed by ",\n".
        matchingNumbers += n + ",\n";
      }
    }

    // The result screen reads these three extras under the same keys.
    Intent intent = new Intent(this, PatternGeneratorResultActivity.class);
    intent.putExtra("last_draw", lastDraws);
    intent.putExtra("last_draw_count", count);
    intent.putExtra("numbers", matchingNumbers);
    startActivity(intent);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.pattern_generator_menu, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.go) {
      onPatternGenerateClick();
      return true;
    } else if (item.getItemId() == R.id.help) {
      new HelpDialog(this, getString(R.string.helpPatternGenerator)).show();
      return true;
    }
    return false;
  }
}
