/*
 * Shows a loading screen while an HTMLParser, built with both configured base URLs and the
 * per-draw count of regular plus super balls, collects past draws. The anonymous callback is the
 * only route onward: afterLoading forwards the parser's number and date lists to MenuActivity and
 * closes this screen, and onNetworkError shows a toast and closes it.
 */
package cubi.rafi.lottobiggames;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.HTMLParser;
import cubi.rafi.lottolib.enums.Limit;

import java.util.ArrayList;

/**
 * Entry point of this application.
 * Loads the past draws and hands them to the menu.
 */
public class MainActivity extends SherlockActivity {
	private Context context;
	private HTMLParser htmlParser;
	
	/**
	 * Both handlers rely on htmlParser and context, which onCreate assigns.
	 */
	private HTMLParser.DataLoaderCallback callback= new HTMLParser.DataLoaderCallback() {

		@Override
		public void afterLoading() {
			ArrayList<String> numbers=htmlParser.getNumbers();
			ArrayList<String> dates=htmlParser.getDates();
			Log.v("Numbers",Limit.ten.limitList(numbers).toString());
			
			Intent intent = new Intent(context,MenuActivity.class);
			intent.putStringArrayListExtra("numbers",numbers);
			intent.putStringArrayListExtra("dates",dates);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from the menu does not
			// return to the loading screen.
			finish();
		}

		@Override
		public void beforeLoading() {
			
		}

		@Override
		public void onNetworkError() {
			Toast.makeText(context, "Error retrieving data. Please check your internet connection.", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		String baseUrl10=getString(R.string.baseUrl10);
		String baseUrlYear=getString(R.string.baseUrlYear);

		// Runs before the parser is built because the next statement reads BigGamesHolder's static
		// ball counts.
		new BigGamesHolder().initializeHolder(getApplicationContext());

		Limit limit = Limit.year;
		htmlParser=new HTMLParser(limit,callback,baseUrl10,baseUrlYear,BigGamesHolder.noOfBalls+BigGamesHolder.noOfSuperBalls);
		context=this;
	}

}
