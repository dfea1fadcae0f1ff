/*
 * Models a single lottery ticket and computes its payouts from fixed multipliers. A ticket holds
 * one or more number strings, a pick type, a game type of straight, box or both, and a wager that
 * is split evenly across its numbers and across the games played. getStraight and getBox give the
 * multiplier for a number, getNumbersAsString turns them into per-number payouts, and
 * getWiningProportion checks a drawn result against one number. The static wager arrays list the
 * stakes a caller may offer for each pick type.
 */
package cubi.rafi.lotto.entity;

import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.PermutationGenerator;
import cubi.rafi.lotto.utils.parser.MillsNumberRankParserOld;

import java.util.List;
import java.util.Vector;

public class Game {

	public enum Status {
		pending, won, lost;
	}

	public static enum GameType {
		straight, box, both;
		/**
		 * A both ticket plays a straight and a box game, so the wager is split in two when payouts
		 * are computed.
		 */
		public static int getNoOfGame(GameType gameType) {
			return (gameType == GameType.both) ? 2 : 1;
		}
	}

	/**
	 * Returned by reference from getPossibleWagers, so a caller that writes into the array changes
	 * the choices for every later caller.
	 */
	private static Float[] allPossibleWagersPick3 = new Float[] { 0.25f, 0.5f,
			1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f };
	private static Float[] allPossibleWagersPick4 = new Float[] { 0.25f, 0.5f,
			1.0f, 2.0f, 3.0f, 4.0f, 5.0f };

	private long id;
	private List<String> numbers;
	private PickType pickType;
	private DrawTime drawTime;
	private GameType gameType;
	private String state;
	private int stateId;
	private float wager;
	private float winingAmount;
	private Status status;
	private String date;
	private String finalResult;

	public Game(long id, List<String> numbers, PickType pickType,
			DrawTime drawTime, GameType gameType, String state, int stateId,
			float wager, float winingAmount, Status status, String date,
			String finalResult) {
		super();
		this.id = id;
		this.numbers = numbers;
		this.pickType = pickType;
		this.drawTime = drawTime;
		this.gameType = gameType;
		this.state = state;
		this.stateId = stateId;
		this.wager = wager;
		this.winingAmount = winingAmount;
		this.status = status;
		this.date = date;
		this.finalResult = finalResult;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<String> getNumbers() {
		return numbers;
	}

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public PickType getPickType() {
		return pickType;
	}

	public void setPickType(PickType pickType) {
		this.pickType = pickType;
	}

	public DrawTime getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(DrawTime drawTime) {
		this.drawTime = drawTime;
	}

	public GameType getGameType() {
		return gameType;
	}

	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getStateId() {
		return stateId;
	}

	public void setStateId(int stateId) {
		this.stateId = stateId;
	}

	public float getWager() {
		return wager;
	}

	public void setWager(float wager) {
		this.wager = wager;
	}

	public float getWiningAmount() {
		return winingAmount;
	}

	public void setWiningAmount(float winingAmount) {
		this.winingAmount = winingAmount;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}

	@Override
	public String toString() {
		return "Game [id=" + id + ", numbers=" + numbers + ", pickType="
				+ pickType + ", drawTime=" + drawTime + ", gameType="
				+ gameType + ", state=" + state + ", stateId=" + stateId
				+ ", wager=" + wager + ", winingAmount=" + winingAmount
				+ ", status=" + status + ", date=" + date + ", finalResult="
				+ finalResult + "]";
	}

	public static Float[] getPossibleWagers(PickType pickType) {
		return (pickType == PickType.pick3) ? allPossibleWagersPick3
				: allPossibleWagersPick4;
	}

	/**
	 * Builds one line per number, each ending with a tab, the payout and a newline. Straight
	 * tickets use getStraight and the others use getBox, and the multiplier is scaled by the wager
	 * and divided by the number count and the game count. For example, a pick 3 both ticket
	 * holding the two numbers 112 and 345 with a 2.0 wager shows 300 * 2.0 / 2 / 2 = 150.0 for
	 * 112.
	 */
	public String getNumbersAsString() {
		String result = "";

		for (String number : numbers) {
			result += number + " \t";

			result += (gameType != GameType.straight) ? "Payout: $"
					+ getBox(number, pickType) * wager / numbers.size()
					/ GameType.getNoOfGame(gameType) : "Payout: $"
					+ getStraight(number, pickType) * wager / numbers.size()
					/ GameType.getNoOfGame(gameType);
			result += "\n";
		}

		return result;
	}

	/**
	 * The number is ignored: pick 3 always pays 900 and every other pick type pays 9000.
	 */
	public static int getStraight(String num, PickType pickType) {
		return (pickType == PickType.pick3) ? (int) 900f : (int) 9000f;
	}

	/**
	 * Tallies how often each digit appears and grades the number by its largest repeated group.
	 * Characters outside 0 to 9 index past the count array and throw.
	 */
	public static int getBox(String num, PickType pickType) {
		int[] counts = new int[10];

		for (int i = 0; i < num.length(); i++) {
			counts[num.charAt(i) - '0']++;
		}

		Vector<Integer> vecPair = new Vector<Integer>();
		Vector<Integer> vecTriplet = new Vector<Integer>();
		Vector<Integer> vecQuartet = new Vector<Integer>();

		for (int i = 0; i < counts.length; i++) {
			if (counts[i] == 4) {
				vecQuartet.add(i);
			} else if (counts[i] == 3) {
				vecTriplet.add(i);
			} else if (counts[i] == 2) {
				vecPair.add(i);
			}
		}

		// For pick 3, a triplet such as 777 pays the straight amount of 900, one pair such as 112
		// pays 300, and three distinct digits pay 150.
		if (pickType == PickType.pick3) {
			if (vecTriplet.size() > 0) {
				return getStraight(num, pickType);
			} else if (vecPair.size() > 0) {
				return (int) 300f;
			} else {
				return (int) 150f;
			}

		} else {
			// For pick 4, four of a kind pays 9000 and a triplet pays 2250. Two pairs such as 1122
			// pay 1500, one pair such as 1123 pays 750, and four distinct digits pay 375.
			if (vecQuartet.size() > 0) {
				return getStraight(num, pickType);
			} else if (vecTriplet.size() == 1) {

				return (int) 2250f;
			} else if (vecPair.size() == 2) {

				return (int) 1500f;
			} else if (vecPair.size() == 1) {

				return (int) 750f;
			} else {
				return (int) 375f;
			}
		}
	}

	/**
	 * Sums the parts won by one number. Any non-box ticket adds the straight amount on an exact
	 * match. Any non-straight ticket adds the box amount when the result equals one of the
	 * generated permutations, so a both ticket can collect both amounts.
	 */
	public static int getWiningProportion(String number, String result,
			PickType pickType, GameType gameType) {
		PermutationGenerator permutation = new PermutationGenerator(
				MillsNumberRankParserOld.parseNumber(number));

		int amount = 0;

		if (gameType != GameType.box) {
			if (result.equals(number)) {
				amount += getStraight(number, pickType);

			}
		}

		if (gameType != GameType.straight) {
			for (String str : permutation.generate()) {
				if (result.equals(str)) {
					amount += getBox(number, pickType);
					// Stopping at the first match adds the box amount at most once, even if the
					// generated permutations repeat a value.
					break;
				}
			}
		}

		return amount;
	}

}
