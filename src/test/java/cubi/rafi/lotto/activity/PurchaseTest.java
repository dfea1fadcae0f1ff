package cubi.rafi.lotto.activity;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cubi.rafi.Billing;
import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.manager.SubscriptionManagerActivity;
import cubi.rafi.lotto.utils.lock.ExpiredDateValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Purchase, subscription and key checks: no billing service means unpaid, only a billing service
 * of the test's own makes a product owned, and no wrong key unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String CONSOLE_PRODUCT = "com.anjlab.test.iab.s2.p5";
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity start(Class<? extends Activity> type, Intent extras) {
		return Screens.start(new Intent(extras).setClass(app, type));
	}

	@Test
	public void withoutBillingServiceEveryCheckAnswersUnpaid() {
		Activity billing = start(BillingActivity.class, new Intent().putExtra(BillingActivity.KEY_PRODUCT_ID, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.prompt_no_playstore), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		assertTrue(billing.isFinishing());
		BillingActivity.VerifyAdPurchase(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		assertFalse(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));

		Activity console = start(cubi.rafi.lotto.manager.MainActivity.class, new Intent());
		assertEquals(CONSOLE_PRODUCT + " is not purchased", text(console, R.id.productIdTextView));
		assertEquals("unlock is not subscribed", text(console, R.id.subscriptionIdTextView));
		Screens.press(console, "Purchase");
		assertNull(shadowOf(console).getNextStartedActivity());

		start(SubscriptionManagerActivity.class, new Intent());
		assertEquals(app.getString(R.string.prompt_no_playstore), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aBillingServiceOfTheTestMakesItsProductsOwned() {
		Billing.owned("inapp", BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3, CONSOLE_PRODUCT);

		BillingActivity.VerifyAdPurchase(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		Screens.settle();
		assertTrue(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
		assertFalse(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3));

		Activity console = start(cubi.rafi.lotto.manager.MainActivity.class, new Intent());
		Screens.press(console, "Update subscriptions");
		assertEquals(CONSOLE_PRODUCT + " is purchased", text(console, R.id.productIdTextView));
	}

	/** The analysis menu as the free build (package cubi.rafi.lotto) runs it: its paid features check their purchase. */
	public static class FreeBuildMenuActivity extends MenuActivity {
		@Override
		public String getPackageName() {
			return "cubi.rafi.lotto";
		}
	}

	@Test
	public void theFreeBuildOpensAPaidFeatureOnlyOnceItIsOwned() throws Exception {
		Intent extras = Draws.menu().getIntent();
		Activity menu = start(FreeBuildMenuActivity.class, extras);
		Screens.press(menu, "Matched Draws");
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3, next.getStringExtra(BillingActivity.KEY_PRODUCT_ID));

		Billing.owned("inapp", BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		menu = start(FreeBuildMenuActivity.class, extras);
		Screens.press(menu, "Matched Draws");
		assertEquals(MatchedNumberActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unlockRefusesAnEmptyOrWrongKey() {
		Activity unlock = start(UnlockActivity.class, new Intent());
		ExpiredDateValidator validator = new ExpiredDateValidator(app);
		assertEquals("App ID: " + validator.getAppId(), text(unlock, R.id.appCode));
		assertEquals("No key has been inserted yet", text(unlock, R.id.status));

		Screens.press(unlock, "OK");
		assertEquals("Key must consist of 12 digits", text(unlock, R.id.error));

		// A key made for another copy of the app.
		String otherCopy = String.format("%04d", ((validator.getAppId() + 1) % 1000) ^ 335);
		((EditText) unlock.findViewById(R.id.key)).setText(otherCopy + "-5330-21-24");
		Screens.press(unlock, "OK");
		assertTrue(text(unlock, R.id.error).startsWith("The key doesn't match this copy of the app"));
		assertFalse(unlock.isFinishing());
		assertTrue(validator.isValidityExpired());
	}
}
