/*
 * Stores tickets as text rows in one SQLite table and reads, adds and removes them through a
 * private SQLiteOpenHelper. Each public method opens the database through the helper and keeps the
 * handle in the shared db field. It then runs one statement and closes the database before
 * returning, so no handle stays open between calls.
 */
package cubi.rafi.lottobiggames.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cubi.rafi.lottobiggames.model.Tickets;

import java.util.ArrayList;

public class PredictionSystemDB {

    /**
     * Raising DB_VERSION makes SQLiteOpenHelper call onUpgrade on an existing database, which
     * drops the table and every saved ticket.
     */
    public static final String DB_ID = "predictionsystem.db";
    public static final int DB_VERSION = 1;

    public static final String PREDICTION_TABLE = "prediction_system";

    public static final String PREDICTION_ID = "prediction_id";
    /**
     * Column positions used by getTickets. They match the column order in CREATE_PREDICTION_TABLE,
     * which is the order SELECT * returns.
     */
    public static final int PREDICTION_ID_COL = 0;

    public static final String TICKET = "tickets";
    public static final int TICKET_COL = 1;

    /**
     * AUTOINCREMENT lets SQLite assign the id, which is why insertTicket writes only the ticket
     * text and never PREDICTION_ID.
     */
    public static final String CREATE_PREDICTION_TABLE =
            "CREATE TABLE " + PREDICTION_TABLE + " (" +
                    PREDICTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TICKET + " TEXT" +
                    ");";

    public static final String DROP_PREDICTION_TABLE =
            "DROP TABLE IF EXISTS " + PREDICTION_TABLE;

    public static final String QUERY_PREDICTION_TABLE =
            "SELECT * FROM " + PREDICTION_TABLE;

    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public PredictionSystemDB(Context context) {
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
     * Builds one Tickets per row in query order and reads both columns by position. An empty table
     * yields an empty list, not null.
     */
    public ArrayList<Tickets> getTickets() {

        ArrayList<Tickets> prediction_ticket = new ArrayList<>();
        openReadableDB();
        Cursor cursor = db.rawQuery(QUERY_PREDICTION_TABLE, null);
        while (cursor.moveToNext()) {
            Tickets ticket = new Tickets();

            ticket.PREDICTION_ID = cursor.getInt(PREDICTION_ID_COL);
            ticket.TICKET = cursor.getString(TICKET_COL);

            prediction_ticket.add(ticket);
        }
        if (cursor != null)
            cursor.close();
        closeDB();

        return prediction_ticket;

    }

    public long insertTicket(Tickets tickets) {

        ContentValues cv = new ContentValues();
        cv.put(TICKET, tickets.TICKET);
        openWriteableDB();

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and the
        // caller gets that value unchanged.
        long rowID = db.insert(PREDICTION_TABLE, null, cv);
        closeDB();
        return rowID;

    }


    public int deleteTicket(Tickets tickets) {
        openWriteableDB();

        // Matches on id alone, passed as a string bind argument. The return value is the number of
        // rows removed, so 0 means no row had that id.
        int rowCount = db.delete(
                PREDICTION_TABLE,
                PREDICTION_ID + " = ?",
                new String[] {tickets.PREDICTION_ID + ""});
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
            db.execSQL(CREATE_PREDICTION_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.d("App DB", "Upgrading db from version " +
                    oldVersion + " to " + newVersion);

            Log.d("App DB", "Deleting all data!");
            // The table is dropped before it is recreated because CREATE_PREDICTION_TABLE has no
            // IF NOT EXISTS and would fail on the existing table.
            db.execSQL(DROP_PREDICTION_TABLE);
            onCreate(db);
        }
    }

}
