/*
 * Loads a year of results for the menu screen. getData initializes the shared BigGamesHolder and
 * builds an HTMLParser for the yearly results page, which reports back through the callback. The
 * callback hides the main view while loading, then copies the parsed numbers and dates into the
 * inherited fields and sets the ball limit to 60. A network error shows a toast and closes the
 * activity instead.
 */
package cubi.rafi.procash4life;

import android.view.View;
import android.widget.Toast;

import cubi.rafi.lottobiggames.MenuActivity;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.HTMLParser;
import cubi.rafi.lottolib.enums.Limit;

public class Cash5MenuActivity extends MenuActivity {

    private HTMLParser htmlParser;
    
    private HTMLParser.DataLoaderCallback callback = new HTMLParser.DataLoaderCallback() {
        @Override
        public void onNetworkError() {
            hideProgressBar();
            Toast.makeText(context, "Error retrieving data. Please check your internet connection.", 
                            Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void beforeLoading() {
            showProgressBar();
        }

        @Override
        public void afterLoading() {
		    BigGamesHolder.maxBall = 60;
            numbers = htmlParser.getNumbers();
            dates = htmlParser.getDates();
            hideProgressBar();
        }
    };
    
    @Override
    protected void getData() {
    	new BigGamesHolder().initializeHolder(getApplicationContext());
    	htmlParser = new HTMLParser(Limit.year,
                callback,
                null,
                "https://www.lotteryusa.com/new-jersey/cash4life/year",
                60);
        setTitle(getString(R.string.app_name).toUpperCase());
    }
    
    /**
     * The two views swap visibility. GONE takes the progress container out of the layout, while
     * INVISIBLE keeps the main view's space reserved.
     */
    private void showProgressBar() {
        findViewById(R.id.mainViewContainer).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }
    
    private void hideProgressBar() {
        findViewById(R.id.mainViewContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.GONE);
    }
}
