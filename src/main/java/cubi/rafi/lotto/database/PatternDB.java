/*
 * Saves pattern strategies and their patterns, lists strategies by pick type, and reads a
 * strategy's patterns separately. insert writes the strategy row, then one patterns row per
 * pattern, each carrying the new strategy id. getAllPatternsStrategies returns strategies with
 * null patterns, so getPatterns must be called with a strategy's id to get them. delete removes
 * the pattern rows first, then the strategy row.
 */
package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cubi.rafi.lotto.entity.PatternStrategy;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores pattern strategies: a pattern_strategy row per strategy and a patterns row per pattern,
 * each pattern in Pattern.toString() form.
 */
public class PatternDB implements Constants {

	private DatabaseInitializer dbInitializer;

	public PatternDB(Context context) {
		dbInitializer = new DatabaseInitializer(context);
	}

	/**
	 * The strategy's own id is not used; the new row id is returned.
	 */
	public long insert(PatternStrategy patternStrategy) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// The strategy row and its pattern rows are committed together by setTransactionSuccessful
		// and endTransaction below.
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(PatternStrategiesTable.NAME, patternStrategy.getName());
		values.put(PatternStrategiesTable.PICK_TYPE, patternStrategy.getPickType().name());
		// This row id links each pattern row written below and is what the method returns.
		long strategyId = db.insert(PatternStrategiesTable.TABLE_NAME, null, values);

		for (String pattern : patternStrategy.getPatterns()) {
			ContentValues values2 = new ContentValues();
			values2.put(PatternsTable.PATTERN, pattern);
			values2.put(PatternsTable.PATTERN_STRATEGY_ID, strategyId);
			db.insert(PatternsTable.TABLE_NAME, null, values2);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return strategyId;
	}

	/**
	 * The patterns of a strategy in the order they were added.
	 */
	public ArrayList<String> getPatterns(int patternStrategyId) {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		ArrayList<String> patterns = new ArrayList<>();
		Cursor cursor = db.query(PatternsTable.TABLE_NAME, new String[]{PatternsTable.PATTERN},
				PatternsTable.PATTERN_STRATEGY_ID + " = ?",
				new String[]{String.valueOf(patternStrategyId)}, null, null, PatternsTable._ID);
		while (cursor.moveToNext()) {
			patterns.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return patterns;
	}

	public void delete(int patternStrategyId) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// Both deletes use the same id: PATTERN_STRATEGY_ID for the pattern rows, then the row id
		// for the strategy itself.
		db.delete(PatternsTable.TABLE_NAME, PatternsTable.PATTERN_STRATEGY_ID + " = ?",
				new String[]{String.valueOf(patternStrategyId)});
		db.delete(PatternStrategiesTable.TABLE_NAME, PatternStrategiesTable._ID + " = ?",
				new String[]{String.valueOf(patternStrategyId)});
		db.close();
	}

	/**
	 * The strategies of one pick type, oldest first, without their patterns.
	 */
	public List<PatternStrategy> getAllPatternsStrategies(PickType pickType) {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		List<PatternStrategy> patternStrategies = new ArrayList<>();
		Cursor cursor = db.query(PatternStrategiesTable.TABLE_NAME,
				new String[]{PatternStrategiesTable._ID, PatternStrategiesTable.NAME},
				PatternStrategiesTable.PICK_TYPE + " = ?", new String[]{pickType.name()},
				null, null, PatternStrategiesTable._ID);
		while (cursor.moveToNext()) {
			// Only the id and name columns are fetched; the pick type comes from the argument,
			// since every row matched it, and patterns are left null.
			patternStrategies.add(new PatternStrategy(cursor.getInt(0), cursor.getString(1), pickType, null));
		}
		cursor.close();
		db.close();
		return patternStrategies;
	}
}
