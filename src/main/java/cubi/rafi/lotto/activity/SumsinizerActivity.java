/*
 * Turns a whitespace-separated list of target sums and a newline-separated list of numbers into a
 * result dialog. The OK menu item parses both fields, passes them to Sumsinizer.getNumbersWithSum,
 * and shows the returned numbers one per line in a dialog whose Copy button puts them on the
 * clipboard. The paste item fills the numbers field from the clipboard, and the help item opens a
 * help dialog.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.utils.Sumsinizer;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;
import java.util.List;

public class SumsinizerActivity extends SherlockActivity {
	
	private EditText sumField;
	private EditText numberField;
	/**
	 * Holds the activity so the dialog's Copy listener can hand it to CopyPasteUtil.
	 */
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sumsinizer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context=this;
		sumField = (EditText) findViewById(R.id.sum);
		numberField = (EditText) findViewById(R.id.numbers);
	}

	private void onOkButtonClick() {
		// Splitting on runs of whitespace leaves an empty first token when the text starts with
		// whitespace: " 10 12" gives "", "10" and "12", and the empty check below drops the first,
		// so the list becomes 10, 12.
		String sums[] = sumField.getText().toString().split("\\s+");
		List<Integer> intArrayList = new ArrayList<Integer>();
		for(String sum : sums) {
			if (sum.length() == 0) {
				continue;
			}
			intArrayList.add(Integer.parseInt(sum));
		}
		
		// Each line of the numbers field is handed over as one entry, in the order typed.
		List<String> numbers = Sumsinizer.getNumbersWithSum(intArrayList, numberField.getText().toString().split("\n"));
		String result="";
		for(String number : numbers) {
			// Every result line ends with a newline, so the shown and copied text carries a
			// trailing line break.
			result += number+"\n";
		}
		showResult(result);
	}

	private void showResult(final String result) {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Result");
		builder.setMessage(result);
		
		builder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CopyPasteUtil.copy(context, result);
			}
		});
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.sum_sinizer_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} 
		if(item.getItemId() == R.id.ok) {
			onOkButtonClick();
			return true;
		}
		if(item.getItemId() == R.id.paste) {
			CopyPasteUtil.paste(this, numberField);
			return true;
		}
		
		if(item.getItemId() == R.id.help) {
			new HelpDialog(this, getString(R.string.helpSumsinizer)).show();
			return true;
		}
		// Items not handled here return false without calling super.
		return false;
	}
}
