/*
 * Builds one button per entry of the preFiltered string array and tags each with its own name. A
 * click opens FilteredValuesActivity with that name as the "filter" extra. When the package name
 * is cubi.rafi.lotto, each of the first five button positions maps to a billing product. If that
 * product is not purchased, BillingActivity opens instead.
 */
package cubi.rafi.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.view.HelpDialog;

public class PreFilteredActivity extends SherlockActivity {
	
	private String filterNames[]; 
	private Button filterButtons[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_filtered);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		filterNames = getResources().getStringArray(R.array.preFiltered);
		// The array is sized to the names so that button i always matches filterNames[i].
		filterButtons  = new Button[filterNames.length];
		
		LinearLayout preFiltered = (LinearLayout) findViewById(R.id.preFiltered);		
		
		for (int i = 0; i < filterNames.length; i++) {
			filterButtons[i] = new Button(this);
			filterButtons[i].setText(filterNames[i]);
			filterButtons[i].setTag(filterNames[i]);
			
			// The listener needs a final copy of the loop index to know which button was clicked.
			final int position = i;
			
			filterButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The purchase check runs only under this package name; under any other
					// package name every button goes straight to the filter screen.
					if (getPackageName().equals("cubi.rafi.lotto")) {
						String sku = "";
						boolean purchased = false;
						
						// Only positions 0 to 4 have products. A button at position 5 or later
						// keeps the empty sku and purchased false, so it opens BillingActivity
						// with an empty product id.
						if (position == 0) {
							sku = BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, sku);
						}
						if (position == 1) {
							sku = BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, sku);
						}
						if (position == 2) {
							sku = BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, sku);
						}
						if (position == 3) {
							sku = BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, sku);
						}
						if (position == 4) {
							sku = BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS;
							purchased = BillingActivity.isPurchased(PreFilteredActivity.this, sku);
						}
						
						if (!purchased) {
							startActivity(new Intent(PreFilteredActivity.this, BillingActivity.class).putExtra(BillingActivity.KEY_PRODUCT_ID, sku));
							// The return skips opening the filter screen until the product is
							// bought.
							return;
						}
					}
					Intent intent = new Intent(getBaseContext(), FilteredValuesActivity.class);
					
					// The tag holds the filter name set when the button was created.
					intent.putExtra("filter", (String) v.getTag());
					
					startActivity(intent);
				}
			});
			
			preFiltered.addView(filterButtons[i]);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.pre_filtered_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.helpPreFiltered)).show();
			return true;
		}
		return false;
	}
}
