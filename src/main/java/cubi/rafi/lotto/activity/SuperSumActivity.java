/*
 * Lists digit combinations for pick 3 or pick 4 whose digits add up to a typed sum. The generate
 * button hides itself and posts work to the main thread 50 ms later; that runnable shows the
 * button again, clears the output and calls the generator for the checked radio button. Each
 * generator walks every ordered digit tuple in ascending order and keeps the ones matching the
 * sum. A tuple is skipped when containsCombo reports a duplicate of one already kept, and the
 * survivors are appended separated by blank lines.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;

public class SuperSumActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_sum);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final TextView generate=(TextView) findViewById(R.id.generate);
		generate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// An invisible view receives no clicks, so the button cannot be pressed again
				// until the posted runnable restores it.
				v.setVisibility(View.INVISIBLE);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setVisibility(View.VISIBLE);
						
						final TextView textView=(TextView) findViewById(R.id.input);				
						
						// Empty input returns before the output is cleared, leaving the previous
						// result on screen.
						if(textView.getText().toString().isEmpty()) return;
						
						((TextView) findViewById(R.id.output)).setText("");
						
						// The output was cleared just above, so each run replaces the previous
						// list rather than adding to it.
						if(((RadioButton) findViewById(R.id.pick3)).isChecked()) {
							generateCombosPick3();
						} 
						
						if(((RadioButton) findViewById(R.id.pick4)).isChecked()) {
							generateCombosPick4();
						}
						
					}
				}, 50);				
			}
		});
	}
	
	private void generateCombosPick4() {
		ArrayList<String> combos=new ArrayList<String>();
		TextView textView=(TextView) findViewById(R.id.input);		
		
		// Non-integer input yields nothing.
		int target;
		try {
			target=Integer.parseInt(textView.getText().toString());
		} catch(NumberFormatException e) {
			return;
		}
		// The loops visit 0000 to 9999 in ascending order, so the first tuple kept for any set of
		// digits is its smallest ordering: for target 1, 0001 is kept before 0010, 0100 and 1000
		// are reached.
		String nums[]=new String[]{"0","1","2","3","4","5","6","7","8","9"};
		int dig2=0, dig3=0, dig4=0;
		for(int i=0;i<nums.length;i++) {
			int sum=0, dig1=Integer.parseInt(nums[i]);
			for(int j=0;j<nums.length;j++) {
				dig2=Integer.parseInt(nums[j]);
				for(int k=0;k<nums.length;k++) {
					dig3=Integer.parseInt(nums[k]);
					for(int l=0;l<nums.length;l++) {
						dig4=Integer.parseInt(nums[l]);
						sum=dig1+dig2+dig3+dig4;
						// Four digits sum to between 0 and 36, so a target outside that range
						// matches nothing and leaves the output empty.
						if(sum==target) {
							if(!containsCombo(combos, ""+dig1+dig2+dig3+dig4)) combos.add(""+dig1+dig2+dig3+dig4);
						}
					}
				}
			}
			if(sum==target) {
				if(!containsCombo(combos, ""+dig1+dig2+dig3+dig4)) combos.add(""+dig1+dig2+dig3+dig4);
			}
		}
		for(int i=0;i<combos.size();i++) {
			((TextView) findViewById(R.id.output)).append(combos.get(i)+"\n\n");
		}
	}
	
	private void generateCombosPick3() {
		ArrayList<String> combos=new ArrayList<String>();
		TextView textView=(TextView) findViewById(R.id.input);		
		
		int target;
		try {
			target=Integer.parseInt(textView.getText().toString());
		} catch(NumberFormatException e) {
			return;
		}
		// Same walk over 000 to 999: target 1 keeps 001 first, and targets outside 0 to 27 produce
		// nothing.
		String nums[]=new String[]{"0","1","2","3","4","5","6","7","8","9"};
		int dig2=0, dig3=0;
		for(int i=0;i<nums.length;i++) {
			int sum=0, dig1=Integer.parseInt(nums[i]);
			for(int j=0;j<nums.length;j++) {
				dig2=Integer.parseInt(nums[j]);
				for(int k=0;k<nums.length;k++) {
					dig3=Integer.parseInt(nums[k]);
					sum=dig1+dig2+dig3;
					if(sum==target) {
						if(!containsCombo(combos, ""+dig1+dig2+dig3)) combos.add(""+dig1+dig2+dig3);
					}
				}
			}
			if(sum==target) {
				if(!containsCombo(combos, ""+dig1+dig2+dig3)) combos.add(""+dig1+dig2+dig3);
			}
		}
		for(int i=0;i<combos.size();i++) {
			((TextView) findViewById(R.id.output)).append(combos.get(i)+"\n\n");
		}
	}

	/**
	 * Checks if a combination has already been generated or not. For e.g. if 0-0-1
	 * is already generated then if 1-0-0 is encountered, even if the array of stored 
	 * arrays do not contain 1-0-0, but it wil return true since a combination of 0-0-1 is
	 * already generated.
	 */
	private boolean containsCombo(ArrayList<String> combos, String string) {
		// Linear scan that compares the candidate with every kept combo through
		// DigitMatcher.isDuplicate.
		for(int i=0;i<combos.size();i++) {
			if(DigitMatcher.isDuplicate(combos.get(i), string)) return true;
		}
		return false;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.consecutive_system, menu);
		// Reuses the consecutive system menu with its help item hidden; copy takes the output text
		// as shown, blank lines included.
		menu.findItem(R.id.help).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if(item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, ((TextView) findViewById(R.id.output)).getText().toString());
			return true;
		}  
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDestroy()
	{
	 super.onDestroy();
	 
	}
	@Override
	public  void onStop()
	{
	 super.onStop();
	}
	@Override
	protected  void onResume()
	{
	 super.onResume();
	 
	}
	@Override
	protected void onPause() {
	 super.onPause();
	 
	}
}
