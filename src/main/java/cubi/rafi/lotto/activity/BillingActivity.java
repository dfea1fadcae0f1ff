package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DialogUtility;

/**
 * Purchase screen for the product named by the KEY_PRODUCT_ID extra. The static methods read and
 * refresh the purchases that the billing library keeps on the device.
 */
public class BillingActivity extends SherlockActivity implements BillingProcessor.IBillingHandler {

	public static final String KEY_PRODUCT_ID = "product_id";

	public static final String PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS = "pick_3_singles_and_key_numbers";
	public static final String PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS = "pick_3_doubles_and_key_numbers";
	public static final String PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS = "pick_4_singles_and_key_numbers";
	public static final String PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS = "pick_4_doubles_and_key_numbers";
	public static final String PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS = "pick_4_triples_and_key_numbers";
	public static final String PRODUCT_ID_MATCH_DRAW_PICK_3 = "match_draw_pick_3";
	public static final String PRODUCT_ID_MATCH_DRAW_PICK_4 = "match_draw_pick_4";
	public static final String PRODUCT_ID_MATCH_SUM_PICK_3 = "match_sum_pick_3";
	public static final String PRODUCT_ID_MATCH_SUM_PICK_4 = "match_sum_pick_4";
	public static final String PRODUCT_ID_PREVIOUS_DRAW_PICK_3 = "previous_draw_pick_3";
	public static final String PRODUCT_ID_PREVIOUS_DRAW_PICK_4 = "previous_draw_pick_4";

	private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

	private BillingProcessor bp;
	private String productId;
	boolean is_bill_processor_initialized = false;

	/**
	 * Reads the purchases stored on the device; it does not ask the store, so it answers at once.
	 */
	public static boolean isPurchased(Context context, String productId) {
		return BillingProcessor.newBillingProcessor(context, LICENSE_KEY, null).isPurchased(productId);
	}

	/**
	 * Refreshes the stored purchases from the store once billing is ready, so a later isPurchased
	 * sees them. Without the billing service it does nothing.
	 */
	public static void VerifyAdPurchase(Context context, String productId) {
		if (!BillingProcessor.isIabServiceAvailable(context)) {
			return;
		}
		new PurchaseVerifier(context);
	}

	private static class PurchaseVerifier implements BillingProcessor.IBillingHandler {
		private BillingProcessor bp;

		PurchaseVerifier(Context context) {
			bp = BillingProcessor.newBillingProcessor(context, LICENSE_KEY, this);
			bp.initialize();
		}

		@Override
		public void onBillingInitialized() {
			bp.loadOwnedPurchasesFromGoogle();
			bp.release();
		}

		@Override
		public void onBillingError(int errorCode, Throwable error) {
			bp.release();
		}

		@Override
		public void onProductPurchased(String productId, TransactionDetails details) {
		}

		@Override
		public void onPurchaseHistoryRestored() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		productId = getIntent().getStringExtra(KEY_PRODUCT_ID);

		// Without the billing service nothing below runs. The dialog's button, or Back, closes the
		// screen.
		if (!BillingProcessor.isIabServiceAvailable(this)) {
			new AlertDialog.Builder(this)
					.setMessage(getString(R.string.prompt_no_playstore))
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							BillingActivity.this.finish();
						}
					})
					.setNegativeButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							BillingActivity.this.finish();
						}
					}).create().show();
			return;
		}

		((LinearLayout) findViewById(R.id.process)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.info)).setText(getString(R.string.pro_features));

		Button purchase = (Button) findViewById(R.id.remove_ads);
		purchase.setText(getString(R.string.purchase));
		purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before initialization are dropped.
				if (is_bill_processor_initialized) {
					bp.purchase(BillingActivity.this, productId);
				}
			}
		});

		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bp = new BillingProcessor(this, LICENSE_KEY, this);
	}

	@Override
	public void onBillingInitialized() {
		is_bill_processor_initialized = true;
		findViewById(R.id.process).setVisibility(View.GONE);
		SkuDetails sku = bp.getPurchaseListingDetails(productId);
		if (sku != null) {
			((TextView) findViewById(R.id.info)).setText(Html.fromHtml("<b>" + sku.title + "</b><br/>"
					+ sku.description + "<br/>" + sku.priceText));
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		Toast.makeText(this, "Thanks for your purchase.", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// Code 101 means no Google account; the screen stays open. Any other code closes it.
		if (errorCode == 101) {
			DialogUtility.showDialog(this, getString(R.string.prompt_no_google_play_account));
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		if (bp != null) {
			bp.release();
		}
		super.onDestroy();
	}
}
