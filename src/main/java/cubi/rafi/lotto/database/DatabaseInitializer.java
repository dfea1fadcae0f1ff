package cubi.rafi.lotto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cubi.rafi.lottolib.utils.Constants;

/**
 * Opens the app database "lottery", the file BackupRestore copies, and creates every table named
 * in Constants on first use.
 */
public class DatabaseInitializer extends SQLiteOpenHelper implements Constants {

	public static final String DB_NAME = "lottery";
	public static final int DB_VERSION = 1;

	public DatabaseInitializer(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TrackersTable.TABLE_NAME + " ("
				+ TrackersTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TrackersTable.NAME + " TEXT, "
				+ TrackersTable.PICK_TYPE + " TEXT, "
				+ TrackersTable.DRAW_TIME + " TEXT, "
				+ TrackersTable.TRACK_TYPE + " TEXT, "
				+ TrackersTable.TRACK_VALUE + " TEXT, "
				+ TrackersTable.DATE_TIME + " TEXT)");
		db.execSQL("CREATE TABLE " + StateTracksTable.TABLE_NAME + " ("
				+ StateTracksTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ StateTracksTable.TRACKER_ID + " INTEGER, "
				+ StateTracksTable.STATE_ID + " INTEGER, "
				+ StateTracksTable.STATE_NAME + " TEXT, "
				+ StateTracksTable.LAST_RESULT + " TEXT, "
				+ StateTracksTable.TOTAL + " INTEGER)");
		db.execSQL("CREATE TABLE " + TrackValuesTable.TABLE_NAME + " ("
				+ TrackValuesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TrackValuesTable.STATE_TRACK_ID + " INTEGER, "
				+ TrackValuesTable.VALUE + " TEXT, "
				+ TrackValuesTable.TAG + " TEXT, "
				+ TrackValuesTable.COUNT + " INTEGER, "
				+ TrackValuesTable.LAST_APPEARED + " INTEGER)");
		db.execSQL("CREATE TABLE " + TrackAppearancesTable.TABLE_NAME + " ("
				+ TrackAppearancesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TrackAppearancesTable.STATE_TRACK_ID + " INTEGER, "
				+ TrackAppearancesTable.DATE + " TEXT, "
				+ TrackAppearancesTable.VALUE + " TEXT)");
		db.execSQL("CREATE TABLE " + NoteTable.TABLE_NAME + " ("
				+ NoteTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ NoteTable.NAME + " TEXT, "
				+ NoteTable.DATE + " TEXT, "
				+ NoteTable.TIME + " TEXT, "
				+ NoteTable.BODY + " TEXT)");
		db.execSQL("CREATE TABLE " + GameRecordTable.TABLE_NAME + " ("
				+ GameRecordTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ GameRecordTable.STATE_ID + " INTEGER, "
				+ GameRecordTable.STATE_NAME + " TEXT, "
				+ GameRecordTable.PICK_TYPE + " TEXT, "
				+ GameRecordTable.GAME_TYPE + " TEXT, "
				+ GameRecordTable.FINAL_RESULT + " TEXT, "
				+ GameRecordTable.WINING_AMOUNT + " REAL, "
				+ GameRecordTable.WAGER + " REAL, "
				+ GameRecordTable.DATE + " TEXT, "
				+ GameRecordTable.DRAW_TIME + " TEXT, "
				+ GameRecordTable.STATUS + " TEXT)");
		db.execSQL("CREATE TABLE " + NumbersTable.TABLE_NAME + " ("
				+ NumbersTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ NumbersTable.GAME_ID + " INTEGER, "
				+ NumbersTable.NUMBER + " TEXT)");
		db.execSQL("CREATE TABLE " + ResultsTable.TABLE_NAME + " ("
				+ ResultsTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ResultsTable.STATE_ID + " INTEGER, "
				+ ResultsTable.PICK_TYPE + " TEXT, "
				+ ResultsTable.RANK + " TEXT, "
				+ ResultsTable.RESULT + " TEXT, "
				+ ResultsTable.DRAW_TIME + " TEXT)");
		db.execSQL("CREATE TABLE " + TimeTrackerTable.TABLE_NAME + " ("
				+ TimeTrackerTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ TimeTrackerTable.STATE_ID + " INTEGER, "
				+ TimeTrackerTable.DRAW_TIME + " TEXT, "
				+ TimeTrackerTable.PICK_TYPE + " TEXT, "
				+ TimeTrackerTable.NUMBER_TYPE + " TEXT, "
				+ TimeTrackerTable.NO_OF_DIGITS + " INTEGER, "
				+ TimeTrackerTable.TIME_COUNT + " INTEGER)");
		db.execSQL("CREATE TABLE " + PatternStrategiesTable.TABLE_NAME + " ("
				+ PatternStrategiesTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PatternStrategiesTable.NAME + " TEXT, "
				+ PatternStrategiesTable.PICK_TYPE + " TEXT)");
		db.execSQL("CREATE TABLE " + PatternsTable.TABLE_NAME + " ("
				+ PatternsTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PatternsTable.PATTERN + " TEXT, "
				+ PatternsTable.PATTERN_STRATEGY_ID + " INTEGER)");
	}

	/**
	 * Version 1 is the only schema so far; later versions add their changes here without dropping
	 * saved data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
