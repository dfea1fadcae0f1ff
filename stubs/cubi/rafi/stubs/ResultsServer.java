package cubi.rafi.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cubi.rafi.lotto.entity.DrawInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN, not part of the apps: a local results server in place of the draw results sites,
 * which cannot be reached here. Plain http from the JDK. It serves the pages the apps' parsers
 * read, newest draw first:
 * <ul>
 * <li>/{stateCode}/{source}/year and .../ten for every pick 3 and pick 4 source in lotto's
 * DrawInfo (lotto HtmlParser),</li>
 * <li>/biggames/main/year and .../ten (big games baseUrlYear / baseUrl10),</li>
 * <li>/new-jersey/cash4life/year and .../ten (cash4life baseUrlYear).</li>
 * </ul>
 * "year" gives the newest 365 draws, "ten" the newest 10; any other path gives 404.
 * <p>
 * Draws come from the files given at start, one draw a line: {@code series,yyyy-MM-dd,balls}
 * with balls separated by spaces (a special ball last), e.g. {@code CA/CAdaily3_f,2015-01-05,4 0 7}
 * or {@code new-jersey/cash4life,2015-01-05,5 12 23 41 55 3}; the series is the path without
 * its last part. A series no file gives gets a history generated once from a fixed seed, with
 * the start day as its newest draw, kept while the server runs.
 * <p>
 * By hand (after mvn compile): {@code java -cp target/classes stubs/cubi/rafi/stubs/ResultsServer.java [port] [file..]}
 * (port 8765 unless given); the system properties baseUrl, baseUrl10 and baseUrlYear point the apps at it.
 */
public class ResultsServer implements HttpHandler {

	public static final int PORT = 8765;
	private static final long SEED = 1234;
	private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy", Locale.US);

	/** Balls, lowest, highest, distinct, special balls, highest special, daily or three a week. */
	private static class Game {
		int balls, low, high, specials, highSpecial;
		boolean distinct, daily;

		Game(int balls, int low, int high, boolean distinct, int specials, int highSpecial, boolean daily) {
			this.balls = balls;
			this.low = low;
			this.high = high;
			this.distinct = distinct;
			this.specials = specials;
			this.highSpecial = highSpecial;
			this.daily = daily;
		}
	}

	private static class Draw {
		LocalDate date;
		String balls;

		Draw(LocalDate date, String balls) {
			this.date = date;
			this.balls = balls;
		}
	}

	private final Map<String, Game> games = new HashMap<String, Game>();
	private final Map<String, List<Draw>> draws = new HashMap<String, List<Draw>>();
	private final LocalDate today = LocalDate.now();
	private HttpServer server;

	/**
	 * Port 0 takes a free port; see getUrl().
	 */
	public static ResultsServer start(int port, File... files) throws IOException {
		final ResultsServer results = new ResultsServer();
		for (File file : files)
			results.read(file);
		results.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		results.server.createContext("/", results);
		results.server.start();
		return results;
	}

	public static void main(String[] args) throws IOException {
		final File[] files = new File[Math.max(0, args.length - 1)];
		for (int i = 1; i < args.length; i++)
			files[i - 1] = new File(args[i]);
		System.out.println("Results server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, files).getUrl());
	}

	private ResultsServer() {
		for (DrawInfo info : DrawInfo.DRAWS) {
			addPick(info.getStateCode(), info.getMiddayUrl3(), 3);
			addPick(info.getStateCode(), info.getEveningUrl3(), 3);
			addPick(info.getStateCode(), info.getMiddayUrl4(), 4);
			addPick(info.getStateCode(), info.getEveningUrl4(), 4);
		}
		games.put("biggames/main", new Game(5, 1, 69, true, 1, 26, false));
		games.put("new-jersey/cash4life", new Game(5, 1, 60, true, 1, 4, true));
	}

	private void addPick(String stateCode, String source, int picks) {
		if (source != null)
			games.put(stateCode + "/" + source, new Game(picks, 0, 9, false, 0, 0, true));
	}

	/** "http://127.0.0.1:port", the lotto baseUrl; the other apps' addresses are getUrl() + path. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void read(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			final String[] parts = line.trim().split(",");
			if (parts.length < 3)
				continue;
			if (!draws.containsKey(parts[0]))
				draws.put(parts[0], new ArrayList<Draw>());
			draws.get(parts[0]).add(new Draw(LocalDate.parse(parts[1]), parts[2].trim()));
		}
		for (List<Draw> list : draws.values())
			Collections.sort(list, (a, b) -> b.date.compareTo(a.date));
	}

	private synchronized List<Draw> getDraws(String series) {
		if (!draws.containsKey(series) && games.containsKey(series))
			draws.put(series, generate(games.get(series), new Random(SEED + series.hashCode())));
		return draws.get(series);
	}

	/**
	 * A year of draws, newest first: daily, or Monday, Wednesday and Saturday.
	 */
	private List<Draw> generate(Game game, Random random) {
		final List<Draw> list = new ArrayList<Draw>();
		for (LocalDate date = today; list.size() < 365 && date.isAfter(today.minusDays(365)); date = date.minusDays(1)) {
			final DayOfWeek day = date.getDayOfWeek();
			if (!game.daily && day != DayOfWeek.MONDAY && day != DayOfWeek.WEDNESDAY && day != DayOfWeek.SATURDAY)
				continue;
			final List<Integer> balls = new ArrayList<Integer>();
			while (balls.size() < game.balls) {
				final int ball = game.low + random.nextInt(game.high - game.low + 1);
				if (!game.distinct || !balls.contains(ball))
					balls.add(ball);
			}
			if (game.distinct)
				Collections.sort(balls);
			String text = "";
			for (int ball : balls)
				text += (text.isEmpty() ? "" : " ") + ball;
			for (int i = 0; i < game.specials; i++)
				text += " " + (1 + random.nextInt(game.highSpecial));
			list.add(new Draw(date, text));
		}
		return list;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		final String[] path = exchange.getRequestURI().getPath().split("/");
		List<Draw> list = null;
		if (path.length == 4 && (path[3].equals("year") || path[3].equals("ten")))
			list = getDraws(path[1] + "/" + path[2]);
		if (list == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		final StringBuilder html = new StringBuilder("<html><body><table>\n<tr><th>Date</th><th>Numbers</th></tr>\n");
		for (Draw draw : list.subList(0, Math.min(list.size(), path[3].equals("year") ? 365 : 10))) {
			html.append("<tr><td><time datetime=\"").append(draw.date).append("\">").append(TEXT.format(draw.date))
					.append("</time></td><td><ul>");
			for (String ball : draw.balls.split(" +"))
				html.append("<li>").append(ball).append("</li>");
			html.append("</ul></td></tr>\n");
		}
		html.append("</table></body></html>\n");
		final byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
