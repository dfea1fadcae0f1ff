/*
 * Opens each number tool from the start screen through Draws.start. Each test types or pastes
 * digits, presses the tool's buttons and reads back output views, toasts, the clipboard or the
 * latest dialog. Both helpers are thin, and dialog() folds title and message into one string so
 * that a single assert checks both.
 */
package cubi.rafi.lotto.activity;

import static cubi.rafi.Screens.clipboard;
import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tools of the lotto start screen, each opened from the start screen, given input and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToolsTest {

	/**
	 * Writes the text directly rather than through key events; the tools read the field when a
	 * button is pressed.
	 */
	private void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private String dialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Joined as title|message; for example, a dialog titled Result with message 123 reads
		// Result|123.
		return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
	}

	@Test
	public void superSumListsEachBoxCombinationOnceAndKeepsTheOldResultOnEmptyInput() {
		Activity screen = Draws.start("Super Sum Creator");
		type(screen, R.id.input, "2");
		Screens.press(screen, "Generate");
		// The output is read only after the main looper's clock moves 60 ms, which lets work
		// posted for later run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		// For sum 2 the box combinations are 002 and 011. The orders 020, 200, 101 and 110 are the
		// same boxes and are not listed again.
		assertEquals("002\n\n011\n\n", text(screen, R.id.output));

		type(screen, R.id.input, "");
		Screens.press(screen, "Generate");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		// Empty input leaves the previous result in place.
		assertEquals("002\n\n011\n\n", text(screen, R.id.output));

		// A sum too long for an int gives nothing.
		type(screen, R.id.input, "99999999999");
		Screens.press(screen, "Generate");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		// Unlike empty input, this clears the old result.
		assertEquals("", text(screen, R.id.output));
	}

	@Test
	public void combinationsOfPastedDigitsAreShownAndCopied() {
		Activity screen = Draws.start("Combinations");
		((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "1 2 3 4 4"));
		Screens.press(screen, "Paste");
		Screens.press(screen, "Pick 3");
		// From 1 2 3 4 4, choosing 3 gives 7 combinations. The second 4 allows 144, 244 and 344
		// but never 444.
		assertEquals("Total = 7", text(screen, R.id.count));
		assertEquals("123\n124\n134\n144\n234\n244\n344\n", text(screen, R.id.combinations));
		Screens.press(screen, "Copy");
		// Copy puts exactly the shown list on the clipboard.
		assertEquals(text(screen, R.id.combinations), clipboard());
		Screens.press(screen, "Pick 4");
		// Choosing 4 gives 1234, 1244, 1344 and 2344.
		assertEquals("Total = 4", text(screen, R.id.count));
	}

	@Test
	public void permutationsOfEachLineAreAddedAndBlankInputOnlyWarns() {
		Activity screen = Draws.start("Permutations");
		Screens.press(screen, "Generate");
		// With blank input the tool only warns and generates nothing.
		assertEquals("Please enter at least 3 digits in a line.", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.sequence, "112\nabc\n12");
		Screens.press(screen, "Generate");
		// Only 112 yields numbers, its three distinct orders; abc and the two-digit 12 add none.
		assertEquals("112\n121\n211\n\n\n\n\n", text(screen, R.id.permutations));
		// The input is cleared after generating.
		assertEquals("", text(screen, R.id.sequence));
	}

	@Test
	public void sumsinizerShowsTheNumbersWithAGivenSum() {
		Activity screen = Draws.start("Sumsinizer");
		// Two target sums, separated by a space.
		type(screen, R.id.sum, "6 0");
		type(screen, R.id.numbers, "123\n 321 \nabc\n\n000\n555\n");
		Screens.press(screen, "OK");
		// 123 and 321 sum to 6 and 000 sums to 0. The padded line is trimmed, while abc, the blank
		// line and 555 (sum 15) are dropped.
		assertEquals("Result|123\n321\n000\n", dialog());

		Screens.press(screen, "OK"); // closes the result
		// With the single sum 6 and a leading space, 000 no longer matches.
		type(screen, R.id.sum, " 6");
		Screens.press(screen, "OK");
		assertEquals("Result|123\n321\n", dialog());
	}

	@Test
	public void keyCreatorListsTheKeysOfTheDigits() {
		Activity screen = Draws.start("Key Creator");
		type(screen, R.id.sequence, "123");
		Screens.press(screen, "Pick 3");
		// The typed digits move to the view, and the count matches the number of key lines.
		assertEquals("123", text(screen, R.id.sequenceView));
		String keys = text(screen, R.id.combinations);
		assertEquals("Total = " + keys.split("\n").length, text(screen, R.id.count));
		assertEquals("", text(screen, R.id.sequence));
	}

	@Test
	public void keyNumberShowsTheNumbersHoldingAKeyAndNeedsKeys() {
		Activity screen = Draws.start("Key Number");
		type(screen, R.id.numbers, "123\n456");
		Screens.press(screen, "Go");
		// Without keys the tool only warns.
		assertEquals("Please enter one or more keys", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.keys, "5");
		Screens.press(screen, "Go");
		// Only 456 holds the digit 5.
		assertEquals("1 Matching Numbers|456,\n", dialog());
	}

	@Test
	public void straightConnectionSortsTheNumbers() {
		Activity screen = Draws.start("Straight Connection");
		type(screen, R.id.numbers, "123\n405");
		Screens.press(screen, "High to Low");
		// High to Low sorts each number's digits in descending order: 123 becomes 321 and 405
		// becomes 540, each with a comma, then the total 2.
		assertEquals("Result|321,\n540,\n\n\nTotal = 2", dialog());
	}

	@Test
	public void preFilteredSetShowsItsNumbersByKey() {
		Activity sets = Draws.start("Pre-Filtered");
		// Pre-Filtered opens a list of sets, and choosing one opens a screen titled with the set's
		// name.
		Screens.press(sets, "Pick 3 Doubles");
		Activity screen = Screens.next(sets);
		assertEquals("Pick 3 Doubles", screen.getTitle());
		String shown = Draws.rows(screen);
		// The shown text is the failure message, so a wrong list is visible in the report.
		assertTrue(shown, shown.startsWith("001\n002\n"));
	}
}
