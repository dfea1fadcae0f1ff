/*
 * Holds six parallel lists of draw number and date strings for combined, midday and evening draws.
 * The lists are filled directly or from a Bundle, and all of them can be cut to a common length.
 */
package cubi.rafi.lottolib.utils;

import android.os.Bundle;

import java.util.ArrayList;

public class NumberDateHolder {

	public ArrayList<String> middayEveningNumbers, middayEveningDates,
			middayNumbers, middayDates, eveningNumbers, eveningDates;

	public NumberDateHolder(ArrayList<String> middayEveningNumbers,
			ArrayList<String> middayEveningDates,
			ArrayList<String> middayNumbers, ArrayList<String> middayDates,
			ArrayList<String> eveningNumbers, ArrayList<String> eveningDates) {
		this.middayEveningNumbers = middayEveningNumbers;
		this.middayEveningDates = middayEveningDates;
		this.middayNumbers = middayNumbers;
		this.middayDates = middayDates;
		this.eveningNumbers = eveningNumbers;
		this.eveningDates = eveningDates;
	}

	public NumberDateHolder(Bundle bundle) {
		// Keys come from Constants; a key absent from the bundle leaves that field null.
		middayEveningNumbers = bundle.getStringArrayList(Constants.NUMBERS);
		middayEveningDates = bundle.getStringArrayList(Constants.DATES);
		middayNumbers = bundle.getStringArrayList(Constants.NUMBERS_MIDDAY);
		middayDates = bundle.getStringArrayList(Constants.DATES_MIDDAY);
		eveningNumbers = bundle.getStringArrayList(Constants.NUMBERS_EVENING);
		eveningDates = bundle.getStringArrayList(Constants.DATES_EVENING);
	}

	public void trim(int size) {
		// Keeps the first size entries of each list; null lists stay null.
		middayEveningNumbers = trimList(middayEveningNumbers, size);
		middayEveningDates = trimList(middayEveningDates, size);
		middayNumbers = trimList(middayNumbers, size);
		middayDates = trimList(middayDates, size);
		eveningNumbers = trimList(eveningNumbers, size);
		eveningDates = trimList(eveningDates, size);
	}

	private ArrayList<String> trimList(ArrayList<String> list, int size) {
		// Lists already at or under size are returned as the same object. Longer ones are copied
		// out of the subList view into a new list, and a negative size makes subList throw.
		if (list != null && list.size() > size) {
			ArrayList<String> newList = new ArrayList<String>();
			newList.addAll(list.subList(0, size));
			list = newList;
		}
		return list;
	}

}
