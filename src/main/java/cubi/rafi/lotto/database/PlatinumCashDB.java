package cubi.rafi.lotto.database;

import android.content.Context;

import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.model.PlatinumCash;

import java.util.ArrayList;

/**
 * Keeps the Platinum Cash systems of each tracker state in their own database, in the columns of
 * GreenMoneyDB. GREEN_MONEY_ID is the tracker id and STATE_ID the state_rank id of TrackerDB;
 * GREEN_NUMBERS holds the grey numbers.
 */
public class PlatinumCashDB {

	public static final String DB_ID = "platinumcash.db";

	public static final String PLATINUM_CASH_TABLE = "platinum_cash";

	private GreenMoneyDB db;

	public PlatinumCashDB(Context context) {
		db = new GreenMoneyDB(context, DB_ID, PLATINUM_CASH_TABLE);
	}

	/**
	 * As GreenMoneyDB.insertGreenMoney: platinumCashes holds one entry per state, in the order of
	 * the state_rank ids after the tracker id in trackIds.
	 */
	public void insertPlatinumCash(ArrayList<Long> trackIds, ArrayList<PlatinumCash> platinumCashes) {
		ArrayList<GreenMoney> greenMoneys = new ArrayList<>();
		for (PlatinumCash platinumCash : platinumCashes) {
			GreenMoney greenMoney = new GreenMoney();
			greenMoney.FULL_NUMBERS = platinumCash.FULL_NUMBERS;
			greenMoney.GREEN_NUMBERS = platinumCash.GREEN_NUMBERS;
			greenMoney.DRAW_DATE = platinumCash.DRAW_DATE;
			greenMoney.GOLD_NUMBERS = platinumCash.GOLD_NUMBERS;
			greenMoney.DRAW_RESULT = platinumCash.DRAW_RESULT;
			greenMoney.GROUP_TWO_TOP_RANKS = platinumCash.GROUP_TWO_TOP_RANKS;
			greenMoney.PAST_DRAWS = platinumCash.PAST_DRAWS;
			greenMoney.PAST_DRAWS_DATES = platinumCash.PAST_DRAWS_DATES;
			greenMoneys.add(greenMoney);
		}
		db.insertGreenMoney(trackIds, greenMoneys);
	}

	/**
	 * The rows of one tracker state in the order they were stored, oldest first.
	 */
	public ArrayList<PlatinumCash> getPlatinumCash(int trackerId, int stateRankId) {
		ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();
		for (GreenMoney greenMoney : db.getGreenMoney(trackerId, stateRankId)) {
			PlatinumCash platinumCash = new PlatinumCash();
			platinumCash.GREEN_MONEY_ID = greenMoney.GREEN_MONEY_ID;
			platinumCash.STATE_ID = greenMoney.STATE_ID;
			platinumCash.FULL_NUMBERS = greenMoney.FULL_NUMBERS;
			platinumCash.GREEN_NUMBERS = greenMoney.GREEN_NUMBERS;
			platinumCash.DRAW_DATE = greenMoney.DRAW_DATE;
			platinumCash.GOLD_NUMBERS = greenMoney.GOLD_NUMBERS;
			platinumCash.DRAW_RESULT = greenMoney.DRAW_RESULT;
			platinumCash.GROUP_TWO_TOP_RANKS = greenMoney.GROUP_TWO_TOP_RANKS;
			platinumCash.PAST_DRAWS = greenMoney.PAST_DRAWS;
			platinumCash.PAST_DRAWS_DATES = greenMoney.PAST_DRAWS_DATES;
			platinumCashes.add(platinumCash);
		}
		return platinumCashes;
	}

	/**
	 * Removes every row of the tracker GREEN_MONEY_ID names and returns how many were removed.
	 */
	public int deletePlatinumCash(PlatinumCash platinumCash) {
		GreenMoney greenMoney = new GreenMoney();
		greenMoney.GREEN_MONEY_ID = platinumCash.GREEN_MONEY_ID;
		return db.deleteGreenMoney(greenMoney);
	}
}
