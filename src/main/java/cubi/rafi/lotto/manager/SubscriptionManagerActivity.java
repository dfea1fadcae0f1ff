/*
 * Screen that finds out whether the user holds the unlock subscription and lets them subscribe or
 * manage it. The activity is its own BillingProcessor handler: onCreate wires the buttons and
 * calls initializeBillProcessor, and the processor then calls onBillingInitialized. That callback
 * runs findSubscriptions, which loads owned purchases and writes the result into the info text and
 * the action button's label. The label is the shared state, because a later click on the button
 * reads it to choose between subscribe and openSubscription. If the billing service is
 * unavailable, only a dialog that closes the activity is shown.
 */
package cubi.rafi.lotto.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.view.HelpDialog;

public class SubscriptionManagerActivity extends SherlockActivity implements BillingProcessor.IBillingHandler {

	private static String LICENSE_KEY = "YOUR_LICENSE_KEY";
	private static String SUBSCRIPTION_ID = "unlock";
	/**
	 * Set only in onBillingInitialized; until it is true, subscribe does nothing and
	 * findSubscriptions starts initialization again.
	 */
	boolean is_bill_processor_initialized = false;
	/**
	 * Static, so every instance of this activity reads and replaces the same processor.
	 */
	static BillingProcessor bp;
	boolean has_active_subscription = false;
	private static String TAG = "subscribe-manager";
	private static String USER_ID = "YOUR_MERCHANT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (!BillingProcessor.isIabServiceAvailable(this)) {
			// show dialog that we can't proceed
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  		builder.setMessage(getString(R.string.prompt_no_playstore))
			  		.setNegativeButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int in) {
											dialog.dismiss();
											SubscriptionManagerActivity.this.finish();
										}
			 						});
			  		
			  builder.create().show();
			
			// Returns before the processor is created, so none of the billing callbacks run on
			// this path.
			return;
		}
		
		LinearLayout progress = (LinearLayout) findViewById(R.id.process);
		progress.setVisibility(View.VISIBLE);

		TextView info_text_view = (TextView) findViewById(R.id.info);
		info_text_view.setText(getString(R.string.prompt_searching_subscription));
		
		// subscribe / manage subscription button
		Button action_button2 = (Button) findViewById(R.id.remove_ads);
		// Initial label, which findSubscriptions replaces with the searching prompt and then with
		// the subscribe or delete_subscription label.
		action_button2.setText(getString(R.string.action_manage_subscription));

		// add click listeners
		action_button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The button stays hidden during the 50 ms delay and is shown again before the
				// action runs.
				v.setVisibility(Button.INVISIBLE); // hide button
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setVisibility(Button.VISIBLE); // show button again
						// The current label decides the action: the subscribe label starts a
						// purchase, the delete_subscription label opens the store's subscription
						// page, and any other label, such as the searching prompt, does nothing.
						String text = ((Button) findViewById(R.id.remove_ads)).getText().toString();
						if (text.equalsIgnoreCase(getString(R.string.subscribe))) {
									subscribe();
									}
						if (text.equalsIgnoreCase(getString(R.string.delete_subscription))) {
									openSubscription(SUBSCRIPTION_ID);
									}
									}
						}, 50); // wait few moments before enabling button
							
							}
						});
		
				Button cancel = (Button) findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						v.setVisibility(Button.INVISIBLE);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								v.setVisibility(Button.VISIBLE);
								// Cancel closes the screen after the same 50 ms hidden delay as
								// the action button.
								finish();
							}
						}, 50); // wait few moments before enabling button
					}
				});
				
				initializeBillProcessor(); // initialize PlayStore iap

			}

			private void initializeBillProcessor() {

				// Passes this activity as the handler, so the callbacks below receive the
				// processor's events.
				bp = new BillingProcessor(this, LICENSE_KEY, USER_ID, this); // your
																				// app's
																				// public
																				// key
																				// and
																				// a
																				// class
																				// that
																				// implements
																				// BillingProcessor.IBillingHandler
																				// interface
				bp.initialize();
			}

			// from user click
			private void subscribe() {
				if (is_bill_processor_initialized) {
					// Clicks made before initialization finishes are ignored.
					bp.subscribe(this, SUBSCRIPTION_ID);
				}
			}

			private void findSubscriptions() {

				// The spinner and the searching label stay up until a successful load replaces
				// them.
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
				progressBar.setVisibility(ProgressBar.VISIBLE);
				Button bt = (Button) findViewById(R.id.remove_ads);
				bt.setText(SubscriptionManagerActivity.this
						.getString(R.string.prompt_searching_subscription));

				if (is_bill_processor_initialized) {
					// If this load fails, the spinner stays visible and the button keeps the
					// searching label, which a click ignores.
					boolean is_success = bp.loadOwnedPurchasesFromGoogle();
					if (is_success) {
						has_active_subscription = bp
								.isSubscribed(SUBSCRIPTION_ID);
						if (has_active_subscription) {
							String title = "<b>"+ getString(R.string.prompt_active_subscription)+ "</b>";
							// The listing details supply the title, description and price, shown
							// as HTML lines under the bold heading.
							SkuDetails sku = bp.getSubscriptionListingDetails(SUBSCRIPTION_ID);
							String content = sku.title + "<br/>"
									+ sku.description + "<br/>"
									+ sku.priceText + "<br/>";
							TextView info_text_view = (TextView) findViewById(R.id.info);
							info_text_view.setText(Html.fromHtml(title
									+ "<br/>"
									+ content));

							progressBar.setVisibility(ProgressBar.GONE);
							// This label makes the next action-button click open the subscription
							// page.
							bt.setText(getString(R.string.delete_subscription));
						} else {
							has_active_subscription = false;
							progressBar.setVisibility(ProgressBar.GONE);
							// show message that no active subscription found
							TextView info = (TextView) findViewById(R.id.info);
							info.setText(getString(R.string.prompt_no_subscription));
							// This label makes the next action-button click start a subscription
							// purchase.
							bt.setText(getString(R.string.subscribe));
						}
					}
				} else {
					// not done initializing yet
					initializeBillProcessor(); // initialize PlayStore iap
				}
			}

			// From user click
			private void openSubscription(String product_id) {
				// Builds the store's subscription-management address from this app's package name
				// and the given sku, then opens it with ACTION_VIEW.
				String url = "http://play.google.com/store/account/subscriptions?package="
						+ this.getPackageName() + "&sku=" + product_id;

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}

			// ///////////////////////////////////////////////////////////////////////////////////////
			// State Listener //
			// ///////////////////////////////////////////////////////////////////////////////////////

			@Override
			public void onBillingInitialized() {
				// The flag must be set before findSubscriptions runs, or that method would start
				// initialization again.
				is_bill_processor_initialized = true;
				this.findSubscriptions();
			}

			/**
			 * After a purchase this shows a thanks toast and the main help dialog, then reruns
			 * findSubscriptions so the screen reflects the new state.
			 */
			@Override
			public void onProductPurchased(String product_id,
					TransactionDetails transactionDetails) {
				Toast.makeText(this, "Thanks for subscribing to our service.",
						Toast.LENGTH_LONG).show();
				
				//showHelpDialog
				HelpDialog help = new HelpDialog(this, getString(R.string.helpMain));
				help.show();
				
				// refresh the subscription state
				this.findSubscriptions();
			}

			@Override
			public void onPurchaseHistoryRestored() {
			}

			@Override
			public void onBillingError(int error_id, Throwable throwable) {
				// Error id 101 keeps the screen open with a dialog showing the no-account prompt;
				// every other error closes the activity.
				if (error_id == 101) {
					String message = this
							.getString(R.string.prompt_no_google_play_account);
					DialogUtility.showDialog(this, message);
				} else {
					finish();
				}

			}

			@Override
			public void onDestroy() {
				// Releases the shared processor before the activity's own teardown.
				if (bp != null) {
					bp.release();
				}
				super.onDestroy();
			}

			@Override
			public void onStop() {
				super.onStop();
			}

			@Override
			protected void onResume() {
				super.onResume();
			}

			@Override
			protected void onPause() {
				super.onPause();
			}

			// ///////////////////////////////////////////////////////////////////////////////////////
			// Menu Gen //
			// ///////////////////////////////////////////////////////////////////////////////////////

			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				MenuInflater menuInflater = this.getSupportMenuInflater();
				menuInflater.inflate(R.menu.subscription_manager_menu, menu);

				return true;
			}

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				// The up button closes the screen, and refresh reruns findSubscriptions with its
				// spinner.
				switch (item.getItemId()) {

				case android.R.id.home:
					finish();
					return true;
				case R.id.refresh:
					findSubscriptions();
					return true;
				default:
					return false;
				}
			}
			

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results from the subscription purchase screen go to the processor first; only
			// results it does not recognise reach the default handling.
			if (!bp.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

}
