/*
 * Counts how often each ball appears in a window of past draws and turns the counts into
 * percentages and positions. Every constructor reduces its input to one int array per draw.
 * getBallRanks tallies a window and sorts the results with NumberRankComparator. getRank maps each
 * ball of a given number to its 1-based position in that sorted list.
 */
package cubi.rafi.lottolib.utils;

import cubi.rafi.lottolib.entity.BallRank;
import cubi.rafi.lottolib.entity.drawitem.DrawNumber;
import cubi.rafi.lottolib.entity.drawitem.Rank;
import cubi.rafi.lottolib.utils.comparator.NumberRankComparator;
import cubi.rafi.lottolib.utils.parser.NumberParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BallRankGenerator {
	protected int numbers[][];
	private int maximumNumber, firstBall;

	public BallRankGenerator(List<String> numbers, int maximumNumber,
			int firstBall, NumberParser parser) {
		int[][] ints = new int[numbers.size()][];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = parser.getBalls(numbers.get(i));
		}
		this.numbers = ints;
		this.maximumNumber = maximumNumber;
		this.firstBall = firstBall;
	}

	public BallRankGenerator(int[][] numbers, int maximumNumber, int firstBall) {
		this.numbers = numbers;
		this.maximumNumber = maximumNumber;
		this.firstBall = firstBall;
	}

	public BallRankGenerator(List<DrawNumber> drawNumbers, int maximumNumber,
			int firstBall) {
		int[][] ints = new int[drawNumbers.size()][];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = drawNumbers.get(i).getValues();
		}
		this.numbers = ints;
		this.maximumNumber = maximumNumber;
		this.firstBall = firstBall;
	}

	public List<BallRank> getBallRanks(int offset, int noOfTests) {
		List<BallRank> result = new ArrayList<BallRank>();

		int[] count = new int[maximumNumber];
		int totalNoOfBalls = 0;
		for (int i = 0; i < noOfTests; i++) {
			int numbers[] = this.numbers[offset + i];
			for (int j = 0; j < numbers.length; j++) {
				// Balls must lie in firstBall..firstBall+maximumNumber-1, and draws
				// offset..offset+noOfTests-1 must exist, or indexing fails.
				count[numbers[j] - firstBall]++;
			}
			totalNoOfBalls += numbers.length;
		}
		for (int i = 0; i < maximumNumber; i++) {
			// Integer percentage of all balls tallied: 10 draws of 3 balls give 30, so a ball seen
			// 4 times gets 4*100/30 = 13. With noOfTests 0 the total stays 0 and this divides by
			// zero.
			result.add(new BallRank(firstBall + i, count[i], count[i] * 100
					/ totalNoOfBalls));
		}
		Collections.sort(result, new NumberRankComparator());
		return result;
	}

	public List<BallRank> getBallRanks() {
		return getBallRanks(0, numbers.length);
	}

	public Rank getRank(DrawNumber number) {
		return getRank(number, 0, numbers.length);
	}

	public Rank getRank(DrawNumber number, int offset, int noOfTests) {
		return getRank(number.getValues(), offset, noOfTests);
	}

	public Rank getRank(int[] numbers, int offset, int noOfTests) {
		List<BallRank> ranks = getBallRanks(offset, noOfTests);
		// Indexed by the ball value itself, so balls above maximumNumber fall outside; values not
		// produced by getBallRanks, such as 0 when firstBall is 1, stay 0.
		int[] rankValues = new int[maximumNumber + 1];
		for (int i = 0; i < ranks.size(); i++) {
			rankValues[ranks.get(i).getBall()] = i + 1;
		}
		int[] rank = new int[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			rank[i] = rankValues[numbers[i]];
		}
		return new Rank(rank);
	}
}
