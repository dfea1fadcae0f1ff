/*
 * Billing test screen built on the anjlab BillingProcessor. onCreate creates the processor with an
 * inline handler whose callbacks show toasts and refresh two status lines, and onClick sends
 * button presses to purchase, consume, subscribe, reload or show details for one product id and
 * one subscription id. Every button action is blocked until onBillingInitialized sets
 * readyToPurchase. Results from the store's purchase screens arrive in onActivityResult and go to
 * the processor first, and onDestroy releases it.
 */
package cubi.rafi.lotto.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import cubi.rafi.R;

public class MainActivity extends SherlockActivity {

	private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
	private static final String PRODUCT_ID = "com.anjlab.test.iab.s2.p5";
	private static final String LOG_TAG = "xxxxx";

	private static final String SUBSCRIPTION_ID = "unlock";
	private BillingProcessor bp;
	/**
	 * Set only by onBillingInitialized; onClick refuses every action while it is false.
	 */
	private boolean readyToPurchase = false;
	private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";

	//activity count
    private static final String ACTIVITY_NUMBER = "activity_num";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_copy);

		TextView title = (TextView)findViewById(R.id.titleTextView);
		title.setText(getString(R.string.app_name));
		
		// Only warns; the processor is still created below even when the service is missing.
		if (!BillingProcessor.isIabServiceAvailable(this)) {
			showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
		}

		bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
			@Override
			public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
				showToast("onProductPurchased: " + productId);
				updateTextViews();
			}
			@Override
			public void onBillingError(int errorCode, @Nullable Throwable error) {
				showToast("onBillingError: " + Integer.toString(errorCode));
			}
			@Override
			public void onBillingInitialized() {
				showToast("onBillingInitialized");
				readyToPurchase = true;
				updateTextViews();
			}
			@Override
			public void onPurchaseHistoryRestored() {
				showToast("onPurchaseHistoryRestored");
				for(String sku : bp.listOwnedProducts())
					Log.d(LOG_TAG, "Owned Managed Product: " + sku);
				for(String sku : bp.listOwnedSubscriptions())
					Log.d(LOG_TAG, "Owned Subscription: " + sku);
				updateTextViews();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTextViews();
	}

	@Override
	public void onDestroy() {
		// Releases the processor before the activity's own teardown.
		if (bp != null)
			bp.release();

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The processor sees the result first; only results it does not recognise reach the
		// default handling.
		if (!bp.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateTextViews() {
		TextView productIdTextView = (TextView)findViewById(R.id.productIdTextView);
		// The second %s is empty when the product is bought and " not" otherwise, so an unbought
		// product shows its id followed by "is not purchased".
		productIdTextView.setText(String.format("%s is%s purchased", PRODUCT_ID, bp.isPurchased(PRODUCT_ID) ? "" : " not"));

		TextView subscriptionTextView = (TextView)findViewById(R.id.subscriptionIdTextView);
		subscriptionTextView.setText(String.format("%s is%s subscribed", SUBSCRIPTION_ID, bp.isSubscribed(SUBSCRIPTION_ID) ? "" : " not"));
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void onClick(View v) {
		if (!readyToPurchase) {
			showToast("Billing not initialized.");
			return;
		}

		// Each button is tested by its own if rather than else-if, so an id checked twice runs
		// both blocks.
		if (v.getId() == R.id.purchaseButton)
			bp.purchase(this, PRODUCT_ID);

		if (v.getId() == R.id.consumeButton) {
			// The toast appears only when consumption returns true, but the status lines are
			// refreshed either way.
			Boolean consumed = bp.consumePurchase(PRODUCT_ID);
			updateTextViews();
			if (consumed)
				showToast("Successfully consumed");
		}

		if (v.getId() == R.id.productDetailsButton) {
			SkuDetails skuDetails = bp.getPurchaseListingDetails(PRODUCT_ID);
			showToast(skuDetails != null ? skuDetails.toString() : "Failed to load SKU details");
		}

		if (v.getId() == R.id.subscribeButton)
			bp.subscribe(this, SUBSCRIPTION_ID);

		if (v.getId() == R.id.updateSubscriptionsButton) {
			// When reloading fails, nothing is shown and the status lines keep their old text.
			if (bp.loadOwnedPurchasesFromGoogle()) {
				showToast("Subscriptions updated.");
				updateTextViews();
			}
		}

		if (v.getId() == R.id.subsDetailsButton) {
			SkuDetails skuDetails = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID);
			showToast(skuDetails != null ? skuDetails.toString() : "Failed to load subscription details");
			Log.d(LOG_TAG, skuDetails != null ? skuDetails.toString() : "Failed to load subscription details");
		}

		// Starts another MainActivity whose counter is one above this one's; a first instance
		// started without the extra counts as 1, so it passes 2.
		if (v.getId() == R.id.subsDetailsButton) {
			startActivity(new Intent(this, MainActivity.class)
					.putExtra(MainActivity.ACTIVITY_NUMBER, getIntent().getIntExtra(MainActivity.ACTIVITY_NUMBER, 1) + 1));
		}
	}
}
