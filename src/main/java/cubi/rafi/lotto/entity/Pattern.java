/*
 * Describes per-digit offsets between lottery numbers. Each position is -1, 0 or +1, written in
 * text as "+1/S/-1" with S for zero. A pattern can be built from an array, parsed from text, or
 * derived by comparing a number with a base number, and generateNumberFromPattern applies it with
 * wrap-around so that 9 + 1 gives 0. The static tables and the isSamePattern methods decide
 * whether two numbers are one pattern step apart: one digit for pick 3, and one digit or a fixed
 * digit pair for pick 4.
 */
package cubi.rafi.lotto.entity;

import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;

import java.util.ArrayList;
import java.util.List;

public class Pattern {

	/**
	 * Pick 3 single steps: each position moved up one, then each position moved down one.
	 */
	private static int[][] pick3Patterns = new int[][] { { 1, 0, 0 },
			{ 0, 1, 0 }, { 0, 0, 1 }, { -1, 0, 0 }, { 0, -1, 0 }, { 0, 0, -1 }, };

	private static int[][] pick4Patterns1 = new int[][] { { 1, 0, 0, 0 },
			{ 0, 1, 0, 0 }, { 0, 0, 1, 0 }, { 0, 0, 0, 1 }, { -1, 0, 0, 0 },
			{ 0, -1, 0, 0 }, { 0, 0, -1, 0 }, { 0, 0, 0, -1 }, };

	/**
	 * Pick 4 steps that move two positions together, first positions one and two, then one and
	 * four, then two and three, each up and then down.
	 */
	private static int[][] pick4Patterns2 = new int[][] { { 1, 1, 0, 0 },
			{ 1, 0, 0, 1 }, { 0, 1, 1, 0 }, { -1, -1, 0, 0 }, { -1, 0, 0, -1 },
			{ 0, -1, -1, 0 }, };

	private int[] pattern;
	private PickType pickType;

	public Pattern(int[] pattern, PickType pickType) {
		// Cloned so that later changes to the caller's array do not alter this pattern.
		this.pattern = pattern.clone();
		this.pickType = pickType;
	}

	public Pattern(String base, String num, PickType pickType) {
		this.pattern = generatePatternFromNumber(base, num, pickType);
		this.pickType = pickType;
	}

	public Pattern(String pattern, PickType pickType) {
		this.pattern = parsePattern(pattern, pickType);
		this.pickType = pickType;
	}

	public int[] getPattern() {
		return pattern;
	}

	public PickType getPickType() {
		return pickType;
	}

	/**
	 * Removes plus signs and whitespace, splits on slashes, and maps S to 0. The text "+1/S/-1"
	 * becomes 1/S/-1 and then the array [1, 0, -1]. A part count that differs from the pick size,
	 * or any other non-numeric part, throws NumberFormatException.
	 */
	public static int[] parsePattern(String str, PickType pickType) {
		str = str.replaceAll("\\+", "");
		str = str.replaceAll("\\s+", "");

		String[] pattern = str.split("/");

		if (pattern.length != PickType.getNoOfPicks(pickType)) {
			throw new NumberFormatException();
		}

		int[] result = new int[pattern.length];

		for (int i = 0; i < pattern.length; i++) {
			result[i] = (pattern[i].equals("S")) ? 0 : Integer
					.parseInt(pattern[i]);
		}

		return result;
	}

	/**
	 * The first argument is a number string. It is compared with num and with num shifted by each
	 * table pattern, so 124 matches 123 under pick 3 through the third-position +1 step.
	 */
	public static boolean isSamePattern(String pattern, String num,
			PickType pickType) {
		return (pickType == PickType.pick3) ? isSamePatternPick3(pattern, num)
				: isSamePattern1Pick4(pattern, num)
						|| isSamePattern2Pick4(pattern, num);
	}

	public static boolean isSamePatternPick3(String pattern, String num) {
		if (num.equals(pattern)) {
			return true;
		}

		for (int i = 0; i < pick3Patterns.length; i++) {
			if (generateNumberFromPattern(pick3Patterns[i], num).equals(pattern)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isSamePattern1Pick4(String pattern, String num) {
		if (num.equals(pattern)) {
			return true;
		}

		for (int i = 0; i < pick4Patterns1.length; i++) {
			if (generateNumberFromPattern(pick4Patterns1[i], num).equals(
					pattern)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isSamePattern2Pick4(String pattern, String num) {
		if (num.equals(pattern)) {
			return true;
		}

		for (int i = 0; i < pick4Patterns2.length; i++) {
			if (generateNumberFromPattern(pick4Patterns2[i], num).equals(
					pattern)) {
				return true;
			}
		}

		return false;
	}

	public static int[] generatePatternFromNumber(String base, String number,
			PickType pickType) {
		return generatePatternFromNumber(
				new MillsNumberRankParserOld(pickType).getBalls(base), number,
				pickType);
	}

	/**
	 * Keeps only the direction of each difference, not its size, and treats 9 to 0 as +1 and 0 to
	 * 9 as -1 across the wrap. With base 129 and number 138 this gives [0, 1, -1].
	 */
	public static int[] generatePatternFromNumber(int[] base, String number,
			PickType pickType) {
		int[] balls = new MillsNumberRankParserOld(pickType)
				.getBalls(number);

		int[] result = new int[PickType.getNoOfPicks(pickType)];

		for (int i = 0; i < PickType.getNoOfPicks(pickType); i++) {

			if (balls[i] == 0 && base[i] == 9)
				result[i] = 1;
			else if (balls[i] == 9 && base[i] == 0)
				result[i] = -1;
			else if (balls[i] < base[i])
				result[i] = -1;
			else if (balls[i] > base[i])
				result[i] = 1;
			else
				result[i] = 0;
		}

		return result;
	}

	/**
	 * A null number yields an empty string, which equals no generated number.
	 */
	public static String generateNumberFromPattern(int[] pattern, String num) {
		if (num == null)
			return "";

		char[] newNum = num.toCharArray();

		for (int j = 0; j < pattern.length; j++) {
			// Adding 10 before taking the remainder keeps a -1 offset on digit 0 from going
			// negative. For example, 930 with [1, 0, -1] becomes 039.
			newNum[j] = (char) ((((num.charAt(j) - '0') + pattern[j] + 10) % 10) + '0');
		}

		return new String(newNum);
	}

	public String generateNumberFromPattern(String num) {
		return generateNumberFromPattern(pattern, num);
	}

	/**
	 * Produces 2 × length neighbours, alternating +1 and -1 at each position in turn. For 909 this
	 * gives 009, 809, 919, 999, 900 and 908.
	 */
	private static List<String> generateNumbers(String num) {
		List<String> result = new ArrayList<String>();

		char[] newNum = num.toCharArray();

		for (int i = 0; i < num.length(); i++) {

			int pattern = num.charAt(i) - '0';

			newNum[i] = (char) ((((pattern + 1) % 10) + '0'));
			result.add(new String(newNum));
			// Adding 9 and then taking the remainder by 10 steps down by one with wrap-around, so
			// 0 becomes 9.
			newNum[i] = (char) ((((pattern + 9) % 10) + '0'));
			result.add(new String(newNum));

			// Restores the digit so each neighbour differs from num in exactly one position.
			newNum[i] = (char) (pattern + '0');
		}

		return result;
	}

	public static List<String> generatePick3Numbers(String num) {
		return generateNumbers(num);
	}

	public static List<String> generatePick4Nunbers1(String num) {
		return generateNumbers(num);
	}

	public static List<String> generatePick4Nunbers2(String num) {
		List<String> result = new ArrayList<String>();

		for (int i = 0; i < pick4Patterns2.length; i++) {
			result.add(generateNumberFromPattern(pick4Patterns2[i], num));
		}

		return result;
	}

	/**
	 * Writes the inverse of parsePattern: a positive value gets a leading plus, a negative value
	 * keeps its minus sign, and zero becomes S, with the parts joined by slashes. Only the first
	 * pick-size entries are written.
	 */
	@Override
	public String toString() {
		String strPattern = "";

		boolean first = true;
		for (int i = 0; i < PickType.getNoOfPicks(pickType); i++) {

			if (first) {
				first = false;
			} else {
				strPattern += "/";
			}

			if (pattern[i] < 0) {
				strPattern += pattern[i];
			} else if (pattern[i] > 0) {
				strPattern += "+" + pattern[i];
			} else {
				strPattern += "S";
			}

		}

		return strPattern;
	}
}
