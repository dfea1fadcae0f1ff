/*
 * Tracks whether a subscription is active by caching a boolean in default shared preferences and
 * refreshing it from the bound billing service. queryAndUpdateSubscriptionStatus starts a
 * background task that asks the service for owned subscriptions, stores whether the unlock product
 * is among them and then notifies the optional listener. isSubscriptionEnabled reads only the
 * cached flag, so it reports false until one query has succeeded.
 */
package cubi.rafi.lotto.utils.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import cubi.rafi.lotto.utils.iab.IABConstants;

import java.util.ArrayList;

public class SubscriptionValidator {
    private static final String IS_SUBSCRIPTION_ENABLED = "is_subscription_enabled";
    private Context context;

    public interface SubscriptionQueryFinishListener {
        public void onQueryFinish(boolean unlocked);
    }

    private class UpdateSubscriptionTask extends AsyncTask<Void, String, Void> {

        private IInAppBillingService mService;
        private SubscriptionQueryFinishListener mListener;

        public UpdateSubscriptionTask(IInAppBillingService service, SubscriptionQueryFinishListener listener) {
            mService = service;
            mListener = listener;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the main thread, which Toast requires.
            Toast.makeText(context, values[0], Toast.LENGTH_LONG).show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("IAB", "querying products");
            try {
                // Billing API version 3, subscription items only, with a null continuation token,
                // so only the first batch of results is requested.
                Bundle ownedItems = mService.getPurchases(3, context.getPackageName(), "subs", null);

                int response = ownedItems.getInt("RESPONSE_CODE");
                Log.d("IAB response", String.valueOf(response));
                // A non-zero response code leaves the cached flag unchanged, and the listener is
                // not called.
                if (response == 0) {
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    Log.d("IAB owned SKUs", ownedSkus.toString());

                    boolean unlocked = ownedSkus.contains(IABConstants.PRODUCT_ID_UNLOCK);
                    setSubscriptionEnabled(unlocked);
                    if (mListener != null) {
                        // The listener is called on the background thread, not the main thread, so
                        // it must not touch views directly.
                        mListener.onQueryFinish(unlocked);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public SubscriptionValidator(Context context) {
        this.context = context;
    }

    public boolean isSubscriptionEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_SUBSCRIPTION_ENABLED, false);
    }

    public void setSubscriptionEnabled(boolean enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(IS_SUBSCRIPTION_ENABLED, enabled);
        editor.commit();
    }

    public void queryAndUpdateSubscriptionStatus(IInAppBillingService service, SubscriptionQueryFinishListener listener) {
        new UpdateSubscriptionTask(service, listener).execute();
    }
}
