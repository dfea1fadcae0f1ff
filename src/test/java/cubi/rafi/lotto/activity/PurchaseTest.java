/*
 * Drives the billing screen, the billing console and the free build's menus through Screens.
 * Without Billing.owned, no service resolves and every check must read unpaid; with it, only the
 * listed products become owned. The free build's paid buttons are checked for the purchase screen
 * and product they open, and the unlock screen is fed an empty key and a wrong key.
 */
package cubi.rafi.lotto.activity;

import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cubi.rafi.Billing;
import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lotto.manager.SubscriptionManagerActivity;
import cubi.rafi.lotto.utils.lock.ExpiredDateValidator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Purchase, subscription and key checks, run on the free build (package cubi.rafi.lotto): no
 * billing service means unpaid, only a billing service of the test's own makes a product owned,
 * and no wrong key unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * The product the console screen reports on; the second test makes it owned.
	 */
	private static final String CONSOLE_PRODUCT = "com.anjlab.test.iab.s2.p5";
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity start(Class<? extends Activity> type, Intent extras) {
		// Copies the extras into a new intent aimed at the given screen.
		return Screens.start(new Intent(extras).setClass(app, type));
	}

	@Test
	public void withoutBillingServiceEveryCheckAnswersUnpaid() {
		// No Billing.owned call here, so the billing screen can only show the no-store prompt.
		Activity billing = start(BillingActivity.class, new Intent().putExtra(BillingActivity.KEY_PRODUCT_ID, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.prompt_no_playstore), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.settle();
		assertTrue(billing.isFinishing());
		// Back on the dialog closes the screen too.
		Activity back = start(BillingActivity.class, new Intent().putExtra(BillingActivity.KEY_PRODUCT_ID, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		Screens.settle();
		assertTrue(back.isFinishing());
		// Asks for the purchase state first, so that isPurchased reflects the absence of a
		// service.
		BillingActivity.VerifyAdPurchase(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		assertFalse(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));

		Activity console = start(cubi.rafi.lotto.manager.MainActivity.class, new Intent());
		assertEquals(CONSOLE_PRODUCT + " is not purchased", text(console, R.id.productIdTextView));
		assertEquals("unlock is not subscribed", text(console, R.id.subscriptionIdTextView));
		Screens.press(console, "Purchase");
		// With no service, the Purchase button opens no screen.
		assertNull(shadowOf(console).getNextStartedActivity());

		start(SubscriptionManagerActivity.class, new Intent());
		assertEquals(app.getString(R.string.prompt_no_playstore), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aBillingServiceOfTheTestMakesItsProductsOwned() {
		// Both products are registered as "inapp", the type the checks below query.
		Billing.owned("inapp", BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3, CONSOLE_PRODUCT);

		// The answer arrives through the bound service, so the test settles before reading
		// isPurchased.
		BillingActivity.VerifyAdPurchase(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		Screens.settle();
		assertTrue(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3));
		// Only products passed to owned count; a product that was not passed stays unpaid.
		assertFalse(BillingActivity.isPurchased(app, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3));

		Activity console = start(cubi.rafi.lotto.manager.MainActivity.class, new Intent());
		Screens.press(console, "Update subscriptions");
		assertEquals(CONSOLE_PRODUCT + " is purchased", text(console, R.id.productIdTextView));
	}

	/** The free build's launcher screen. */
	private Activity launch() {
		return Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private static void assertHidden(Activity screen, String ids) {
		// Reads the named int[] field from the screen and requires each id in it to be GONE.
		for (int id : (int[]) ReflectionHelpers.getField(screen, ids)) {
			assertEquals(View.GONE, screen.findViewById(id).getVisibility());
		}
	}

	private static void assertOpens(Activity screen, String button, Class<? extends Activity> type, String product) {
		Screens.press(screen, button);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(button, type.getName(), next.getComponent().getClassName());
		// A null product means the started intent must carry no product extra.
		assertEquals(button, product, next.getStringExtra(BillingActivity.KEY_PRODUCT_ID));
	}

	/** Each Pre-Filtered set opens its values when its product is the owned one, else the purchase of its product. */
	private void assertPreFilteredSets(String owned) {
		Activity main = launch();
		Screens.press(main, "Pre-Filtered");
		Activity sets = Screens.next(main);
		String[] products = { BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS, BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS,
				BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS, BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS,
				BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS };
		// Must list the sets in the same order as products, at most five, because names[i] is
		// paired with products[i].
		String[] names = app.getResources().getStringArray(R.array.preFiltered);
		for (int i = 0; i < names.length; i++) {
			if (products[i].equals(owned)) {
				assertOpens(sets, names[i], FilteredValuesActivity.class, null);
			} else {
				assertOpens(sets, names[i], BillingActivity.class, products[i]);
			}
		}
	}

	/** A -Dtest filter reaches every surefire execution; this test is the free build's. */
	@Before
	public void onTheFreeBuild() {
		// In the other builds, the tests are skipped, not failed.
		assumeTrue("lottofree".equals(System.getProperty("app.under.test")));
	}

	@After
	public void stopServer() {
		// Stops what Draws started, so the next test starts fresh.
		Draws.stop();
	}

	@Test
	public void theFreeBuildHidesItsButtonsAndSendsEachPaidFeatureToItsPurchase() throws Exception {
		assertEquals("cubi.rafi.lotto", app.getPackageName());
		assertHidden(launch(), "DISABLE_LOTTO");
		Activity menu = Draws.menu();
		assertHidden(menu, "DISABLE_LOTTO_PRO");
		assertOpens(menu, "Previous Draw Strategy", BillingActivity.class, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3);
		assertOpens(menu, "Matched Draws", BillingActivity.class, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
		assertOpens(menu, "Matched Sum", BillingActivity.class, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3);
		// Nothing is owned, so every set must open the purchase of its own product.
		assertPreFilteredSets(null);
	}

	@Test
	public void theFreeBuildOpensTheOneSetWhoseProductIsOwned() {
		Billing.owned("inapp", BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS);
		assertPreFilteredSets(BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS);
	}

	@Test
	public void unlockRefusesAnEmptyOrWrongKey() {
		Activity unlock = start(UnlockActivity.class, new Intent());
		ExpiredDateValidator validator = new ExpiredDateValidator(app);
		assertEquals("App ID: " + validator.getAppId(), text(unlock, R.id.appCode));
		assertEquals("No key has been inserted yet", text(unlock, R.id.status));

		Screens.press(unlock, "OK");
		// An empty key is refused by the length check before any match is tried.
		assertEquals("Key must consist of 12 digits", text(unlock, R.id.error));

		// A key made for another copy of the app.
		String otherCopy = String.format("%04d", ((validator.getAppId() + 1) % 1000) ^ 335);
		((EditText) unlock.findViewById(R.id.key)).setText(otherCopy + "-5330-21-24");
		// Example: with App ID 41, the prefix is (42 % 1000) ^ 335 = 357, shown as "0357". The key
		// then has twelve digits, so it passes the length check and fails only on the match.
		Screens.press(unlock, "OK");
		assertTrue(text(unlock, R.id.error).startsWith("The key doesn't match this copy of the app"));
		assertFalse(unlock.isFinishing());
		// A refused key leaves the screen open and the copy still expired.
		assertTrue(validator.isValidityExpired());
	}
}
