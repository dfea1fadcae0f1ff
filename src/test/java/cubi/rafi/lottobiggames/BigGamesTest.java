package cubi.rafi.lottobiggames;

import static cubi.rafi.Screens.clipboard;
import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cubi.rafi.Billing;
import cubi.rafi.Screens;
import cubi.rafi.lotto.analysis.Draws;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.HTMLParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.stubs.ResultsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The big games app on the results server's draws: the start, and each menu screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BigGamesTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ResultsServer server;
	private ArrayList<String> numbers, dates;
	private boolean loaded;

	/** Loads the draws as the start screen does, from a server on a free port. */
	@Before
	public void load() throws Exception {
		load(ResultsServer.start(0));
	}

	/** Loads the draws of this server, which the test stops at its end, in place of those loaded. */
	private void load(ResultsServer results) {
		if (server != null)
			server.stop();
		server = results;
		loaded = false;
		new BigGamesHolder().initializeHolder(app);
		HTMLParser parser = new HTMLParser(Limit.year, new HTMLParser.DataLoaderCallback() {
			public void beforeLoading() {}
			public void afterLoading() { loaded = true; }
			public void onNetworkError() {}
		}, null, server.getUrl() + "/biggames/main/year", BigGamesHolder.noOfBalls + BigGamesHolder.noOfSuperBalls);
		Screens.waitFor(() -> loaded);
		numbers = parser.getNumbers();
		dates = parser.getDates();
	}

	/**
	 * Fourteen draws of our own, newest first: 2 5 12 30 44 with Powerball 7, 13 23 30 44 60 with
	 * Powerball 5, then twelve times 5 7 12 23 41. So 5 7 12 23 41 is the hot 5 of the ten draws
	 * after each draw: the newest hits two of them (5 12) and the next one (23), their Powerballs not
	 * counting. Of the four draws with ten after them the two oldest came out, though their
	 * Powerballs do not come again, but not the newest: its 2 comes again only inside 12 and 23 and
	 * in "came out 2".
	 */
	private void loadOwnDraws() throws Exception {
		loadOwnDraws(12, "13 23 30 44 60 5", "2 5 12 30 44 7");
	}

	/**
	 * Draws of 5 7 12 23 41 a day from 2015-01-01, with Powerball 9 up to the tenth, then 1, 2, 3,
	 * which no draw before them holds. The newer draws follow a day each.
	 */
	private void loadOwnDraws(int same, String... newer) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int day = 1; day <= same; day++)
			lines.add(String.format("biggames/main,2015-01-%02d,5 7 12 23 41 %d", day, day > 10 ? day - 10 : 9));
		for (String draw : newer)
			lines.add(String.format("biggames/main,2015-01-%02d,%s", ++same, draw));
		load(ResultsServer.start(0, Draws.file(lines)));
	}

	@After
	public void stop() {
		server.stop();
	}

	private Activity menu() {
		return Screens.start(new Intent(app, MenuActivity.class).putStringArrayListExtra("numbers", numbers).putStringArrayListExtra("dates", dates));
	}

	private Activity open(String button) {
		Activity menu = menu();
		Screens.press(menu, button);
		return Screens.next(menu);
	}

	/** The prediction and ticket buttons act 50 ms after the press. */
	private static void pressButton(Activity activity, String text) {
		Screens.press(activity, text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String shown(Activity activity) {
		return Screens.texts(activity.getWindow().getDecorView());
	}

	private static ListAdapter list(Activity activity) {
		return ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
	}

	/** The "Appeared n times" line of a stats card. */
	private static String total(Activity activity, int card) {
		return ((TextView) activity.findViewById(card).findViewById(R.id.total)).getText().toString();
	}

	/** How many of the five hot numbers of a list row show as hit, in blue. */
	private static int blue(View row) {
		int blue = 0;
		for (int cell : new int[] {R.id.b, R.id.c, R.id.d, R.id.e, R.id.f}) {
			Spanned text = (Spanned) ((TextView) row.findViewById(cell)).getText();
			blue += text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor() == Color.BLUE ? 1 : 0;
		}
		return blue;
	}

	private int[] balls(int draw) {
		return Arrays.stream(numbers.get(draw).split(" ")).mapToInt(Integer::parseInt).toArray();
	}

	/** How often each value comes in the first ten draws, at the given positions of a draw. */
	private int[] counts(int from, int to) {
		int[] counts = new int[BigGamesHolder.maxBall + 1];
		for (int i = 0; i < 10; i++)
			for (int j = from; j < to; j++)
				counts[balls(i)[j]]++;
		return counts;
	}

	@Test
	public void startLoadsTheDrawsWithTheirSuperBallIntoTheMenu() throws Exception {
		ResultsServer fixed = ResultsServer.start(0, Draws.file(Arrays.asList("biggames/main,2015-01-03,1 2 3 4 5 6", "biggames/main,2015-01-05,10 20 30 40 50 26")));
		System.setProperty("baseUrlYear", fixed.getUrl() + "/biggames/main/year");
		try {
			Activity main = Screens.start(new Intent(app, MainActivity.class));
			Screens.waitFor(main::isFinishing);
			Intent menu = shadowOf(main).getNextStartedActivity();
			assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
			assertEquals(Arrays.asList("10 20 30 40 50 26", "1 2 3 4 5 6"), menu.getStringArrayListExtra("numbers"));
			assertEquals(Arrays.asList("Mon, Jan 5, 2015", "Sat, Jan 3, 2015"), menu.getStringArrayListExtra("dates"));
		} finally {
			fixed.stop();
			System.clearProperty("baseUrlYear");
		}
	}

	@Test
	public void startWithoutResultsToastsAndCloses() {
		// A page the stand-in does not serve.
		System.setProperty("baseUrlYear", server.getUrl() + "/biggames/main/none");
		try {
			Activity main = Screens.start(new Intent(app, MainActivity.class));
			Screens.waitFor(main::isFinishing);
			assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			System.clearProperty("baseUrlYear");
		}
	}

	@Test
	public void frequencyRanksTheBallsOfTheLastTenDraws() {
		Activity frequency = open("Frequency");
		assertEquals(69, list(frequency).getCount());
		assertEquals(Arrays.stream(counts(0, 5)).max().getAsInt(), ((BallRank) list(frequency).getItem(0)).getFrequency());
	}

	@Test
	public void superBallFrequencyRanksTheSuperBalls() {
		Activity frequency = open("Powerball Frequency");
		assertEquals("Powerball Frequency", frequency.getTitle());
		assertEquals(26, list(frequency).getCount());
		BallRank top = (BallRank) list(frequency).getItem(0);
		assertEquals(Arrays.stream(counts(5, 6)).max().getAsInt(), top.getFrequency());
		assertEquals(top.getFrequency(), counts(5, 6)[top.getBall()]);
	}

	@Test
	public void pastDrawsListsTheDrawsAndFiltersARange() {
		Activity past = open("Past Draws");
		assertEquals(numbers.size(), list(past).getCount());
		int[] b = balls(0);
		assertEquals(String.format("%02d %02d %02d %02d %02d - %02d", b[0], b[1], b[2], b[3], b[4], b[5]), list(past).getItem(0));
		((EditText) past.findViewById(R.id.from)).setText("2");
		((EditText) past.findViewById(R.id.to)).setText("3");
		Screens.press(past, "Filter");
		assertEquals(2, list(past).getCount());
		assertEquals(((TextView) list(past).getView(0, null, null).findViewById(R.id.result_date)).getText(), dates.get(1).toUpperCase());
	}

	@Test
	public void rankCalculatorLeadsToTopRanks() {
		Activity ranks = open("Rank Calculator");
		assertTrue(list(ranks).getCount() > 100);
		Screens.press(ranks, "Top Ranks");
		Activity top = Screens.next(ranks);
		assertTrue(list(top).getCount() > 0);
	}

	@Test
	public void luckyNumberShowsBallsAndASuperBall() {
		Activity menu = menu();
		Screens.press(menu, "Lucky Number");
		String lucky = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(lucky, lucky.matches("(?s)Your lucky number is..\n(\\d\\d ){5}\nPowerball: \\d\\d\n"));
	}

	@Test
	public void hitCountsTheDrawsThatCameOut() throws Exception {
		// Leaving the screen while it counts closes its dialog with it.
		Activity menu = menu();
		Screens.press(menu, "Hit");
		ActivityController<HitDrawActivity> counting = Robolectric.buildActivity(HitDrawActivity.class, shadowOf(menu).getNextStartedActivity()).create();
		Dialog dialog = ShadowDialog.getLatestDialog();
		counting.destroy();
		assertFalse(dialog.isShowing());

		loadOwnDraws();
		Activity hit = open("Hit");
		Screens.waitFor(() -> text(hit, R.id.textview).startsWith("Total counts"));
		assertTrue(text(hit, R.id.textview).startsWith("Total counts: 2\n"));
		assertTrue(text(hit, R.id.textview).contains("came out 2"));
		assertFalse(text(hit, R.id.textview).contains("came out 3"));
		assertTrue(shown(hit).contains("Hit with 10"));
		// Next also marks the newest draw's balls in the ten draws after it, as whole balls: its 2
		// not inside 12 or 23.
		Screens.press(hit, "Next");
		Spanned marked = (Spanned) ((TextView) hit.findViewById(R.id.textview)).getText();
		for (ForegroundColorSpan span : marked.getSpans(0, marked.length(), ForegroundColorSpan.class))
			assertFalse(span.getForegroundColor() == Color.BLUE && marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString().equals("2"));

		// When the newest draw is the one shown, its balls are still searched without their marks.
		loadOwnDraws(13);
		Activity newest = open("Hit");
		Screens.waitFor(() -> text(newest, R.id.textview).startsWith("Total counts"));
		for (int i = 0; i < 3; i++)
			Screens.press(newest, "Next");
		assertFalse(text(newest, R.id.textview).contains("color="));
	}

	@Test
	public void hot5ShowsTheHottestBallsOfTheLastTenDraws() throws Exception {
		loadOwnDraws();
		Activity hot = open("Hot 5");
		Screens.waitFor(() -> text(hot, R.id.b).length() > 0);
		int[] counts = counts(0, 5);
		int top = Integer.parseInt(text(hot, R.id.b).split("\n")[0].trim());
		assertEquals(Arrays.stream(counts).max().getAsInt(), counts[top]);
		assertTrue(text(hot, R.id.textview).startsWith("Total counts: 2\n"));

		// Ten draws: a warning, and nothing counted.
		loadOwnDraws(10);
		Activity few = open("Hot 5");
		Screens.waitFor(() -> text(few, R.id.textview).startsWith("Total counts"));
		assertEquals(" Past draw is less than 11 lines", ShadowToast.getTextOfLatestToast());
		assertTrue(text(few, R.id.textview).startsWith("Total counts: 0\n"));
	}

	@Test
	public void coldNumbersAreTheBallsNotDrawnInTheLastTenDraws() {
		Activity cold = open("Cold Numbers");
		int[] counts = counts(0, 5);
		StringBuilder expected = new StringBuilder();
		for (int ball = 1; ball <= 69; ball++)
			if (counts[ball] == 0)
				expected.append(String.format(" %02d", ball));
		assertTrue(text(cold, R.id.heading).endsWith(expected.toString().trim()));
		assertEquals(numbers.size() - 10, list(cold).getCount());
		assertTrue(shown(cold).contains("2 Cold Numbers"));
	}

	@Test
	public void hot5PastDrawsShowsTodaysHot5AndTheStats() throws Exception {
		loadOwnDraws();
		Activity hot = open("Hot 5 Past Draws");
		Screens.waitFor(() -> list(hot) != null);
		assertTrue(text(hot, R.id.heading).startsWith("Play Today (" + dates.get(0) + ")"));
		assertEquals(3, list(hot).getCount());
		assertEquals("2", ((TextView) list(hot).getView(0, null, null).findViewById(R.id.count)).getText());
		assertEquals("1", ((TextView) list(hot).getView(1, null, null).findViewById(R.id.count)).getText());
		// The cards count every row but the last.
		assertEquals("Appeared 2 times", total(hot, R.id.stat_1_view));
		assertEquals("Appeared 1 time", total(hot, R.id.stat_2_view));
		assertEquals("Appeared 0 time", total(hot, R.id.stat_3_view));
		assertTrue(shown(hot).contains("5 Number"));
	}

	@Test
	public void hitBigShowsEachDrawWithItsHot5AndTheHitBigStat() throws Exception {
		loadOwnDraws();
		Activity hitBig = open("Hit Big");
		Screens.waitFor(() -> list(hitBig) != null);
		assertEquals(3, list(hitBig).getCount());
		assertEquals(2, blue(list(hitBig).getView(0, null, null)));
		// Both cards count every row but the last: the newest draw hit two, but did not come out.
		assertTrue(shown(hitBig).contains("Two hot 5#"));
		assertEquals("Appeared 1 time", total(hitBig, R.id.stat_1_view));
		assertTrue(shown(hitBig).contains("Hit Big"));
		assertEquals("Appeared 0 time", total(hitBig, R.id.stat_2_view));
	}

	@Test
	public void hitBigHistoryListsTheDrawsThatHitTwoHotNumbersAndCameOut() throws Exception {
		// Thirteen times 5 7 12 23 41: the newest hits the hot 5 of the ten draws after it, and
		// came out though its Powerball 3 does not come again.
		loadOwnDraws(13);
		Activity history = open("Hit Big History");
		Screens.waitFor(() -> list(history) != null);
		assertEquals(1, list(history).getCount());
		assertTrue(shown(history).contains("(2 hot 5)"));
		assertEquals("Appeared 1 time", total(history, R.id.stat_1_view));

		// Ten draws: a warning, and nothing listed.
		loadOwnDraws(10);
		open("Hit Big History");
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(" Past draw is less than 11 lines", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void predictionSystemAsksUnpaidUsersToSubscribe() {
		Activity prediction = open("Prediction System");
		assertTrue(Screens.describe(prediction).contains("Please subscribe now"));
		assertEquals(null, prediction.findViewById(R.id.hot_5_combos));
		Screens.press(prediction, "Later");
		assertTrue(prediction.isFinishing());
		Screens.press(open("Prediction System"), "Subscribe");
		assertEquals("Error starting subscription purchase flow", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscribersMakeAndSaveTicketsThenCopyAndDeleteThem() {
		Billing.owned("subs", "unlock");
		// The first visit asks while the purchases are read; they unlock the next one.
		Screens.press(open("Prediction System"), "Later");
		Activity prediction = open("Prediction System");
		Screens.waitFor(() -> text(prediction, R.id.hot_5_combos).length() > 0);
		assertTrue(text(prediction, R.id.hot_5_combos).startsWith("1. "));
		assertTrue(text(prediction, R.id.hot_5_combos).contains("X"));
		// My Pick: the first number ticked and un-ticked, then the next three.
		pressButton(prediction, "My Pick");
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = pick.getListView();
		for (int item : new int[] {0, 1, 0, 2, 3})
			items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertTrue(text(prediction, R.id.hot_5_combos).split("\n")[0].endsWith(" " + items.getItemAtPosition(1) + " " + items.getItemAtPosition(2) + " " + items.getItemAtPosition(3) + " "));
		// The three picked numbers differ, press after press.
		for (int i = 0; i < 50; i++) {
			pressButton(prediction, "Random Pick");
			List<String> ticket = Arrays.asList(text(prediction, R.id.hot_5_combos).split("\n")[0].trim().split(" +"));
			assertEquals(ticket.toString(), 6, new HashSet<String>(ticket).size());
		}
		pressButton(prediction, "Random Pick");
		String tickets = text(prediction, R.id.hot_5_combos);
		assertFalse(tickets.contains("X"));
		assertEquals(10, tickets.split("\n").length);
		// One list of the combinations of three of the numbers, however often tickets are made.
		int n = items.getCount();
		assertEquals(n * (n - 1) * (n - 2) / 6, text(prediction, R.id.hit_big_combo).split("\n").length);
		pressButton(prediction, "Save");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		Screens.press(prediction, "Tickets");
		Activity saved = Screens.next(prediction);
		assertEquals(1, list(saved).getCount());
		assertTrue(shown(saved).contains(tickets));
		pressButton(saved, "Copy");
		assertTrue(clipboard().contains(tickets));
		pressButton(saved, "Delete");
		assertEquals(0, list(Screens.start(new Intent(app, SavedTicketsActivity.class))).getCount());
	}

	@Test
	public void predictionSystemCountsTheDrawsThatHitTwoHotNumbersAndCameOut() throws Exception {
		loadOwnDraws(13);
		Billing.owned("subs", "unlock");
		Screens.press(open("Prediction System"), "Later");
		Activity prediction = open("Prediction System");
		Screens.waitFor(() -> total(prediction, R.id.stat_2_view).startsWith("Appeared"));
		assertEquals("Appeared 1 time", total(prediction, R.id.stat_2_view));
		// Coming back to the screen counts again from the same draws.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(prediction);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(prediction);
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Appeared 1 time", total(prediction, R.id.stat_2_view));

		// Ten draws: a warning, and no stats.
		loadOwnDraws(10);
		open("Prediction System");
		Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(" Past draw is less than 11 lines", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hot20ListsTwentyNumbersAndOpensTheirFrequency() {
		Activity hot20 = open("Hot 20");
		Screens.waitFor(() -> text(hot20, R.id.result).length() > 0);
		assertEquals(20, text(hot20, R.id.result).split("\n").length);
		assertEquals(numbers.get(0), text(hot20, R.id.previousDrawNumber));
		Screens.press(hot20, "Number Frequency");
		assertEquals(69, list(Screens.next(hot20)).getCount());
	}
}
