/*
 * Shows a chooser of the draw times that have draws. On a choice it fills the given intent with
 * that time's filtered numbers and dates, plus pick type, state id and draw time, and starts it.
 */
package cubi.rafi.lotto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.DrawFilter;

import java.util.ArrayList;

/**
 * Lets the user pick midday, evening or both, then starts the intent with that time's numbers and
 * dates. Only draw times that have draws are offered.
 */
public class DrawTimePickerDialog {

	private Context context;
	private Intent intent;
	private int stateId;
	private PickType pickType;
	private DrawFilter filter;
	private DrawTime[] drawTimes;
	private String[] names;

	public DrawTimePickerDialog(Context context, Intent intent, int stateId,
			ArrayList<String> numbers, ArrayList<String> dates,
			ArrayList<String> middayNumbers, ArrayList<String> middayDates,
			ArrayList<String> eveningNumbers, ArrayList<String> eveningDates,
			PickType pickType, boolean includeBoth) {
		this.context = context;
		this.intent = intent;
		this.stateId = stateId;
		this.pickType = pickType;
		// The filter gets the merged list and both per-time lists, and is queried with the chosen
		// time.
		filter = new DrawFilter(numbers, dates, middayNumbers, middayDates, eveningNumbers, eveningDates);
		// drawTimes and names come from the same counts and flag, and both are indexed by the
		// tapped position, so their orders must match.
		drawTimes = DrawTime.getAppropriateDrawTimes(middayNumbers.size(), eveningNumbers.size(), includeBoth);
		names = DrawTime.getAppropriateDrawTimeStr(middayNumbers.size(), eveningNumbers.size(), includeBoth);
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("Select Draw Time")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DrawTime drawTime = drawTimes[which];
						intent.putStringArrayListExtra("numbers", filter.getFilteredNumbers(drawTime));
						intent.putStringArrayListExtra("dates", filter.getFilteredDates(drawTime));
						intent.putExtra("pickType", pickType);
						intent.putExtra("state_id", stateId);
						intent.putExtra("drawTime", drawTime);
						// The same intent object is filled on every tap, so extras from an earlier
						// choice are overwritten by key.
						context.startActivity(intent);
						dialog.dismiss();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
