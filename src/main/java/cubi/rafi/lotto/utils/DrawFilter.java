/*
 * Holds six parallel lists of draw numbers and dates, split into midday, evening and combined, and
 * hands them out by DrawTime, optionally narrowed to one NumberType. Both constructors store the
 * lists by reference and the getters return those same objects, so a caller's change to a returned
 * list shows up everywhere that list is held. Two static helpers stand apart from that state: one
 * removes duplicate number strings through DrawItemConverter, and the other picks past draws by
 * appearance count.
 */
package cubi.rafi.lotto.utils;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lottolib.entity.PastDrawInfo;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DrawFilter
{
	private ArrayList<String> middayEveningNumbers=new ArrayList<>();
	private ArrayList<String> middayEveningDates=new ArrayList<>();

	private ArrayList<String> middayNumbers=new ArrayList<>();
	private ArrayList<String> middayDates=new ArrayList<>();

	private ArrayList<String> eveningNumbers=new ArrayList<>();
	private ArrayList<String> eveningDates=new ArrayList<>();


	public DrawFilter(ArrayList<String> middayEveningNumbers,
			ArrayList<String> middayEveningDates, ArrayList<String> middayNumbers,
			ArrayList<String> middayDates, ArrayList<String> eveningNumbers,
			ArrayList<String> eveningDates)
	{
		super();
		this.middayEveningNumbers = middayEveningNumbers;
		this.middayEveningDates = middayEveningDates;
		this.middayNumbers = middayNumbers;
		this.middayDates = middayDates;
		this.eveningNumbers = eveningNumbers;
		this.eveningDates = eveningDates;
	}

	public DrawFilter(NumberDateHolder holder)
	{
		this.middayEveningNumbers = holder.middayEveningNumbers;
		this.middayEveningDates = holder.middayEveningDates;
		this.middayNumbers = holder.middayNumbers;
		this.middayDates = holder.middayDates;
		this.eveningNumbers = holder.eveningNumbers;
		this.eveningDates = holder.eveningDates;
	}


	/**
	 * NumberType.Number returns the stored list itself. Any other type builds a new list of
	 * matching entries in their original order.
	 */
	public ArrayList<String> getFilteredNumbers(DrawTime drawTime, NumberType numberType)
	{
		if(numberType==NumberType.Number)
			return getFilteredNumbers(drawTime);

		ArrayList<String> tempList=new ArrayList<>();

		for(String num: getFilteredNumbers(drawTime))
		{
			if(NumberType.getNumberType(num)==numberType)
				tempList.add(num);
		}
		return tempList;

	}

	public ArrayList<String> getFilteredNumbers(DrawTime drawTime)
	{
		// Any DrawTime other than midday or evening falls back to the combined list; the same
		// fallback holds for dates.
		switch (drawTime) {
		case midday:
			return middayNumbers;
		case evening:
			return eveningNumbers;
		default:
			return middayEveningNumbers;
		}
	}

	public ArrayList<String> getFilteredDates(DrawTime drawTime)
	{
		switch (drawTime) {
		case midday:
			return middayDates;
		case evening:
			return eveningDates;
		default:
			return middayEveningDates;
		}
	}

	/**
	 * Parses the strings through the deprecated DrawItemConverter path with a
	 * MillsBoxDrawNumberFactory, then lets Utils.removeDuplicates prune that list. It then refills
	 * the caller's own list in place, so the list keeps its identity but its entries become the
	 * toString of the remaining items.
	 */
	public static void removeDuplicates(List<String> numbers)
	{
		DrawItemConverter converter = new DrawItemConverter<>(new MillsBoxDrawNumberFactory());
		List dn = converter.convertToDrawNumber(numbers);
		Utils.removeDuplicates(dn);

		numbers.clear();
		numbers.addAll(converter.convertToSting(dn));
	}



	/**
	 * Keeps, in order, only the entries whose totalAppeared equals the argument exactly, in a new
	 * list; the input is left unchanged.
	 */
	public static List<PastDrawInfo> filterPastDrawInfos(List<PastDrawInfo> pastDraws, int totalAppeared)
	{
		List<PastDrawInfo> pastDrawInfos = new ArrayList<>();
		for (PastDrawInfo pastDrawInfo : pastDraws)
		{
			if(pastDrawInfo.totalAppeared == totalAppeared)
				pastDrawInfos.add(pastDrawInfo);
		}
		return pastDrawInfos;
	}



	public ArrayList<String> getAllNumbers()
	{
		return middayEveningNumbers;
	}

	public ArrayList<String> getAllDates()
	{
		return middayEveningDates;
	}



}
