/*
 * Fetches and parses an HTML page with jsoup. The address is chosen from two stored ones by the
 * requested Limit.
 */
package cubi.rafi.lottobiggames.util;

import cubi.rafi.lottolib.enums.Limit;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ResultFinder {

	private String baseUrl10;
	private String baseUrlYear;

	public ResultFinder(String baseUrl10, String baseUrlYear) {
		this.baseUrl10 = baseUrl10;
		this.baseUrlYear = baseUrlYear;
	}

	public Document query(Limit limit) throws IOException{
		// Any limit other than Limit.year uses baseUrl10. A system property of the same name
		// overrides either address.
		String baseUrl = (limit == Limit.year ? System.getProperty("baseUrlYear", baseUrlYear) : System.getProperty("baseUrl10", baseUrl10));
		System.out.println(baseUrl);
		// Waits up to 60 seconds and sends a desktop-browser User-Agent header; connection and
		// HTTP failures surface as IOException to the caller.
		final Document doc = Jsoup.connect(baseUrl)
			.timeout(60 * 1000)
			.header(
					"User-Agent",
					"Mozilla/5.0 (X11; Ubuntu; Linux i686; rv:21.0) Gecko/20100101 Firefox/22.0").get();
		if(doc == null)
			throw new IOException();
		return doc;
	}
}
