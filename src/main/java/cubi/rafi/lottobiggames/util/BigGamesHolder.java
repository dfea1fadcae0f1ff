/*
 * Extends the shared Holder setup with super-ball settings read from integer resources. The values
 * go into static fields, so any code reading BigGamesHolder sees them once initializeHolder has
 * run on a Context.
 */
package cubi.rafi.lottobiggames.util;

import android.content.Context;
import android.util.Log;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottolib.utils.Holder;

public class BigGamesHolder extends Holder {

    public static int noOfSuperBalls;
    public static int maxSuperBall;
    public static boolean hasSuperBall;


    @Override
    public void initializeHolder(Context context) {
        // The base setup runs first so the log below can report its ball fields alongside the
        // super-ball ones.
        super.initializeHolder(context);
        maxSuperBall = context.getResources().getInteger(R.integer.maxSuperBall);
        noOfSuperBalls = context.getResources().getInteger(R.integer.noOfSuperBalls);
        // A resource count of zero or less turns the super ball off.
        hasSuperBall = noOfSuperBalls > 0;
        Log.v("Holder",
                "Initialized with [Number of Balls = " + noOfBalls + ", Max Ball = " + maxBall
                        + ", Number of Super Balls = " + noOfSuperBalls
                        + ", Max Super Ball = " + maxSuperBall
                        + ", First Ball = " + firstBall
                        + ", Separator = " + separator + "]");

    }
}
