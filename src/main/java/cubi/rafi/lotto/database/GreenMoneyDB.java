package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cubi.rafi.lotto.model.GreenMoney;
import cubi.rafi.lotto.utils.PreferenceUtility;

import java.util.ArrayList;

/**
 * Keeps the Green Money systems of each tracker state in their own database. GREEN_MONEY_ID is
 * the tracker id and STATE_ID the state_rank id of TrackerDB.
 */
public class GreenMoneyDB {

	public static final String DB_ID = "greenmoney.db";
	public static final int DB_VERSION = 1;

	public static final String GREEN_MONEY_TABLE = "green_money";

	/**
	 * Column positions follow the order in createTable, and getGreenMoney reads
	 * SELECT * by these positions.
	 */
	public static final String ROW_ID = "row_id";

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

	private static String createTable(String table) {
		return "CREATE TABLE " + table + " (" +
					ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
					GREEN_MONEY_ID + " INTEGER," +
					STATE_ID + " INTEGER," +
					FULL_NUMBERS + " TEXT," +
					GREEN_NUMBERS + " TEXT," +
					DRAW_DATE + " TEXT," +
					GOLD_NUMBERS + " TEXT," +
					DRAW_RESULT + " TEXT," +
					GROUP_TWO_TOP_RANKS + " TEXT," +
					"UNIQUE (" + GREEN_MONEY_ID + ", " + STATE_ID + ", " + DRAW_DATE + ") ON CONFLICT IGNORE" +
					");";
	}

	private Context context;
	private String table;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public GreenMoneyDB(Context context) {
		this(context, DB_ID, GREEN_MONEY_TABLE);
	}

	/**
	 * The same rows in another table of another database file, as PlatinumCashDB keeps them.
	 */
	GreenMoneyDB(Context context, String dbId, String table) {
		this.context = context;
		this.table = table;
		dbHelper = new DBHelper(context, dbId, null, DB_VERSION, table);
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
	 * state; greenMoneys holds one entry per state in the same order. An entry without a draw date
	 * (a state with no draws) is not stored. The past draws and their dates go to the preferences
	 * the tracker screens read.
	 */
	public void insertGreenMoney(ArrayList<Long> trackIds, ArrayList<GreenMoney> greenMoneys) {
		for (int i = 0; i < greenMoneys.size(); i++) {
			GreenMoney greenMoney = greenMoneys.get(i);
			if (greenMoney.DRAW_DATE == null)
				continue;
			greenMoney.GREEN_MONEY_ID = trackIds.get(0).intValue();
			greenMoney.STATE_ID = trackIds.get(i + 1).intValue();
			insertGreenMoney(greenMoney);
			PreferenceUtility.saveStringPrefrence(context, greenMoney.GREEN_MONEY_ID + "_"
					+ greenMoney.STATE_ID + "_draws", greenMoney.PAST_DRAWS);
			PreferenceUtility.saveStringPrefrence(context, greenMoney.GREEN_MONEY_ID + "_"
					+ greenMoney.STATE_ID + "_dates", greenMoney.PAST_DRAWS_DATES);
		}
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on failure. A row for a tracker, state
	 * and draw date already stored is kept and this one ignored.
	 */
	public long insertGreenMoney(GreenMoney greenMoney) {
		ContentValues cv = new ContentValues();
		cv.put(GREEN_MONEY_ID, greenMoney.GREEN_MONEY_ID);
		cv.put(STATE_ID, greenMoney.STATE_ID);
		cv.put(FULL_NUMBERS, greenMoney.FULL_NUMBERS);
		cv.put(GREEN_NUMBERS, greenMoney.GREEN_NUMBERS);
		cv.put(DRAW_DATE, greenMoney.DRAW_DATE);
		cv.put(GOLD_NUMBERS, greenMoney.GOLD_NUMBERS);
		cv.put(DRAW_RESULT, greenMoney.DRAW_RESULT);
		cv.put(GROUP_TWO_TOP_RANKS, greenMoney.GROUP_TWO_TOP_RANKS);
		openWriteableDB();

		long rowID = db.insert(table, null, cv);
		closeDB();
		return rowID;
	}

	/**
	 * The rows of one tracker state in the order they were stored, oldest first.
	 */
	public ArrayList<GreenMoney> getGreenMoney(int trackerId, int stateRankId) {
		ArrayList<GreenMoney> greenMoneys = new ArrayList<>();
		openReadableDB();
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " WHERE " + GREEN_MONEY_ID + " = ? AND "
				+ STATE_ID + " = ? ORDER BY " + ROW_ID,
				new String[]{String.valueOf(trackerId), String.valueOf(stateRankId)});
		while (cursor.moveToNext()) {
			GreenMoney greenMoney = new GreenMoney();

			greenMoney.GREEN_MONEY_ID = cursor.getInt(GREEN_MONEY_ID_COL);
			greenMoney.STATE_ID = cursor.getInt(STATE_ID_COL);
			greenMoney.FULL_NUMBERS = cursor.getString(FULL_NUMBERS_COL);
			greenMoney.GREEN_NUMBERS = cursor.getString(GREEN_NUMBERS_COL);
			greenMoney.DRAW_DATE = cursor.getString(DRAW_DATE_COL);
			greenMoney.GOLD_NUMBERS = cursor.getString(GOLD_NUMBERS_COL);
			greenMoney.DRAW_RESULT = cursor.getString(DRAW_RESULT_COL);
			greenMoney.GROUP_TWO_TOP_RANKS = cursor.getString(GROUP_TWO_TOP_RANKS_COL);

			greenMoneys.add(greenMoney);
		}
		cursor.close();
		closeDB();

		return greenMoneys;
	}

	/**
	 * Removes every row of the tracker GREEN_MONEY_ID names and returns how many were removed.
	 */
	public int deleteGreenMoney(GreenMoney greenMoney) {
		openWriteableDB();

		int rowCount = db.delete(
				table,
				GREEN_MONEY_ID + " = ?",
				new String[] {greenMoney.GREEN_MONEY_ID + ""});
		closeDB();
		return rowCount;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		private String table;

		public DBHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version, String table) {
			super(context, name, factory, version);
			this.table = table;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTable(table));
		}

		/**
		 * Any version change drops the table and rebuilds it empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.d("Green Money DB", "Upgrading db from version " +
					oldVersion + " to " + newVersion);
			db.execSQL("DROP TABLE IF EXISTS " + table);
			onCreate(db);
		}
	}

}
