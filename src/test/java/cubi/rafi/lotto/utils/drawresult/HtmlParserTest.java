package cubi.rafi.lotto.utils.drawresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.stubs.ResultsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lotto parser against the results server: merge order and tags, a missing source, a dead server.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ResultsServer server;
	private String outcome;

	@Before
	public void startServer() throws Exception {
		File draws = folder.newFile("draws.csv");
		Files.write(draws.toPath(), Arrays.asList("CA/CAmidday3_f,2015-01-04,1 2 3", "CA/CAmidday3_f,2015-01-05,0 4 5",
				"CA/CAdaily3_f,2015-01-05,0 0 7", "CA/CAdaily3_f,2015-01-04,7 8 9"));
		server = ResultsServer.start(0, draws);
		System.setProperty("baseUrl", server.getUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("baseUrl");
	}

	private HtmlParser load(int stateId, PickType pickType) throws Exception {
		outcome = null;
		HtmlParser parser = new HtmlParser(stateId, pickType, DrawTime.both, Limit.year, new HtmlParser.DataLoaderCallback() {
			public void beforeLoading() {}
			public void afterLoading(List<String> numbers, List<String> dates) { outcome = numbers + " " + dates; }
			public void onNetworkError() { outcome = "error"; }
			public void publishProgress(String progress) {}
		});
		for (int i = 0; i < 200 && outcome == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return parser;
	}

	@Test
	public void bothDrawTimesMergeNewestFirstWithTheirTags() throws Exception {
		HtmlParser parser = load(2, PickType.pick3); // CALIFORNIA
		assertEquals("[007, 045, 789, 123] [Mon, Jan 5, 2015 EVE, Mon, Jan 5, 2015 MID, Sun, Jan 4, 2015 EVE, Sun, Jan 4, 2015 MID]", outcome);
		assertEquals(Arrays.asList("045", "123"), parser.getMiddayNumbers());
		assertEquals(Arrays.asList("Mon, Jan 5, 2015 EVE", "Sun, Jan 4, 2015 EVE"), parser.getEveningDates());
		assertEquals(4, parser.getNoOfDraws());
	}

	@Test
	public void stateWithoutTheGameGivesEmptyListsAndDeadServerAnError() throws Exception {
		server.stop();
		load(0, PickType.pick4); // ARIZONA has no pick 4: nothing is asked for
		assertEquals("[] []", outcome);
		load(2, PickType.pick3);
		assertEquals("error", outcome);
	}
}
