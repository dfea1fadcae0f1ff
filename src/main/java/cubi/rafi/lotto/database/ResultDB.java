package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cubi.rafi.lotto.entity.FullResult;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Constants;

/**
 * Keeps the latest draw of each state, pick type and draw time: one results row per key.
 */
public class ResultDB implements Constants {

	private static final String KEY = ResultsTable.STATE_ID + " = ? AND " + ResultsTable.PICK_TYPE
			+ " = ? AND " + ResultsTable.DRAW_TIME + " = ?";

	private DatabaseInitializer dbInitializer;

	public ResultDB(Context context) {
		dbInitializer = new DatabaseInitializer(context);
	}

	/**
	 * Never null: with no stored draw, result and rank are null.
	 */
	public FullResult getResult(int stateId, PickType pickType, DrawTime drawTime) {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		Cursor cursor = db.query(ResultsTable.TABLE_NAME, null, KEY,
				new String[]{String.valueOf(stateId), pickType.name(), drawTime.name()},
				null, null, null);
		String result = null;
		String rank = null;
		if (cursor.moveToFirst()) {
			result = cursor.getString(cursor.getColumnIndex(ResultsTable.RESULT));
			rank = cursor.getString(cursor.getColumnIndex(ResultsTable.RANK));
		}
		cursor.close();
		db.close();
		return new FullResult(stateId, pickType, drawTime, result, rank);
	}

	/**
	 * Replaces the stored draw of this key, or adds it when there is none.
	 */
	public void updateResult(int stateId, PickType pickType, DrawTime drawTime, String result, String rank) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		String[] keyArgs = new String[]{String.valueOf(stateId), pickType.name(), drawTime.name()};
		ContentValues values = new ContentValues();
		values.put(ResultsTable.RESULT, result);
		values.put(ResultsTable.RANK, rank);
		if (db.update(ResultsTable.TABLE_NAME, values, KEY, keyArgs) == 0) {
			values.put(ResultsTable.STATE_ID, stateId);
			values.put(ResultsTable.PICK_TYPE, pickType.name());
			values.put(ResultsTable.DRAW_TIME, drawTime.name());
			db.insert(ResultsTable.TABLE_NAME, null, values);
		}
		db.close();
	}
}
