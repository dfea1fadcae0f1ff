/*
 * Holds a ball number with its frequency and frequency percentage, and can build a random sample
 * rank.
 */
package cubi.rafi.lottolib.entity;

import java.util.Random;

public class BallRank {

	private int ball, frequency, frequencyPercentage;
	/**
	 * One generator is shared by every call to getRandomNumberRank.
	 */
	private static Random random = new Random();
	
	public BallRank(int ball, int frequency, int frequencyPercentage) {
		super();
		this.ball = ball;
		this.frequency = frequency;
		this.frequencyPercentage = frequencyPercentage;
	}

	public int getBall() {
		return ball;
	}

	public void setBall(int ball) {
		this.ball = ball;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getFrequencyPercentage() {
		return frequencyPercentage;
	}

	public void setFrequencyPercentage(int frequencyPercentage) {
		this.frequencyPercentage = frequencyPercentage;
	}

	@Override
	public String toString() {
		return "BallRank [ball=" + ball + ", frequency=" + frequency
				+ ", frequencyPercentage=" + frequencyPercentage + "]";
	}
	
	/**
	 * Picks a ball from 0 to 9 and a frequency from 0 to 11, and sets the percentage to three
	 * times the frequency, so a frequency of 7 gives 21.
	 */
	public static BallRank getRandomNumberRank() {
		int num = random.nextInt(10);
		int count = random.nextInt(12);
		return new BallRank(num, count, 3*count);
	}
	
}
