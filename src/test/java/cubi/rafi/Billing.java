/*
 * Fakes the Play in-app billing service under Robolectric. It makes the package manager resolve
 * the bind intent to a service, then gives the shadowed application a stub to hand back when that
 * component is bound.
 */
package cubi.rafi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * A billing service of the tests' own: the only way a product becomes paid.
 */
public class Billing {

	/** Installs a billing service whose store has the given products of the type ("inapp" or "subs") bought. */
	public static void owned(final String ofType, final String... skus) {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "InAppBillingService";
		// Without this resolve entry, a lookup of the bind intent finds no service.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		// Binds the same component name as the resolve entry above, so binding returns this stub.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"),
				new IInAppBillingService.Stub() {
					public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
						ArrayList<String> owned = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
						// Owned products are reported only for the type passed to owned; a query
						// for any other type gets empty lists.
						if (type.equals(ofType)) {
							for (String sku : skus) {
								owned.add(sku);
								data.add("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
								// One signature per product keeps the three lists the same length.
								signatures.add("");
							}
						}
						Bundle bundle = new Bundle();
						// RESPONSE_CODE 0 is the billing OK result, and isBillingSupported answers
						// with the same value.
						bundle.putInt("RESPONSE_CODE", 0);
						bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
						bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
						bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
						return bundle;
					}

					public int isBillingSupported(int apiVersion, String packageName, String type) { return 0; }
					// Each requested id comes back as its own details entry, with the query's type
					// and the id as its title.
					public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
						ArrayList<String> details = new ArrayList<String>();
						for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
							details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"title\":\"" + sku + "\"}");
						Bundle bundle = new Bundle();
						bundle.putInt("RESPONSE_CODE", 0);
						bundle.putStringArrayList("DETAILS_LIST", details);
						return bundle;
					}
					// Returning null here means no purchase screen can be started through this
					// stub.
					public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) { return null; }
					public int consumePurchase(int apiVersion, String packageName, String token) { return 0; }
					public int stub(int apiVersion, String packageName, String type) { return 0; }
					public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> old, String sku, String type, String payload) { return null; }
					public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extra) { return null; }
					public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extra) { return null; }
					public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extra) { return 0; }
				});
	}
}
