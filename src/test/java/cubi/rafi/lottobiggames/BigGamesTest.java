package cubi.rafi.lottobiggames;

import static cubi.rafi.Screens.clipboard;
import static cubi.rafi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		server = ResultsServer.start(0);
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
		Activity main = Screens.start(new Intent(app, MainActivity.class));
		Screens.waitFor(main::isFinishing);
		assertEquals("Error retrieving data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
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
	public void hitCountsTheDrawsThatCameOut() {
		Activity hit = open("Hit");
		Screens.waitFor(() -> text(hit, R.id.textview).startsWith("Total counts"));
		assertTrue(text(hit, R.id.textview).contains("came out 1"));
		assertTrue(shown(hit).contains("Hit with 10"));
	}

	@Test
	public void hot5ShowsTheHottestBallsOfTheLastTenDraws() {
		Activity hot = open("Hot 5");
		Screens.waitFor(() -> text(hot, R.id.b).length() > 0);
		int[] counts = counts(0, 5);
		int top = Integer.parseInt(text(hot, R.id.b).split("\n")[0].trim());
		assertEquals(Arrays.stream(counts).max().getAsInt(), counts[top]);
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
	public void hot5PastDrawsShowsTodaysHot5AndTheStats() {
		Activity hot = open("Hot 5 Past Draws");
		Screens.waitFor(() -> list(hot) != null);
		assertTrue(text(hot, R.id.heading).startsWith("Play Today (" + dates.get(0) + ")"));
		assertEquals(numbers.size() - 11, list(hot).getCount());
		assertTrue(shown(hot).contains("5 Number"));
	}

	@Test
	public void hitBigShowsEachDrawWithItsHot5AndTheHitBigStat() {
		Activity hitBig = open("Hit Big");
		Screens.waitFor(() -> list(hitBig) != null);
		assertEquals(numbers.size() - 11, list(hitBig).getCount());
		assertTrue(shown(hitBig).contains("Two hot 5#"));
		assertTrue(shown(hitBig).contains("Hit Big"));
	}

	@Test
	public void hitBigHistoryListsTheDrawsThatHitTwoHotNumbersAndCameOut() {
		Activity history = open("Hit Big History");
		Screens.waitFor(() -> list(history) != null);
		assertTrue(list(history).getCount() > 0);
		assertTrue(shown(history).contains("(2 hot 5)"));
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
		pressButton(prediction, "Random Pick");
		String tickets = text(prediction, R.id.hot_5_combos);
		assertFalse(tickets.contains("X"));
		assertEquals(10, tickets.split("\n").length);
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
	public void hot20ListsTwentyNumbersAndOpensTheirFrequency() {
		Activity hot20 = open("Hot 20");
		Screens.waitFor(() -> text(hot20, R.id.result).length() > 0);
		assertEquals(20, text(hot20, R.id.result).split("\n").length);
		assertEquals(numbers.get(0), text(hot20, R.id.previousDrawNumber));
		Screens.press(hot20, "Number Frequency");
		assertEquals(69, list(Screens.next(hot20)).getCount());
	}
}
