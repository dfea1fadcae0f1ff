/*
 * Shows the lines sent by the counting screen and lets the user step through the flagged ones.
 * onCreate reads the extras into static fields, sums the per-line minimum counts into finalcount
 * and renders the marked lines under the number of flagged lines. Each button press restores the
 * plain lines, highlights the next flagged line in red, marks every whole-number match of its
 * numbers within the ten lines below it in blue, and then re-renders.
 */
package cubi.rafi.procash4life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultActivity extends Activity {
	TextView textView;
	static String[] digits;
	static String[] colored_digits;
	static String text_To_show_on_textview;
	static ArrayList<Integer> camouts_index;
	Button show_elevenths_button;
	static int shownElevenths;
	static int finalcount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hit_with_10_free);
		Intent i = getIntent();
		int count = 0;
		text_To_show_on_textview = "";
		shownElevenths = 0;
		show_elevenths_button = (Button) findViewById(R.id.button2);
		ArrayList<Integer> counts = i.getIntegerArrayListExtra("hashMap");
		digits = i.getStringArrayExtra("digits");
		colored_digits = i.getStringArrayExtra("colored_digits");
		camouts_index = i.getIntegerArrayListExtra("camouts_index");

		Log.e("this is comeouts size", "size comeouts"+ camouts_index.size());

		textView = (TextView) findViewById(R.id.textview);

		textView.setMovementMethod(new ScrollingMovementMethod());
		finalcount = 0;
		
		while (counts.size() > count) {
			finalcount = finalcount + counts.get(count);
			Log.e("value n lis count", finalcount + "value in listcount " + counts.get(count));
			count++;
			Log.e("thi is count", "count value " + finalcount);
		}
		textView.setText(Html.fromHtml("Total counts: "+camouts_index.size()
				+"<br><br>"+MakeTexttoShow()
				+ "<br>"));
		show_elevenths_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(camouts_index.size()>shownElevenths){
				// Copying colored_digits on each press drops the "came out" markers and the
				// previous press's highlights, so only one flagged line is highlighted at a time.
				digits=Arrays.copyOf(colored_digits, colored_digits.length);
				Map<String, String> value = new HashMap<String, String>();
				// Tokens are read before the line is wrapped in red, so the markup never becomes a
				// search term.
				StringTokenizer token = new StringTokenizer(
						digits[camouts_index.get(shownElevenths)]);
				int o=0;
				while (token.hasMoreTokens()) {
					value.put("value " + o, token.nextToken());
					Log.e("this is value", " in tokens "+ value.get("value " + o));
					o++;
				}
				digits[camouts_index.get(shownElevenths)]="<font color='#FF0000'>"+digits[camouts_index.get(shownElevenths)]+" showing counts </font>";
				int index=camouts_index.get(shownElevenths);
				for(int x=0;x<value.size();x++){
					for(int u=1;u<=10;u++){
						// The lookarounds match a number only when it is not part of a longer word
						// or number and does not follow #. So a token such as 5 skips 15 and
						// leaves alone the colour codes inserted earlier in the same press.
						Pattern p = Pattern.compile("(?<![\\w#])" + Pattern.quote(value.get("value " + x)) + "(?!\\w)");
						Log.e("this is pattern", "to search "+p.toString());
						Matcher m = p.matcher(digits[index+u]);
						if(m.find()){
							digits[index+u]=m.replaceAll("<font color='#0000ff'>$0</font>");
							Log.e("we are replacing index", " replacing in ind "+(index+u));
						}
					}
				}
				// camouts_index keeps the order HitActivity built it in, bottom line first, so
				// successive presses walk the flagged lines from the bottom up.
				shownElevenths++;
				textView.setText("");
				textView.setText(Html.fromHtml("Total counts: "+camouts_index.size()
						+"<br><br>"+MakeTexttoShow()
						+ "<br>"));
				}else{
					Toast.makeText(ResultActivity.this, "No more counts to show", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public static String MakeTexttoShow() {
		String show_content = "";
			for (int x = 0; digits.length > x; x++) {
					Log.e("this is the value of ","digits at lsit "+ digits[x]);
					show_content = show_content.concat(digits[x]);
					show_content=show_content.concat("<br>");
			}

		return show_content;
	}

	/**
	 * Builds one flagged line with the press count in red, followed by its ten plain successor
	 * lines; index must be at most colored_digits.length - 11.
	 */
	public static String MakeString(int index) {
		String str = colored_digits[index] + "<font color='#ff0000'> "
				+ "(" + shownElevenths + ")" + "</font><br>";
		for (int i = 1; i < 11; i++) {
			str = str.concat(colored_digits[index + i] + "<br>");
		}
		return str;
	}
}
