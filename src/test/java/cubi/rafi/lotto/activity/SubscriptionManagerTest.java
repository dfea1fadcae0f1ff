/*
 * Starts the subscription manager after the billing stub reports an owned subscription. The test
 * checks that the screen stays open, names the active item and offers removal.
 */
package cubi.rafi.lotto.activity;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cubi.rafi.Billing;
import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.manager.SubscriptionManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The subscription screen behind the tests' own billing service.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {

	@Test
	public void opensBehindABillingServiceAndShowsTheActiveSubscription() {
		// Registered before the screen starts, so its first billing query finds the subscription
		// unlock.
		Billing.owned("subs", "unlock");
		Activity manager = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SubscriptionManagerActivity.class));
		// A finishing screen would mean it gave up on the billing service.
		assertFalse(manager.isFinishing());
		assertTrue(text(manager, R.id.info).startsWith(manager.getString(R.string.prompt_active_subscription) + "\nunlock"));
		assertEquals(manager.getString(R.string.delete_subscription), text(manager, R.id.remove_ads));
	}
}
