/*
 * Holds the wager, amount won and net gain of one draw, and prints them as three tab-aligned
 * dollar lines with two decimals.
 */
package cubi.rafi.lotto.entity;

public class DrawGain {

	private double wager;
	private double won;
	private double gain;

	public DrawGain(double wager, double won, double gain) {
		this.wager = wager;
		this.won = won;
		this.gain = gain;
	}

	/**
	 * Derives gain as won minus wager, so a 2.0 wager that wins 0.0 gives a gain of -2.0.
	 */
	public DrawGain(double wager, double won) {
		this.wager = wager;
		this.won = won;
		this.gain = won - wager;
	}

	public double getWager() {
		return wager;
	}

	public double getWon() {
		return won;
	}

	public double getGain() {
		return gain;
	}

	@Override
	public String toString() {
		return String.format("Wager:\t$%.2f\nWon:\t$%.2f\nGain:\t$%.2f",
				wager, won, gain);
	}
}
