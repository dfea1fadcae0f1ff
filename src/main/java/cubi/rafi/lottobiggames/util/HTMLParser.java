/*
 * Downloads a results page in the background and turns each table row into a draw: the row's
 * list-item texts, joined by spaces, plus its time text. Constructing the object starts the load
 * at once. The callback gets beforeLoading first, then afterLoading, or onNetworkError if the
 * fetch threw IOException. The getters return whatever lists are held, so they are meaningful only
 * after afterLoading.
 */
package cubi.rafi.lottobiggames.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import cubi.rafi.lottolib.enums.Limit;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HTMLParser {


	public class Result {
		String date;
		String number;

		public Result(String number, String date) {
			this.number = number;
			this.date = date;
		}

		@Override
		public String toString(){
			return number + " : " + date;
		}
	}

	private class DataLoader extends AsyncTask<Void, Void, Void>{

		private boolean error = false;
		private String baseUrl10;
		private String baseUrlYear;

		public DataLoader(String baseUrl10, String baseUrlYear){
			this.baseUrl10 = baseUrl10;
			this.baseUrlYear = baseUrlYear;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Results are cleared before fetching; after an error they stay empty.
			results = new ArrayList<Result>();
			try {
				final Document doc = new ResultFinder(baseUrl10, baseUrlYear).query(limit);
				// parse also appends to the current numbers and dates lists; the lines below
				// replace both with fresh lists built from parsedResults.
				final ArrayList<Result> parsedResults = parse(doc, numbers, dates);
				results = parsedResults;
				numbers = new ArrayList<String>();
				dates = new ArrayList<String>();
				for(Result r : parsedResults) {
					numbers.add(r.number);
					dates.add(r.date);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Only IOException is caught; this flag makes onPostExecute report a network error
				// instead of success.
				error = true;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			if(callback != null)
				callback.beforeLoading();
		}

		@Override
		protected void onPostExecute(Void result) {
			// With no callback the load finishes silently.
			if(callback != null)
				if(error)
					callback.onNetworkError();
				else
					callback.afterLoading();
		}
	}

	private ArrayList<Result> results = new ArrayList<Result>();
	private ArrayList<String> numbers = new ArrayList<String>();
	private ArrayList<String> dates = new ArrayList<String>();
	private Limit limit;

	public HTMLParser(Limit limit, DataLoaderCallback callback, String baseUrl10, String baseUrlYear, int noOfBalls) {
		this.limit = limit;
		// These are set before execute because doInBackground reads limit and parse reads
		// noOfBalls.
		this.callback = callback;
		this.noOfBalls = noOfBalls;
		final DataLoader loader = new DataLoader(baseUrl10, baseUrlYear);
		loader.execute();
	}

	@SuppressLint("DefaultLocale")
	private ArrayList<Result> parse(Document doc,
			ArrayList<String> numbers, ArrayList<String> dates) {
		final ArrayList<Result> parsedResults = new ArrayList<Result>();
		if(doc != null){
			// Each tr is a candidate draw; rows lacking list items or time text are dropped below.
			final Elements elements = doc.select("tr");
			for(final Element element : elements){
				final Elements ulsElements = element.select("ul");
				final Elements lisElements = ulsElements.select("li");
				String number = "";
				int i = 0, j = 0;
				while(i < lisElements.size()){
					if(number.isEmpty()){
						number += lisElements.get(i).text();
					}else{
						number += " " + lisElements.get(i).text();
					}
					++i;++j;
					// at most noOfBalls balls are taken from each row
					if(j >= noOfBalls)
						break;
				}
				// jsoup joins the texts of several time elements with spaces.
				final String date = element.select("time").text();
				if(!number.isEmpty() && !date.isEmpty()){
					parsedResults.add(new Result(number, date));
					numbers.add(number);
					dates.add(date);
				}
			}	
		}
		return parsedResults;
	}

	private int noOfBalls;
	public DataLoaderCallback callback;

	public ArrayList<Result> getResults() {
		return results;
	}

	public ArrayList<String> getNumbers() {
		return numbers;
	}

	public ArrayList<String> getDates() {
		return dates;
	}

	public String getLastNumber(){
		// Index 0 is the first row parsed; with nothing loaded this throws
		// IndexOutOfBoundsException.
		return results.get(0).number;
	}

	public interface DataLoaderCallback {
		void beforeLoading();
		void afterLoading();
		void onNetworkError();
	}
}
