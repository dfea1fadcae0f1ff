package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cubi.rafi.lotto.model.PlatinumCash;
import cubi.rafi.lotto.utils.PreferenceUtility;

import java.util.ArrayList;

/**
 * Keeps the Platinum Cash systems of each tracker state in their own database. GREEN_MONEY_ID is
 * the tracker id and STATE_ID the state_rank id of TrackerDB; GREEN_NUMBERS holds the grey numbers.
 */
public class PlatinumCashDB {

	public static final String DB_ID = "platinumcash.db";
	public static final int DB_VERSION = 1;

	public static final String PLATINUM_CASH_TABLE = "platinum_cash";

	/**
	 * Column positions follow the order in CREATE_PLATINUM_CASH_TABLE, and getPlatinumCash reads
	 * SELECT * by these positions.
	 */
	public static final String ROW_ID = "row_id";
	public static final int ROW_ID_COL = 0;

	public static final String GREEN_MONEY_ID = "green_money_id";
	public static final int GREEN_MONEY_ID_COL = 1;

	public static final String STATE_ID = "state_id";
	public static final int STATE_ID_COL = 2;

	public static final String FULL_NUMBERS = "full_numbers";
	public static final int FULL_NUMBERS_COL = 3;

	public static final String GREEN_NUMBERS = "green_numbers";
	public static final int GREEN_NUMBERS_COL = 4;

	public static final String DRAW_DATE = "draw_date";
	public static final int DRAW_DATE_COL = 5;

	public static final String GOLD_NUMBERS = "gold_numbers";
	public static final int GOLD_NUMBERS_COL = 6;

	public static final String DRAW_RESULT = "draw_result";
	public static final int DRAW_RESULT_COL = 7;

	public static final String GROUP_TWO_TOP_RANKS = "group_two_top_ranks";
	public static final int GROUP_TWO_TOP_RANKS_COL = 8;

	public static final String CREATE_PLATINUM_CASH_TABLE =
			"CREATE TABLE " + PLATINUM_CASH_TABLE + " (" +
					ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					GREEN_MONEY_ID + " INTEGER," +
					STATE_ID + " INTEGER," +
					FULL_NUMBERS + " TEXT," +
					GREEN_NUMBERS + " TEXT," +
					DRAW_DATE + " TEXT," +
					GOLD_NUMBERS + " TEXT," +
					DRAW_RESULT + " TEXT," +
					GROUP_TWO_TOP_RANKS + " TEXT" +
					");";

	public static final String DROP_PLATINUM_CASH_TABLE =
			"DROP TABLE IF EXISTS " + PLATINUM_CASH_TABLE;

	public static final String QUERY_PLATINUM_CASH_TABLE =
			"SELECT * FROM " + PLATINUM_CASH_TABLE + " WHERE " + GREEN_MONEY_ID + " = ? AND "
					+ STATE_ID + " = ? ORDER BY " + ROW_ID;

	private Context context;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public PlatinumCashDB(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, DB_ID, null, DB_VERSION);
	}

	private void openReadableDB() {
		db = dbHelper.getReadableDatabase();
	}

	private void openWriteableDB() {
		db = dbHelper.getWritableDatabase();
	}

	private void closeDB() {
		if (db != null)
			db.close();
	}

	/**
	 * trackIds is what TrackerDB.insertTracker returns: the tracker id, then one state_rank id per
	 * state; platinumCashes holds one entry per state in the same order. An entry without a draw
	 * date (a state with no draws) is not stored. The past draws and their dates go to the
	 * preferences the tracker screens read.
	 */
	public void insertPlatinumCash(ArrayList<Long> trackIds, ArrayList<PlatinumCash> platinumCashes) {
		for (int i = 0; i < platinumCashes.size(); i++) {
			PlatinumCash platinumCash = platinumCashes.get(i);
			if (platinumCash.DRAW_DATE == null)
				continue;
			platinumCash.GREEN_MONEY_ID = trackIds.get(0).intValue();
			platinumCash.STATE_ID = trackIds.get(i + 1).intValue();
			insertPlatinumCash(platinumCash);
			PreferenceUtility.saveStringPrefrence(context, platinumCash.GREEN_MONEY_ID + "_"
					+ platinumCash.STATE_ID + "_draws", platinumCash.PAST_DRAWS);
			PreferenceUtility.saveStringPrefrence(context, platinumCash.GREEN_MONEY_ID + "_"
					+ platinumCash.STATE_ID + "_dates", platinumCash.PAST_DRAWS_DATES);
		}
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure.
	 */
	private long insertPlatinumCash(PlatinumCash platinumCash) {
		ContentValues cv = new ContentValues();
		cv.put(GREEN_MONEY_ID, platinumCash.GREEN_MONEY_ID);
		cv.put(STATE_ID, platinumCash.STATE_ID);
		cv.put(FULL_NUMBERS, platinumCash.FULL_NUMBERS);
		cv.put(GREEN_NUMBERS, platinumCash.GREEN_NUMBERS);
		cv.put(DRAW_DATE, platinumCash.DRAW_DATE);
		cv.put(GOLD_NUMBERS, platinumCash.GOLD_NUMBERS);
		cv.put(DRAW_RESULT, platinumCash.DRAW_RESULT);
		cv.put(GROUP_TWO_TOP_RANKS, platinumCash.GROUP_TWO_TOP_RANKS);
		openWriteableDB();

		long rowID = db.insert(PLATINUM_CASH_TABLE, null, cv);
		closeDB();
		return rowID;
	}

	/**
	 * The rows of one tracker state in the order they were stored, oldest first.
	 */
	public ArrayList<PlatinumCash> getPlatinumCash(int trackerId, int stateRankId) {
		ArrayList<PlatinumCash> platinumCashes = new ArrayList<>();
		openReadableDB();
		Cursor cursor = db.rawQuery(QUERY_PLATINUM_CASH_TABLE,
				new String[]{String.valueOf(trackerId), String.valueOf(stateRankId)});
		while (cursor.moveToNext()) {
			PlatinumCash platinumCash = new PlatinumCash();

			platinumCash.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
			platinumCash.STATE_ID = cursor.getInt(STATE_ID_COL);
			platinumCash.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
			platinumCash.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
			platinumCash.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
			platinumCash.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
			platinumCash.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
			platinumCash.GROUP_TWO_TOP_RANKS = cursor.getString(GROUP_TWO_TOP_RANKS_COL);

			platinumCashes.add(platinumCash);
		}
		cursor.close();
		closeDB();

		return platinumCashes;
	}

	/**
	 * Removes every row of the tracker GREEN_MONEY_ID names and returns how many were removed.
	 */
	public int deletePlatinumCash(PlatinumCash platinumCash) {
		openWriteableDB();

		int rowCount = db.delete(
				PLATINUM_CASH_TABLE,
				GREEN_MONEY_ID + " = ?",
				new String[] {platinumCash.GREEN_MONEY_ID + ""});
		closeDB();
		return rowCount;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_PLATINUM_CASH_TABLE);
		}

		/**
		 * Any version change drops the table and rebuilds it empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.d("Platinum Cash DB", "Upgrading db from version " +
					oldVersion + " to " + newVersion);
			db.execSQL(DROP_PLATINUM_CASH_TABLE);
			onCreate(db);
		}
	}

}
