/*
 * Finds, in a list of past draws, each draw whose balls all turn up again within the ten lines
 * after it, and shows the draws as HTML text with the results highlighted. onCreate joins the
 * filtered draws into one text and starts ProcessData. Its background step splits that text into
 * the static digits and colored_digits arrays and calls getLeastCounts for each draw that has ten
 * lines after it. onPostExecute hands the results to setData, which marks the ranked balls of the
 * first ten draws through getHot5, renders the list and wires a button that highlights one
 * recorded draw per press. The task and the screen share the static fields, so each run resets
 * them before use.
 */
package cubi.rafi.lottobiggames;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottobiggames.util.BigGamesNumberRankParser;
import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.utils.BallRankGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hot5Activity extends SherlockActivity {

	/**
	 * Draw strings from the intent, one draw per entry, with the balls separated by single spaces
	 * as filter expects.
	 */
	ArrayList<String> numbers = null;
	ArrayList<String> dates = null;
	boolean isSpecialBall = false;
	private ProcessData processData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_5);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		numbers = getIntent().getStringArrayListExtra("numbers");
		dates = getIntent().getStringArrayListExtra("dates");
		isSpecialBall = getIntent().getBooleanExtra("isSpecialBall", false);

		// These static lists keep values from an earlier screen until reset; the ProcessData
		// constructor then gives them fresh empty lists.
		came_outs = null;
		camouts_index = null;

		String data = "";

		// Each draw ends with a comma and newline; doInBackground turns the comma into a space and
		// splits on the newlines, so every draw becomes one line.
		for(String s : filter(numbers)){
			data += s+",\n";
		}
		
		processData = new ProcessData(data);
		processData.execute();
	}

	/**
	 * A count still running would write into the static lists of the screen that replaces this
	 * one, and its dialog would outlive this window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		processData.cancel(true);
		processData.progressDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.hit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if(item.getItemId() == R.id.help) {
			HelpDialog dialog = new HelpDialog(this, "");
			dialog.show();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Drops the trailing ball (the super ball) when a draw has more than five space-separated balls
	private ArrayList<String> filter(ArrayList<String> list) {
		// Only the first entry decides, so all entries are assumed to have the same field count.
		// Example: "1 2 3 4 5 6" becomes "1 2 3 4 5". An empty list throws here.
		if (list.get(0).split(" ").length <= 5) {
			return list;
		}
		ArrayList<String> filtered = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			filtered.add(list.get(i).substring(0, list.get(i).lastIndexOf(" ")));
		}
		return filtered;
	}

	/**
	 * Runs the count off the main thread behind a modal progress dialog; results reach the screen
	 * only through onPostExecute, which AsyncTask skips once the task is cancelled.
	 */
	public class ProcessData extends AsyncTask<String, Integer, String>
	{
		ProgressDialog progressDialog = null;
		String data = null;
		/**
		 * Minimum count per checked draw, filled from the highest start index down to 0; stays
		 * null with fewer than 11 lines.
		 */
		ArrayList<Integer> finalcountsforElevenths = null;
		public ProcessData(String data){
			this.data = data;
			// Fresh lists here mean each run starts with no recorded draws.
			came_outs = new ArrayList<Integer>();
			camouts_index = new ArrayList<Integer>();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Hot5Activity.this);
			progressDialog.setMessage("Counting\nPlease wait...");
			// Back cannot close the dialog; its Cancel button stops the task, whose loop checks
			// isCancelled, and closes the screen.
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					ProcessData.this.cancel(true);

					Hot5Activity.this.finish();
				}
			});
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Example: "1-2,3,\n" becomes "1 2 3 \n"; the second pattern then deletes lines
			// holding only spaces or tabs, so no empty line sits between draws.
			String replacedata =  data
			.replaceAll("[-+.^:,_ ;|/]"," ")
			.replaceAll("(?m)^[ \t]*\r?\n", ""); 

			cameoutlengths=0;
			// Two separate arrays from the same text: digits later gets HTML markup, while
			// colored_digits keeps the plain lines so the button can restore them.
			digits = replacedata.split("\n");
			colored_digits = replacedata.split("\n");

			Log.e("this is digits lenght", "length oggg"+digits.length);
			if(digits.length>10)
			{
				int num=digits.length-11;
				finalcountsforElevenths = new ArrayList<Integer>();
				for(int i=num;i>=0 && !isCancelled();i--){
					Log.e("eleventh index count", "sending "+i);
					int result=getLeastCounts(i);
					finalcountsforElevenths.add(result);
					Log.e("we are in for ", "in main and for");
				}
			}
			else
			{
				// The toast must be shown from the main thread, and doInBackground runs on a
				// worker thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Hot5Activity.this, " Past draw is less than 11 lines", Toast.LENGTH_LONG).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			setData(finalcountsforElevenths, digits, colored_digits, came_outs);
		}
	}

	/**
	 * Tokenises the draw at elventh_Index and, for each ball, counts its whole-word matches in the
	 * next ten lines, keeping the smallest count over all balls. A result above 0 means every ball
	 * of that draw appears at least once in those lines, and the index is appended to came_outs.
	 * Example: for draw "4 9 21", with 4 found twice, 9 once and 21 never, the result is 0 and
	 * nothing is recorded. The caller must leave ten lines after the index, or
	 * digits[elventh_Index+j] throws.
	 */
	public static int getLeastCounts(int elventh_Index)
	{

		HashMap<String, String> arrays = new HashMap<String, String>();
		int countdigits=0;

		StringTokenizer tokenizer=new StringTokenizer(digits[elventh_Index]);
		Log.e("elventh index value", digits[elventh_Index] +" index,eleventh index v "+elventh_Index);
		ArrayList<Integer> array_red = new ArrayList<Integer>();

		int in=0;
		while(tokenizer.hasMoreTokens())
		{
			arrays.put("value "+in,tokenizer.nextToken());
			Log.e("this is value"," in tokens "+ arrays.get("value "+in));
			in++;
		}
		Log.e("this is mapsize"," map size"+ arrays.size());
		// Starts at the largest int so the first ball's count always becomes the minimum.
		int i = Integer.MAX_VALUE;


		for(int y=0;y<arrays.size();y++)//searching all the elements of the 11th index
		{
			countdigits=0;

			for(int j=1;j<=10;j++)
			{
				// The token counts only as a whole ball, so 3 is not found in 13 or 37.
				Pattern p = Pattern.compile("\\b"+arrays.get("value "+y)+"\\b");//search for digits of the 11th index
				Log.e("this is pattern", "to search "+p.toString());

				Matcher m = p.matcher(digits[elventh_Index+j]);//search into next 10 elements

				Log.e("we are checking index", (elventh_Index+j)+" index checked "+digits[elventh_Index+j]);
				// Counts every match, so a ball seen twice in one line adds 2.
				while(m.find()!=false)
				{

					countdigits+=1;

					Log.e("incrementing i", " increments "+countdigits);
				}

			}
			if(i>countdigits)
			{
				Log.e("value of minValue", "minnnn "+countdigits);
				i=countdigits;
			}
			Log.e("me minimum value is ", "min vallue "+i);
		}

		Log.e("this is value of", "for red array"+array_red.size());


		if(i>0)
		{

			cameoutlengths++;
			came_outs.add(elventh_Index);

			Log.e("we are adding", "cameouts adding"+ digits[elventh_Index] );
		}	

		return i;

	}


	/**
	 * Number of draws recorded by getLeastCounts; it grows in step with came_outs.
	 */
	static int cameoutlengths;

	/**
	 * Indexes of draws whose balls all reappear within the next ten lines, in descending order
	 * because doInBackground walks down from the highest index.
	 */
	static ArrayList<Integer> came_outs;
	/**
	 * How many recorded draws the button has highlighted so far, which is also the position of the
	 * next one in camouts_index.
	 */
	static int shownElevenths;
	Button show_elevenths_button;

	TextView textView;

	/**
	 * After setData this is the same list object as came_outs.
	 */
	static ArrayList<Integer> camouts_index ;
	/**
	 * Draw lines as displayed; entries may carry font tags added by getHot5 or by the button.
	 */
	static String[] digits;
	static String[] colored_digits;
	static String text_To_show_on_textview;
	/**
	 * Sum of all minimum counts from the last run.
	 */
	static int finalcount;

	/**
	 * Must run on the main thread since it touches views. getHot5 marks up the static digits
	 * array, which is the same array passed in here, so the first rendering shows those marks.
	 */
	private void setData(ArrayList<Integer> data,String[] digits,String[] coloreddigits,ArrayList<Integer> camouts_index)
	{
		getHot5();

		text_To_show_on_textview="";
		shownElevenths=0;
		show_elevenths_button = (Button)findViewById(R.id.button2);
		Hot5Activity.digits=digits;
		Hot5Activity.colored_digits=coloreddigits;
		Hot5Activity.camouts_index=camouts_index;

		textView = (TextView) findViewById(R.id.textview);
		textView.setMovementMethod(new ScrollingMovementMethod());

		finalcount=0;
		int i=0;
		// data is null when there were fewer than 11 lines.
		while(data!=null && data.size()>i)
		{
			finalcount=finalcount+data.get(i);
			Log.e("value n lis count", finalcount+"value in listcount "+String.valueOf(data.get(i)));
			i++;
			Log.e("thi is count","count value "+finalcount);
		}
		count=1;
		// Total counts is the number of recorded draws, not finalcount.
		textView.setText(Html.fromHtml("Total counts: "+Hot5Activity.camouts_index.size()+"<br><br><b><font color='#ffffff'>'00</font>1.  <font color='#ffffff'>'</font>2.  <font color='#ffffff'>'</font>3.  <font color='#ffffff'>'</font>4.  <font color='#ffffff'>'</font>5. </b><br/>"+ MakeTexttoShow()+"<br>"));
		show_elevenths_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press highlights the next recorded draw; after the last one only the toast
				// below is shown.
				if(Hot5Activity.camouts_index.size()>shownElevenths){

					// Starting from a copy of the plain lines drops the marks of getHot5 and of
					// the previous press, so only one draw is highlighted at a time.
					Hot5Activity.digits = Arrays.copyOf(colored_digits, colored_digits.length);

					HashMap<String, String> arrays = new HashMap<String, String>();

					StringTokenizer tokenizer=new StringTokenizer(Hot5Activity.digits[Hot5Activity.camouts_index.get(shownElevenths)]); // adding Elventh index value to tokenizer
					int in=0;
					while(tokenizer.hasMoreTokens())//adding tokenizer values to map
					{
						arrays.put("value "+in,tokenizer.nextToken());
						Log.e("this is value"," in tokens "+ arrays.get("value "+in));
						in++;
					}

					Hot5Activity.digits[Hot5Activity.camouts_index.get(shownElevenths)] ="<font color='#FF0000'>"+Hot5Activity.digits[Hot5Activity.camouts_index.get(shownElevenths)]+" showing counts </font>";

					int indexx_m = Hot5Activity.camouts_index.get(shownElevenths);		
					for(int y=0;y<arrays.size();y++)//searching all the elements of the 11th index
					{
						for(int j=1;j<=10;j++)
						{
							// Unlike the \b pattern in getLeastCounts, the ball is quoted and may
							// not follow a word character or '#', so it does not match the digits
							// inside a colour code such as #0000ff already inserted into that
							// line.
							Pattern p = Pattern.compile("(?<![\\w#])"+Pattern.quote(arrays.get("value "+y))+"(?!\\w)");//search for digits of the 11th index
							Log.e("this is pattern", "to search "+p.toString());

							Matcher m = p.matcher(Hot5Activity.digits[indexx_m+j]);//search into next 10 elements
							if(m.find()!=false)  
							{

								// $0 is the whole match, so each occurrence of the ball in that
								// line is wrapped in blue.
								Hot5Activity.digits[indexx_m+j]=m.replaceAll("<font color='#0000ff'>$0</font>");
								Log.e("we are replacing index", " replacing in ind "+(indexx_m+j));

							}
						}
					}

					shownElevenths++;
					textView.setText("");
					count=2;
					textView.setText(Html.fromHtml("Total counts: "+Hot5Activity.camouts_index.size()+"<br><br><b><font color='#ffffff'>'00</font>1.  <font color='#ffffff'>'</font>2.  <font color='#ffffff'>'</font>3.  <font color='#ffffff'>'</font>4.  <font color='#ffffff'>'</font>5. </b><br/>" +MakeTexttoShow()+"<br>"));
				}
				else{
					Toast.makeText(Hot5Activity.this, "No more counts to show", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Ranks the balls of the first ten intent draws with BallRankGenerator, writes the first five
	 * ranks, each as ball over frequency, into the views b to f, and marks those balls in red in
	 * digits 0 to 9. It needs at least ten draws and ten lines in digits, or the loops throw.
	 */
	public void getHot5(){

		// Reads the unfiltered list again, so a trailing super ball is still part of each entry
		// here.
		ArrayList<String> numbers = getIntent().getStringArrayListExtra("numbers");

		ArrayList<String> new_array= new ArrayList<String>();

		for(int i=0;i<10;i++)
		{
			new_array.add(numbers.get(i));
		}

		int[][] doublearr = new int[new_array.size()][];
		BigGamesNumberRankParser bigGamesNumberRankParser = new BigGamesNumberRankParser(BigGamesHolder.noOfBalls);
		doublearr = bigGamesNumberRankParser.getBallsArray(new_array);
		BallRankGenerator ballRankGenerator = new BallRankGenerator(doublearr, BigGamesHolder.maxBall, BigGamesHolder.firstBall);
		List<BallRank> ballRankList = ballRankGenerator.getBallRanks();
		String[] data_hot_5_number = new String[5];
		for(int i=0;i<5;i++)
		{
			BallRank ballRank = ballRankList.get(i);
			// %2d pads to width two with a space for the views, so 7 becomes " 7"; the markup
			// search below uses %02d, which gives "07".
			String number = String.format(Locale.getDefault(),"%2d", ballRank.getBall());
			String freq = String.format(Locale.getDefault(),"%2d", ballRank.getFrequency());

			data_hot_5_number[i] = String.format(Locale.getDefault(),"%02d", ballRank.getBall());

			if(i==0)
			{
				TextView b;
				b = (TextView)findViewById(R.id.b);
				b.setText(number+"\n"+freq+".");
			}

			if(i==1)
			{
				TextView b;
				b = (TextView)findViewById(R.id.c);
				b.setText(number+"\n"+freq+".");
			}

			if(i==2)
			{
				TextView b;
				b = (TextView)findViewById(R.id.d);
				b.setText(number+"\n"+freq+".");
			}

			if(i==3)
			{
				TextView b;
				b = (TextView)findViewById(R.id.e);
				b.setText(number+"\n"+freq+".");
			}

			if(i==4)
			{
				TextView b;
				b = (TextView)findViewById(R.id.f);
				b.setText(number+"\n"+freq+".");
			}
		}

		for(int i=0;i<10;i++)
		{
			String data = digits[i];

			for(int n=0; n < data_hot_5_number.length; n++){
				if(data.contains(data_hot_5_number[n]) && !data.trim().isEmpty()){
					// replaceAll takes the number as a pattern and matches it anywhere in the
					// line, not only as a whole ball.
					digits[i] = digits[i].replaceAll(data_hot_5_number[n], "<font color='#FF0000'>"+data_hot_5_number[n]+"</font>");
				}
			}

		}
	}	

	static int count =1;


	/**
	 * Joins all lines of digits with <br/>, putting a bold running number from 1. to 10. in front
	 * of the first ten only; later lines go out unnumbered.
	 */
	public static String MakeTexttoShow()
	{
		String text_to_set="";

		int i=1;
		for(int x=0;digits.length>x;x++)
		{
			if(i>10)
			{
				text_to_set=text_to_set.concat(digits[x]);
			}
			else
			{
				text_to_set=text_to_set.concat("<b>"+i+".</b> "+digits[x]);

				i++;
			}
			Log.e("this is the value of ", "digits at lsit "+digits[x]);
			text_to_set=text_to_set.concat("<br/>");

		}

		return text_to_set;
	}
	/**
	 * Builds the plain draw at startIndex followed by shownElevenths in red and then its next ten
	 * lines; startIndex + 10 must be within colored_digits.
	 */
	public static String MakeString(int startIndex)
	{

		String string="";

		string=colored_digits[startIndex]+"<font color='#ff0000'> ("+shownElevenths+")</font>"+"<br>";
		for(int i=1;i<11;i++)
		{
			string=string.concat(colored_digits[startIndex+i]+"<br>");
		}

		return string;

	}



}
