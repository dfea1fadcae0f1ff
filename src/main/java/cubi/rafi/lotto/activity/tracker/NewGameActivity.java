/*
 * Collects a new lottery play and stores one game record for each selected state that offers the
 * chosen draw. The user picks a pick type, a draw time, straight and/or box, and a wager, and the
 * wager list is rebuilt whenever the pick type changes. State choices come back from
 * StateListActivity through onActivityResult into stateIndexes. The accept menu item then opens a
 * numbers dialog whose parsed lines fill numbers, and only after that does saveGame run, so both
 * fields must be set in that order. After saving, a broadcast goes to the result loader schedule
 * receiver and the screen closes.
 */
package cubi.rafi.lotto.activity.tracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.StateListActivity;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderScheduleReceiver;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

public class NewGameActivity extends SherlockActivity {
	private Context context;
    private RadioGroup pickTypeGroup, drawTimeGroup;
    private CheckBox straightCheckBox, boxCheckBox;
    private Button selectStatesButton;
    private TextView stateCountView;
    private Spinner wager;
    /**
     * Parsed play numbers from the dialog, rebuilt on each Save press; saveGame reads them both
     * for the stored record and as the cost multiplier.
     */
    private List<String> numbers;
    private ArrayAdapter<Float> wagerAdapter;
    /**
     * Positions of the states ticked in StateListActivity; null until the first result returns,
     * which onContinueClick treats the same as no selection.
     */
    private List<Integer> stateIndexes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        pickTypeGroup = (RadioGroup)findViewById(R.id.pickType);
        drawTimeGroup = (RadioGroup)findViewById(R.id.drawTime);
        straightCheckBox = (CheckBox)findViewById(R.id.straight);
        boxCheckBox = (CheckBox)findViewById(R.id.box);
        selectStatesButton = (Button)findViewById(R.id.selectStates);
        stateCountView = (TextView)findViewById(R.id.stateConut);
        wager = (Spinner)findViewById(R.id.wager);

        // state listener
        selectStatesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        Intent intent = new Intent(getBaseContext(), StateListActivity.class);
		        // Request code 1 is not checked on return; onActivityResult reads the shared
		        // selection flags whatever the code or result.
		        startActivityForResult(intent, 1);
			}
		});

        // setup spinner
        Float[] wagers = Game.getPossibleWagers(PickType.pick3);
        wagerAdapter = new ArrayAdapter<Float>(this, android.R.layout.simple_spinner_item, wagers);
        wagerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wager.setAdapter(wagerAdapter);

        // set pick type listener
        pickTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Float[] wagers; 
				if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick3){
					wagers = Game.getPossibleWagers(PickType.pick3);
				}
				else {
					wagers = Game.getPossibleWagers(PickType.pick4);
				}
		        // A fresh adapter is set so the spinner offers only wagers for the newly checked
		        // pick type; any earlier wager choice goes with the old adapter.
		        wagerAdapter = new ArrayAdapter<Float>(context, android.R.layout.simple_spinner_item, wagers);
		        wagerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        wager.setAdapter(wagerAdapter);
			}
		});
    }

    /**
     * Builds and inserts the game records, then closes the screen; any exception thrown along the
     * way is caught and reported with a toast instead, and the screen stays open.
     */
    private void saveGame(){
    	try {
    		// Cost per variant is the chosen wager times the count of numbers, e.g. a 0.5 wager
    		// over 4 numbers gives 2.0; the game-type multiplier is applied further down.
    		float amount = (float) wager.getSelectedItem() * numbers.size();
    		Game.Status status = Game.Status.pending;
    		PickType pickType = null;
    		DrawTime drawTime = null;
    		Game.GameType gameType = null;
    		
    		// pick type
    		if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick3){
    			pickType = PickType.pick3;
    		}
    		else if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick4){
    			pickType = PickType.pick4;
    		}
    		
    		// draw time
    		if(drawTimeGroup.getCheckedRadioButtonId() == R.id.midday){
    			drawTime = DrawTime.midday;
    		}
    		else if(drawTimeGroup.getCheckedRadioButtonId() == R.id.evening){
    			drawTime = DrawTime.evening;
    		}
    		
    		// game type
    		if(straightCheckBox.isChecked() && boxCheckBox.isChecked()){
    			gameType = Game.GameType.both;
    		}
    		else if(straightCheckBox.isChecked()){
    			gameType = Game.GameType.straight;
    		}
    		else if(boxCheckBox.isChecked()){
    			gameType = Game.GameType.box;
    		}
    		
    		// total wager calculation
    		amount = amount * Game.GameType.getNoOfGame(gameType);
    		
    		// save game(s)
    		GameRecordDB gameRecordDB = new GameRecordDB(context);
    		// Each selected state yields at most one record, and only if its DrawInfo has a result
    		// URL for this pick type and draw time; states without that draw are skipped silently,
    		// and the success toast still appears.
    		for(Integer index : stateIndexes){
				DrawInfo drawInfo = DrawInfo.DRAWS.get(index);
				if(pickType == PickType.pick3){
					if(drawTime == DrawTime.evening && drawInfo.getEveningUrl3() != null || 
					   drawTime == DrawTime.midday && drawInfo.getMiddayUrl3() != null){
						// The record starts with id 0, zero winnings and pending status, and
						// stores the state index alongside the state name.
						Game game = new Game(0l, numbers, pickType, drawTime, gameType, drawInfo.getStateName(), index, amount, 0f, status, null, null);
						gameRecordDB.insertGameRecord(game);
					}
				}
				else if(pickType == PickType.pick4){
					if(drawTime == DrawTime.evening && drawInfo.getEveningUrl4() != null || 
					   drawTime == DrawTime.midday && drawInfo.getMiddayUrl4() != null){
						Game game = new Game(0l, numbers, pickType, drawTime, gameType, drawInfo.getStateName(), index, amount, 0f, status, null, null);
						gameRecordDB.insertGameRecord(game);
					}
				}
    		}
			Toast.makeText(context, "Game record saved", Toast.LENGTH_SHORT).show();

	        // notify the result loader schedule receiver
	        Intent intent = new Intent(getBaseContext(), ResultLoaderScheduleReceiver.class);
	        // The extra asks the receiver to cancel its repeating schedule.
	        intent.putExtra("cancel_repeating", true);
	        sendBroadcast(intent);
	        
    		finish();
    	}
    	catch(Exception e){
    		Toast.makeText(context, "Error saving game. Please check if all values are correct", Toast.LENGTH_SHORT).show();
    		e.printStackTrace();
    	}
    }
    
    /**
     * Entry point from the accept menu item; at least one state must be selected before the
     * numbers dialog is shown.
     */
    public void onContinueClick() {
    	if(stateIndexes == null || stateIndexes.isEmpty()){
	        Toast.makeText(this, "Please select one or more states", Toast.LENGTH_LONG).show();
    	}
    	else {
	        final EditText inputField = new EditText(context);
	        inputField.setTag(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	        inputField.setMinLines(10);
	        inputField.setGravity(Gravity.TOP);
	        // Save sits on the negative button and Paste on the positive one; the positive
	        // button's click handler is replaced in onShow so that pasting does not close the
	        // dialog.
	        final AlertDialog inputDialog = new AlertDialog.Builder(context)
	        .setTitle("Numbers")
	        .setView(inputField)
	        .setNegativeButton ("Save", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	numbers = new ArrayList<String>();
			    	// One number per line; the whole text is trimmed first, so leading or trailing
			    	// blank lines add no entries.
			    	String[] input = inputField.getText().toString().trim().split("\n");
			    	PickType pickType;
			    	
			    	// Any button other than pick3 counts as pick 4 here, whereas saveGame checks
			    	// both ids.
			    	if(pickTypeGroup.getCheckedRadioButtonId() == R.id.pick3){
			    		pickType = PickType.pick3;
			    	}
			    	else {
			    		pickType = PickType.pick4;
			    	}
		    		try {
		    			String number;
		    			for(int i = 0; i < input.length; i++){
		    				// Lines the parser returns null for are dropped; an
		    				// IllegalStateException from it, caught below, abandons the whole
		    				// entry with a hint naming the digit count for the pick type.
		    				number = MillsNumberRankParserOld.parseNumber(input[i], pickType, true);
		    				if(number != null){
		    					numbers.add(number);
		    				}
		    			}
				    	// saveGame runs only when at least one line parsed; otherwise the dialog
				    	// closes with a prompt and nothing is stored.
				    	if(numbers.size() == 0){
				    		Toast.makeText(NewGameActivity.this, "Please input at least one number", Toast.LENGTH_LONG).show();
				    	}
				    	else {
				    		saveGame();
				    	}
		    		}
		    		catch(IllegalStateException e){
		    			Toast.makeText(NewGameActivity.this, "Please check if each number has " + PickType.getNoOfPicks(pickType) + " digits", Toast.LENGTH_LONG).show();
		    		}
			    }
			}).setPositiveButton("Paste", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	//ignore, will override after show
			      		CopyPasteUtil.paste(context, inputField);
			        }
			    }).create();
			inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			    @Override
			    public void onShow(DialogInterface arg0) {
			        // The button exists only after show, so the listener is swapped here; a plain
			        // View listener bypasses the dialog's automatic dismiss.
			        Button b = inputDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			        b.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View view) {
			            	// not gonna dismiss
			          		CopyPasteUtil.paste(context, inputField);
			            }
			        });
			    }
			});
			inputDialog.show();
    	}
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The list is rebuilt from StateListActivity's static selected flags on every return,
    	// including a cancelled one, so it mirrors whatever those flags hold.
    	stateIndexes = new ArrayList<Integer>();
    	for(int i = 0; i < StateListActivity.selected.length; i++){
	    	if(StateListActivity.selected[i]){
	    		stateIndexes.add(i);
	    	}
    	}
		// The plural is dropped only for exactly one, e.g. "1 state selected" versus "0 states
		// selected".
		stateCountView.setText(stateIndexes.size() + " state" + (stateIndexes.size() != 1 ? "s" : "") + " selected");
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.new_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes without saving; the accept item runs the same state check and dialog as
        // onContinueClick.
        if(item.getItemId() == android.R.id.home){
			finish();
        	return true;
        }
        else if(item.getItemId() == R.id.accept){
        	onContinueClick();
        	return true;
        }
        return false;
    }
    
}
