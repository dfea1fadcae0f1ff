/*
 * Saves, edits, removes and lists notes in the notes table, each method opening its own database
 * from DatabaseInitializer and closing it before it returns. insert and update both build their
 * values in getValues, so an edit replaces the name and body and restamps the date and time with
 * the moment of the edit.
 */
package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cubi.rafi.lottolib.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores notes in the notes table. Insert and update stamp the current date and time.
 */
public class NoteDB implements Constants {

	/**
	 * One row of the notes table as getAllNotes reads it; date and time hold the text getValues
	 * wrote.
	 */
	public static class Note {
		public int id;
		public String name;
		public String body;
		public String date;
		public String time;
	}

	private DatabaseInitializer dbInitializer;

	public NoteDB(Context context) {
		dbInitializer = new DatabaseInitializer(context);
	}

	public long insert(String name, String body) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		long id = db.insert(NoteTable.TABLE_NAME, null, getValues(name, body));
		db.close();
		return id;
	}

	public void update(int id, String name, String body) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		// Matches by row id; an id with no row changes nothing and raises no error.
		db.update(NoteTable.TABLE_NAME, getValues(name, body), NoteTable._ID + " = ?",
				new String[]{String.valueOf(id)});
		db.close();
	}

	public void delete(int id) {
		SQLiteDatabase db = dbInitializer.getWritableDatabase();
		db.delete(NoteTable.TABLE_NAME, NoteTable._ID + " = ?", new String[]{String.valueOf(id)});
		db.close();
	}

	/**
	 * Newest notes first.
	 */
	public List<Note> getAllNotes() {
		SQLiteDatabase db = dbInitializer.getReadableDatabase();
		List<Note> notes = new ArrayList<>();
		// Ordered by row id, descending; update keeps the id, so an edited note keeps its place in
		// the list.
		Cursor cursor = db.query(NoteTable.TABLE_NAME, null, null, null, null, null,
				NoteTable._ID + " DESC");
		while (cursor.moveToNext()) {
			Note note = new Note();
			note.id = cursor.getInt(cursor.getColumnIndex(NoteTable._ID));
			note.name = cursor.getString(cursor.getColumnIndex(NoteTable.NAME));
			note.body = cursor.getString(cursor.getColumnIndex(NoteTable.BODY));
			note.date = cursor.getString(cursor.getColumnIndex(NoteTable.DATE));
			note.time = cursor.getString(cursor.getColumnIndex(NoteTable.TIME));
			notes.add(note);
		}
		cursor.close();
		db.close();
		return notes;
	}

	private ContentValues getValues(String name, String body) {
		Date now = new Date();
		ContentValues values = new ContentValues();
		values.put(NoteTable.NAME, name);
		values.put(NoteTable.BODY, body);
		// One Date feeds both formats, so date and time describe the same moment; Locale.US keeps
		// month names and the AM/PM marker in English whatever the device language.
		values.put(NoteTable.DATE, new SimpleDateFormat("MMM d, yyyy", Locale.US).format(now));
		values.put(NoteTable.TIME, new SimpleDateFormat("h:mm a", Locale.US).format(now));
		return values;
	}
}
