/*
 * Saves played games and reads them back as Game objects. insertGameRecord writes one game_record
 * row and then one numbers row per number, each keyed by the new row id. getGames rebuilds each
 * Game from its row and then queries its numbers by that id. Enum fields are stored by name() and
 * turned back with valueOf, so stored names must match existing constants. Each method opens its
 * own database from the shared DatabaseInitializer and closes it before returning, so no
 * connection is held between calls.
 */
package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cubi.rafi.lotto.entity.Game;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores played games: a game_record row per game and a numbers row per number played. Dates are
 * "yy-MM-dd", the form GameTrackerActivity filters by.
 */
public class GameRecordDB implements Constants {

	/**
	 * Gives each method a fresh database handle, which that method closes itself before returning.
	 */
	private DatabaseInitializer dbInitializer;

	public GameRecordDB(Context context) {
		dbInitializer = new DatabaseInitializer(context);
	}

	/**
	 * A game without a date is stored with today's date.
	 */
	public long insertGameRecord(Game game) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// The game row and its number rows commit together: if anything throws before
		// setTransactionSuccessful, endTransaction in the finally block rolls all of them back.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(GameRecordTable.STATE_ID, game.getStateId());
			values.put(GameRecordTable.STATE_NAME, game.getState());
			// getGames reads these names back with valueOf, which throws for a name no longer in
			// the enum, so renaming a constant breaks reading older rows.
			values.put(GameRecordTable.PICK_TYPE, game.getPickType().name());
			values.put(GameRecordTable.DRAW_TIME, game.getDrawTime().name());
			values.put(GameRecordTable.GAME_TYPE, game.getGameType().name());
			values.put(GameRecordTable.STATUS, game.getStatus().name());
			values.put(GameRecordTable.WAGER, game.getWager());
			values.put(GameRecordTable.WINING_AMOUNT, game.getWiningAmount());
			values.put(GameRecordTable.FINAL_RESULT, game.getFinalResult());
			// Fixed-width, zero-padded yy-MM-dd text sorts as text in date order within one
			// century, which is what lets getAllGames compare dates with BETWEEN.
			values.put(GameRecordTable.DATE, game.getDate() != null ? game.getDate()
					: new SimpleDateFormat("yy-MM-dd", Locale.US).format(new Date()));
			// The new row id is both the returned game id and the GAME_ID of every number row
			// below.
			long gameId = db.insert(GameRecordTable.TABLE_NAME, null, values);

			// Numbers go in in list order, and getGames reads them back ordered by row id, so that
			// order is kept.
			for (String number : game.getNumbers()) {
				ContentValues values2 = new ContentValues();
				values2.put(NumbersTable.GAME_ID, gameId);
				values2.put(NumbersTable.NUMBER, number);
				db.insert(NumbersTable.TABLE_NAME, null, values2);
			}
			db.setTransactionSuccessful();
			return gameId;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void deleteGameRecord(long id) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// Each number row carries its game's row id, so the same id removes the number rows here
		// and the game row next.
		db.delete(NumbersTable.TABLE_NAME, NumbersTable.GAME_ID + " = ?",
				new String[]{String.valueOf(id)});
		db.delete(GameRecordTable.TABLE_NAME, GameRecordTable._ID + " = ?",
				new String[]{String.valueOf(id)});
		db.close();
	}

	/**
	 * Games dated from startDate to endDate, both included, newest first.
	 */
	public List<Game> getAllGames(String startDate, String endDate) {
		// Bounds are compared as text, so they must be in the same yy-MM-dd form; a startDate
		// after endDate matches nothing and gives an empty list.
		return getGames(GameRecordTable.DATE + " BETWEEN ? AND ?", new String[]{startDate, endDate});
	}

	public List<Game> getAllGames() {
		// A null selection with null arguments matches every row.
		return getGames(null, null);
	}

	public List<Game> getAllPendingGames() {
		return getGames(GameRecordTable.STATUS + " = ?", new String[]{Game.Status.pending.name()});
	}

	/**
	 * Each state with a pending game once.
	 */
	public List<Integer> getAllPendingStatesIds() {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		List<Integer> stateIds = new ArrayList<>();
		// The first argument true makes the query DISTINCT, so a state with several pending games
		// appears once; no ordering is given.
		Cursor cursor = db.query(true, GameRecordTable.TABLE_NAME,
				new String[]{GameRecordTable.STATE_ID}, GameRecordTable.STATUS + " = ?",
				new String[]{Game.Status.pending.name()}, null, null, null, null);
		while (cursor.moveToNext()) {
			stateIds.add(cursor.getInt(0));
		}
		cursor.close();
		db.close();
		return stateIds;
	}

	/**
	 * Stores the result only; the status is left as it is.
	 */
	public void updateResult(long id, String finalResult) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(GameRecordTable.FINAL_RESULT, finalResult);
		db.update(GameRecordTable.TABLE_NAME, values, GameRecordTable._ID + " = ?",
				new String[]{String.valueOf(id)});
		db.close();
	}

	public void updateGameStatus(long id, Game.Status status, float wining, String finalResult) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(GameRecordTable.STATUS, status.name());
		values.put(GameRecordTable.WINING_AMOUNT, wining);
		values.put(GameRecordTable.FINAL_RESULT, finalResult);
		db.update(GameRecordTable.TABLE_NAME, values, GameRecordTable._ID + " = ?",
				new String[]{String.valueOf(id)});
		db.close();
	}

	/**
	 * Shared by every list query: the selection decides which games are read, always newest first
	 * by row id, with each game's numbers filled in.
	 */
	private List<Game> getGames(String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		List<Game> games = new ArrayList<>();
		Cursor cursor = db.query(GameRecordTable.TABLE_NAME, null, selection, selectionArgs,
				null, null, GameRecordTable._ID + " DESC");
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex(GameRecordTable._ID));

			List<String> numbers = new ArrayList<>();
			// Runs on the same open database while the outer cursor is still being read, once per
			// game; ordering by row id keeps the numbers in the order they were inserted.
			Cursor numbersCursor = db.query(NumbersTable.TABLE_NAME,
					new String[]{NumbersTable.NUMBER}, NumbersTable.GAME_ID + " = ?",
					new String[]{String.valueOf(id)}, null, null, NumbersTable._ID);
			while (numbersCursor.moveToNext()) {
				numbers.add(numbersCursor.getString(0));
			}
			numbersCursor.close();

			// Arguments follow the Game constructor order: id, numbers, pick type, draw time, game
			// type, state name, state id, wager, winning amount, status, date and final result.
			games.add(new Game(id, numbers,
					PickType.valueOf(cursor.getString(cursor.getColumnIndex(GameRecordTable.PICK_TYPE))),
					DrawTime.valueOf(cursor.getString(cursor.getColumnIndex(GameRecordTable.DRAW_TIME))),
					Game.GameType.valueOf(cursor.getString(cursor.getColumnIndex(GameRecordTable.GAME_TYPE))),
					cursor.getString(cursor.getColumnIndex(GameRecordTable.STATE_NAME)),
					cursor.getInt(cursor.getColumnIndex(GameRecordTable.STATE_ID)),
					cursor.getFloat(cursor.getColumnIndex(GameRecordTable.WAGER)),
					cursor.getFloat(cursor.getColumnIndex(GameRecordTable.WINING_AMOUNT)),
					Game.Status.valueOf(cursor.getString(cursor.getColumnIndex(GameRecordTable.STATUS))),
					cursor.getString(cursor.getColumnIndex(GameRecordTable.DATE)),
					cursor.getString(cursor.getColumnIndex(GameRecordTable.FINAL_RESULT))));
		}
		cursor.close();
		db.close();
		return games;
	}
}
