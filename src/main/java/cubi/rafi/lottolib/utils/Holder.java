package cubi.rafi.lottolib.utils;

import android.content.Context;

import cubi.rafi.lottolib.R;

/**
 * Process-wide settings read from resources: maximum ball, ball count, first ball and the number
 * separator. initializeHolder must run before DrawItem.toString or BoxSubstringChecker reads them;
 * until then the ints are 0 and separator is null.
 */
public class Holder {

	public static int maxBall;
	public static int noOfBalls;
	public static int firstBall;

	public static String separator;

	public void initializeHolder(Context cx) {
		Holder.maxBall = cx.getResources().getInteger(R.integer.maxBall);
		Holder.noOfBalls = cx.getResources().getInteger(R.integer.noOfBalls);
		Holder.firstBall = cx.getResources().getInteger(R.integer.firstBall);
		Holder.separator = cx.getString(R.string.number_separator);
	}

}
