package cubi.rafi.lotto.utils.drawresult;

import android.os.AsyncTask;

import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.Result;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.enums.Limit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Loads the past draws of one state and pick type, newest first. Each number is its digits only
 * ("407"), each date is "EEE, MMM d, yyyy" followed by MID or EVE. Loading starts as soon as the
 * parser is constructed, unless autoStart is false; then it waits for start(). The callback is
 * called on the main thread.
 */
public class HtmlParser {

	/**
	 * Results page host. The system property "baseUrl" overrides it. A page is
	 * baseUrl/stateCode/source/year, or .../ten for any other limit.
	 */
	private static final String BASE_URL = "https://www.lotteryusa.com";

	private class DataLoader extends AsyncTask<Void, String, Void> {

		private boolean error = false;

		/**
		 * A draw time the state has no source for is not requested and stays empty.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (drawTime != DrawTime.evening) {
					publishProgress("Loading midday draws..");
					parse(query(pickType == PickType.pick3 ? drawInfo.getMiddayUrl3() : drawInfo.getMiddayUrl4()),
							" MID", middayNumbers, middayDates);
				}
				if (drawTime != DrawTime.midday) {
					publishProgress("Loading evening draws..");
					parse(query(pickType == PickType.pick3 ? drawInfo.getEveningUrl3() : drawInfo.getEveningUrl4()),
							" EVE", eveningNumbers, eveningDates);
				}
			} catch (IOException e) {
				e.printStackTrace();
				error = true;
				return null;
			}
			// Midday and evening draws merged by date, newest first.
			final List<Result> results = new ArrayList<Result>();
			for (int i = 0; i < middayNumbers.size(); i++)
				results.add(new Result(middayNumbers.get(i), middayDates.get(i)));
			for (int i = 0; i < eveningNumbers.size(); i++)
				results.add(new Result(eveningNumbers.get(i), eveningDates.get(i)));
			Collections.sort(results);
			for (Result r : results) {
				numbers.add(r.number);
				dates.add(r.date);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			if (callback != null)
				callback.beforeLoading();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			if (callback != null)
				callback.publishProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (callback != null)
				if (error)
					callback.onNetworkError();
				else
					callback.afterLoading(numbers, dates);
		}
	}

	private int stateId;
	private DrawInfo drawInfo;
	private PickType pickType;
	private DrawTime drawTime;
	private Limit limit;
	private DataLoaderCallback callback;

	private ArrayList<String> numbers = new ArrayList<String>();
	private ArrayList<String> dates = new ArrayList<String>();
	private ArrayList<String> middayNumbers = new ArrayList<String>();
	private ArrayList<String> middayDates = new ArrayList<String>();
	private ArrayList<String> eveningNumbers = new ArrayList<String>();
	private ArrayList<String> eveningDates = new ArrayList<String>();

	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime, Limit limit, DataLoaderCallback callback) {
		this(stateId, pickType, drawTime, limit, callback, true);
	}

	public HtmlParser(int stateId, PickType pickType, DrawTime drawTime, Limit limit, DataLoaderCallback callback,
			boolean autoStart) {
		this.stateId = stateId;
		this.drawInfo = DrawInfo.DRAWS.get(stateId);
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.limit = limit;
		this.callback = callback;
		if (autoStart)
			start();
	}

	public void start() {
		new DataLoader().execute();
	}

	/**
	 * Null for a source the state does not have.
	 */
	private Document query(String source) throws IOException {
		if (source == null)
			return null;
		final String url = System.getProperty("baseUrl", BASE_URL) + "/" + drawInfo.getStateCode() + "/" + source
				+ (limit == Limit.year ? "/year" : "/ten");
		System.out.println(url);
		final Document doc = Jsoup.connect(url)
				.timeout(60 * 1000)
				.header(
						"User-Agent",
						"Mozilla/5.0 (X11; Ubuntu; Linux i686; rv:21.0) Gecko/20100101 Firefox/22.0").get();
		if (doc == null)
			throw new IOException();
		return doc;
	}

	/**
	 * One draw per table row: its first pick count balls joined as digits, and the text of its
	 * time tagged with the draw time. Rows without both are skipped.
	 */
	private void parse(Document doc, String tag, ArrayList<String> numbers, ArrayList<String> dates) {
		if (doc == null)
			return;
		final int picks = pickType.getNoOfPicks();
		for (final Element element : doc.select("tr")) {
			final List<Element> lis = element.select("ul").select("li");
			String number = "";
			for (int i = 0; i < lis.size() && i < picks; i++)
				number += lis.get(i).text().replaceAll("\\D", "");
			final String date = element.select("time").text();
			if (number.length() == picks && !date.isEmpty()) {
				numbers.add(number);
				dates.add(date + tag);
			}
		}
	}

	public DrawInfo getDrawInfo() {
		return drawInfo;
	}

	public PickType getPickType() {
		return pickType;
	}

	public int getStateId() {
		return stateId;
	}

	/**
	 * Both draw times merged, newest first.
	 */
	public ArrayList<String> getNumbers() {
		return numbers;
	}

	public ArrayList<String> getDates() {
		return dates;
	}

	public ArrayList<String> getMiddayNumbers() {
		return middayNumbers;
	}

	public ArrayList<String> getMiddayDates() {
		return middayDates;
	}

	public ArrayList<String> getEveningNumbers() {
		return eveningNumbers;
	}

	public ArrayList<String> getEveningDates() {
		return eveningDates;
	}

	public int getNoOfDraws() {
		return numbers.size();
	}

	public interface DataLoaderCallback {
		void beforeLoading();
		void afterLoading(List<String> numbers, List<String> dates);
		void onNetworkError();
		void publishProgress(String progress);
	}
}
