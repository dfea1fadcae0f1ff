/*
 * Turns draw number strings into items of type E through a MillsItemFactory, and turns items back
 * into strings through toString. The PickType overloads pass the string and pick type straight to
 * the factory. The deprecated overloads first parse the string into balls with
 * MillsNumberRankParserOld. The list versions keep input order and return new lists.
 */
package cubi.rafi.lotto.utils;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsItemFactory;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;

import java.util.ArrayList;
import java.util.List;

public class DrawItemConverter<E>
{
	private MillsItemFactory<E> factory;

	public DrawItemConverter(MillsItemFactory<E> factory)
	{
		this.factory = factory;
	}

	public E convertToDrawNumber(String number, PickType pickType)
	{
		return factory.create(number, pickType);
	}

	public List<E> convertToDrawNumber(List<String> numbers, PickType pickType)
	{
		List<E> drawItems = new ArrayList<>();
		for (String num : numbers)
		{
			drawItems.add(factory.create(num, pickType));
		}
		return drawItems;
	}


	@Deprecated
	public E convertToDrawNumber(String number)
	{
		return factory.create( new MillsNumberRankParserOld().getBalls(number));
	}

	@Deprecated
	public List<E> convertToDrawNumber(List<String> numbers)
	{
		List<E> drawItems = new ArrayList<>();
		for (String num : numbers)
		{
			drawItems.add(convertToDrawNumber(num));
		}
		return drawItems;
	}

	/**
	 * Each string is whatever the item's toString gives.
	 */
	public List<String>convertToSting(List<E> drawNumbs)
	{
		List<String> numbers = new ArrayList<>();
		for (E drawItem : drawNumbs)
		{
			numbers.add(drawItem.toString());
		}
		return numbers;
	}
}
