/*
 * Checks the key-filtered number systems against their generators. Each screen's rows must equal
 * what DrGenerator, TynicNumberGenerator, VpNumberGenerator, GreenMoneyGenerator or
 * PlatinumGenerator build from the same fixed draws. Keys come from MostProbableNumberGenerator
 * over the shared LAST_25 window. The filter helper drives the Key and Sum dialogs, and the
 * expected filtered lists are rebuilt with KeysGenerator. Copy menu items are checked through the
 * clipboard, in one of two forms: joined by line breaks with none at the end, or in the lines()
 * form that ends every line with one.
 */
package cubi.rafi.lotto.analysis;

import static cubi.rafi.Screens.clipboard;
import static cubi.rafi.Screens.text;
import static cubi.rafi.lotto.analysis.Draws.lines;
import static cubi.rafi.lotto.analysis.Draws.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cubi.rafi.R;
import cubi.rafi.Screens;
import cubi.rafi.lotto.activity.StatActivity;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.model.DrawCount;
import cubi.rafi.lotto.utils.DigitMatcher;
import cubi.rafi.lotto.utils.generator.DrGenerator;
import cubi.rafi.lotto.utils.generator.GreenMoneyGenerator;
import cubi.rafi.lotto.utils.generator.KeysGenerator;
import cubi.rafi.lotto.utils.generator.MostProbableNumberGenerator;
import cubi.rafi.lotto.utils.generator.PlatinumGenerator;
import cubi.rafi.lotto.utils.generator.TynicNumberGenerator;
import cubi.rafi.lotto.utils.generator.VpNumberGenerator;
import cubi.rafi.lottolib.utils.StringUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The key-filtered systems (DR, money and paid 4 life, tynic, VP), green mills, platinum, the combo copies. */
@RunWith(RobolectricTestRunner.class)
public class KeySystemsTest {

	/**
	 * The 25 newest midday draws, shared by every expected key, tynic list and VP list below.
	 */
	private static final List<String> LAST_25 = Draws.MIDDAY.subList(0, 25);

	@After
	public void stop() {
		Draws.stop();
	}

	/** Taps Key or Sum, types the value and presses OK. */
	private static void filter(Activity screen, String label, String value) {
		Screens.press(screen, label);
		// Advancing the main looper clock by 60 ms runs work posted with a delay, so the dialog is
		// shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's text field is the first child of its custom view frame.
		EditText input = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		input.setText(value);
		// OK either applies the filter or, on bad input, shows an error dialog that becomes the
		// latest dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	/**
	 * Index 0 gives the first key and 1 the second, each from a fresh generator on LAST_25.
	 */
	private static String key(int which) {
		return new MostProbableNumberGenerator(LAST_25, PickType.pick3).generate(which);
	}

	@Test
	public void drSystemsListTheirCombosAndFilterThemByKeyAndSum() throws Exception {
		String key0 = key(0), key1 = key(1);
		Activity full = Draws.open("DR Full");
		// The DR Full list is expected to be built on the second key, key1.
		ArrayList<String> combos = new DrGenerator().generateFullDrNumbers(key1);
		assertEquals("D. R System", text(full, R.id.heading));
		assertEquals(lines(combos), rows(full));
		assertEquals("Top Key #s", text(full, R.id.title));
		// For a three-digit combo, substring(2) is its last digit, which becomes the single key
		// digit.
		String digit = combos.get(0).substring(2);
		filter(full, "Key", digit);
		assertEquals(lines(KeysGenerator.getKeyNumbers(combos, digit)), rows(full));
		Draws.menuItem(full, R.id.copy);
		// Copy joins the filtered combos with line breaks and adds none at the end, unlike
		// lines().
		assertEquals(StringUtils.getCollectionAsString(KeysGenerator.getKeyNumbers(combos, digit), "\n"), clipboard());

		Activity doubles = Draws.open("DR Doubles System");
		assertEquals(lines(new DrGenerator().generateDoubleCombos(key1)), rows(doubles));

		Activity money = Draws.open("Money 4 Life");
		// Money 4 Life, unlike the DR lists, is built on the first key.
		combos = new DrGenerator().generateMoneyNumbers(key0, PickType.pick3);
		assertEquals(lines(combos), rows(money));
		// The sum filter takes a range written as a-b, made here from the digit totals of the
		// first two combos.
		String sum = KeysGenerator.getTotalSum(combos.get(0)) + "-" + KeysGenerator.getTotalSum(combos.get(1));
		filter(money, "Sum", sum);
		assertEquals(lines(KeysGenerator.getKeySums(combos, sum)), rows(money));

		Activity paid = Draws.open("Paid 4 Life");
		assertEquals(lines(new DrGenerator().generatePaidNumbers(key1)), rows(paid));
		// The key's digits are shown with two spaces between them, so 123 appears as 1  2  3.
		assertEquals(key1.replaceAll("(.)(?!$)", "$1  "), text(paid, R.id.number1));
		Screens.press(paid, "Sum Stats");
		assertTrue(Screens.next(paid) instanceof StatActivity);
	}

	@Test
	public void drFullAndTynicShowTheSameDrawsWhenMiddayIsChosenAgain() throws Exception {
		for (String button : new String[] {"DR Full", "Tynic 34 System"}) {
			Activity screen = Draws.open(button);
			// Captures every text under the content view, so the whole screen can be compared
			// after switching away and back.
			String first = Screens.texts(screen.findViewById(android.R.id.content));
			Draws.drawTime(screen, 1);
			Draws.drawTime(screen, 0);
			// The previous draw shown after returning to Midday is the newest midday draw, 011.
			assertEquals(Draws.MIDDAY.get(0), text(screen, R.id.previousDrawNumber));
			assertEquals(first, Screens.texts(screen.findViewById(android.R.id.content)));
		}
	}

	@Test
	public void keyDialogsRejectSeveralDigitsBlanksAndLetters() throws Exception {
		Activity full = Draws.open("DR Full");
		String all = rows(full);
		filter(full, "Key", "12");
		// 12 is two digits, so the key dialog refuses it with an error dialog.
		assertTrue(Draws.dialog().startsWith("Please enter a digit between 0-9\n"));
		// Closes the error dialog before the next button press opens a fresh input dialog.
		ShadowDialog.getLatestDialog().dismiss();
		filter(full, "Key", " ");
		assertTrue(Draws.dialog().startsWith("Please enter a number\n"));
		ShadowDialog.getLatestDialog().dismiss();
		filter(full, "Sum", "1a");
		assertTrue(Draws.dialog().startsWith("Please enter a number\n"));
		// None of the refused inputs changed the list, so it still shows every combo.
		assertEquals(all, rows(full));
	}

	@Test
	public void tynicSystemsListTheTynicNumbersAndTheFilteredOnes() throws Exception {
		ArrayList<String> tynic = new TynicNumberGenerator(LAST_25, PickType.pick3).generateTynicNumbers();
		Activity screen = Draws.open("Tynic 34 System");
		assertEquals(View.GONE, screen.findViewById(R.id.heading).getVisibility());
		assertEquals(lines(tynic), rows(screen));
		filter(screen, "Key", "9");
		assertEquals(lines(KeysGenerator.getKeyNumbers(tynic, "9")), rows(screen));
		Draws.menuItem(screen, R.id.red_copy);
		List<String> red = new ArrayList<String>();
		for (String number : KeysGenerator.getKeyNumbers(tynic, "9")) {
			// Red rows are the key-9 numbers that share at least two digits with the newest midday
			// draw.
			if (new DigitMatcher(Draws.MIDDAY.get(0), number).getNumberOfCommonDigits() >= 2) {
				red.add(number);
			}
		}
		assertEquals(StringUtils.getCollectionAsString(red, "\n"), clipboard());

		Activity filtered = Draws.open("Tynic Filter");
		assertEquals("Tynic Filter", text(filtered, R.id.heading));
		// Tynic Filter hides the key row and shows only tynic numbers, so each shown row is
		// checked for membership.
		assertEquals(View.GONE, filtered.findViewById(R.id.row_key).getVisibility());
		String shown = rows(filtered);
		for (String number : shown.split("\n")) {
			assertTrue(tynic.contains(number));
		}
		Draws.menuItem(filtered, R.id.copy);
		// Copy on this screen yields exactly the rows shown.
		assertEquals(shown, clipboard());
	}

	@Test
	public void vpSystemsShowTheWheelingDigitsOrOnlyTheDoubles() throws Exception {
		ArrayList<String> vp = new VpNumberGenerator(LAST_25, PickType.pick3).generateVpNumbers();
		Activity screen = Draws.open("VP System");
		assertEquals(lines(vp), rows(screen));
		assertEquals("Wheeling #s", text(screen, R.id.title));
		StringBuilder digits = new StringBuilder();
		// Collects, in ascending order, each digit that appears in any VP number; for example,
		// numbers 123 and 145 would give 12345.
		for (char digit = '0'; digit <= '9'; digit++) {
			if (String.join("", vp).indexOf(digit) >= 0) {
				digits.append(digit);
			}
		}
		assertEquals(digits.toString(), text(screen, R.id.number));
		// Filters by the exact digit total of the first VP number, then copies whatever remains.
		filter(screen, "Sum", "" + KeysGenerator.getTotalSum(vp.get(0)));
		Draws.menuItem(screen, R.id.copy);
		assertEquals(StringUtils.getCollectionAsString(KeysGenerator.getKeySums(vp, "" + KeysGenerator.getTotalSum(vp.get(0))), "\n"), clipboard());

		Activity doubles = Draws.open("VP Doubles System");
		assertEquals(lines(new VpNumberGenerator(LAST_25, PickType.pick3).generateVpDoubleNumbers()), rows(doubles));
		// The doubles screen hides the title.
		assertEquals(View.GONE, doubles.findViewById(R.id.title).getVisibility());
	}

	@Test
	public void greenMillsAndPlatinumPaintTodaysPickForTheChosenDrawTime() throws Exception {
		Activity green = Draws.open("Green Mills System", 1);
		ArrayList<String> numbers = green.getIntent().getStringArrayListExtra("numbers");
		ArrayList<String> dates = green.getIntent().getStringArrayListExtra("dates");
		// Position 1 chose Evening, so the intent carries the 40 evening draws.
		assertEquals(Draws.EVENING, numbers);
		GreenMoneyGenerator expected = new GreenMoneyGenerator(green, new ArrayList<String>(numbers), new ArrayList<String>(dates), PickType.pick3);
		// The title pairs the heading with the newest date sent in the intent.
		assertEquals("Today's Pick\n" + dates.get(0), text(green, R.id.title));
		assertEquals(String.join(", ", expected.getFullNumbers()), text(green, R.id.data));
		// One fire ball is expected for each appearance entry whose COUNT is exactly 3.
		int fire = 0;
		for (DrawCount count : DigitMatcher.getDrawAppearances(expected.getFullNumbers())) {
			fire += count.COUNT == 3 ? 1 : 0;
		}
		assertEquals(fire, ((LinearLayout) green.findViewById(R.id.fire_ball)).getChildCount());
		Draws.menuItem(green, R.id.gold_copy);
		// Gold and green copies end every line with a break, in the lines() form.
		assertEquals(lines(expected.getGoldNumbers()), clipboard());
		Draws.menuItem(green, R.id.green_copy);
		assertEquals(lines(expected.getGreenNumbers()), clipboard());

		// Position 0 is Midday, so the expected generator gets the 40 midday draws and the
		// screen's own dates.
		Activity platinum = Draws.open("Platinum Cash System", 0);
		PlatinumGenerator grey = new PlatinumGenerator(platinum, new ArrayList<String>(Draws.MIDDAY),
				platinum.getIntent().getStringArrayListExtra("dates"), PickType.pick3);
		assertEquals(String.join(", ", grey.getFullNumbers()), text(platinum, R.id.data));
		Draws.menuItem(platinum, R.id.grey_copy);
		assertEquals(lines(grey.getGreyNumbers()), clipboard());
		Draws.menuItem(platinum, R.id.copy);
		assertEquals(lines(grey.getFullNumbers()), clipboard());
	}

	@Test
	public void copyCombosPutsTheShippedListsOnTheClipboard() throws Exception {
		Activity menu = Draws.menu();
		Screens.press(menu, "Copy Pick 3 Combos");
		// Both sides are trimmed, so whitespace or a final newline in the asset file does not
		// affect the comparison.
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/new_pick_3_combos.txt")), StandardCharsets.UTF_8).trim(),
				clipboard().trim());
		Screens.press(menu, "Copy Pick 4 Combos");
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/new_pick_4_combos.txt")), StandardCharsets.UTF_8).trim(),
				clipboard().trim());
	}
}
