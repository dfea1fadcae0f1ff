/*
 * Saves, lists and removes time trackers, each a row holding a state, draw time, pick type, number
 * type, digit count and time count. insert returns the new row id, getTimeTrackers hands that id
 * back in each TimeTracker, and delete takes it to remove the row. Enums are stored by name() and
 * read back with valueOf, so stored names must match existing constants. Each method opens and
 * closes its own database.
 */
package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cubi.rafi.lotto.entity.track.TimeTracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.NumberType;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class TimeTrackerDB implements Constants {

	private DatabaseInitializer dbInitializer;

	public TimeTrackerDB(Context context) {
		dbInitializer = new DatabaseInitializer(context);
	}

	public long insert(TimeTracker timeTracker) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TimeTrackerTable.STATE_ID, timeTracker.getStateId());
		values.put(TimeTrackerTable.DRAW_TIME, timeTracker.getDrawTime().name());
		values.put(TimeTrackerTable.PICK_TYPE, timeTracker.getPickType().name());
		values.put(TimeTrackerTable.NUMBER_TYPE, timeTracker.getNumberType().name());
		values.put(TimeTrackerTable.NO_OF_DIGITS, timeTracker.getNoOfDigits());
		values.put(TimeTrackerTable.TIME_COUNT, timeTracker.getTimeCount());
		// Returns the new row id, or -1 if SQLite could not insert the row.
		long id = db.insert(TimeTrackerTable.TABLE_NAME, null, values);
		db.close();
		return id;
	}

	/**
	 * The time trackers of one state and pick type, in the order they were added.
	 */
	public List<TimeTracker> getTimeTrackers(int stateId, PickType pickType) {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		List<TimeTracker> timeTrackers = new ArrayList<>();
		// Draw time is not part of the filter, so trackers of every draw time for this state and
		// pick type come back, in insertion order by row id.
		Cursor cursor = db.query(TimeTrackerTable.TABLE_NAME, null,
				TimeTrackerTable.STATE_ID + " = ? AND " + TimeTrackerTable.PICK_TYPE + " = ?",
				new String[]{String.valueOf(stateId), pickType.name()}, null, null,
				TimeTrackerTable._ID);
		while (cursor.moveToNext()) {
			// Arguments follow the TimeTracker constructor order: id, state id, pick type, draw
			// time, time count, number type and digit count, which differs from the column order
			// insert writes.
			timeTrackers.add(new TimeTracker(
					cursor.getLong(cursor.getColumnIndex(TimeTrackerTable._ID)),
					cursor.getInt(cursor.getColumnIndex(TimeTrackerTable.STATE_ID)),
					PickType.valueOf(cursor.getString(cursor.getColumnIndex(TimeTrackerTable.PICK_TYPE))),
					DrawTime.valueOf(cursor.getString(cursor.getColumnIndex(TimeTrackerTable.DRAW_TIME))),
					cursor.getInt(cursor.getColumnIndex(TimeTrackerTable.TIME_COUNT)),
					NumberType.valueOf(cursor.getString(cursor.getColumnIndex(TimeTrackerTable.NUMBER_TYPE))),
					cursor.getInt(cursor.getColumnIndex(TimeTrackerTable.NO_OF_DIGITS))));
		}
		cursor.close();
		db.close();
		return timeTrackers;
	}

	public void delete(long id) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// An id with no matching row deletes nothing and raises no error.
		db.delete(TimeTrackerTable.TABLE_NAME, TimeTrackerTable._ID + " = ?",
				new String[]{String.valueOf(id)});
		db.close();
	}
}
