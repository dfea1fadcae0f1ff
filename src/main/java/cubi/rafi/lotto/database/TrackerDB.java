/*
 * Persists lottery trackers in a SQLite hierarchy: a rank_track row per tracker, state_rank rows
 * per state under it, and ranks and track_appearance rows under each state row. Every public
 * method opens its own handle from the shared initializer and closes it before returning.
 * insertTracker writes the whole tree in one transaction, deleteTracker removes it children-first,
 * and the query methods rebuild Tracker and StateTrack objects from those tables. The update
 * methods then adjust counters on existing rows as new results are recorded.
 */
package cubi.rafi.lotto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import cubi.rafi.lotto.entity.track.NumberTrack;
import cubi.rafi.lotto.entity.track.RankTrack;
import cubi.rafi.lotto.entity.track.StateTrack;
import cubi.rafi.lotto.entity.track.SumTrack;
import cubi.rafi.lotto.entity.track.Track;
import cubi.rafi.lotto.entity.track.TrackAppearance;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lottolib.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class TrackerDB implements Constants {

    /**
     * Source of every database handle; no handle is kept between calls, so each method gets a
     * fresh one and closes it itself.
     */
    private DatabaseInitializer dbInitializer;

    public TrackerDB(Context context){

        dbInitializer = new DatabaseInitializer(context);
        // Opening and closing a writable handle here makes any setup the initializer does on first
        // open happen at construction rather than during the first real query.
        dbInitializer.getWritableDatabase().close();
    }

    /**
     * Returns the new row ids in insertion order: the tracker id first, then one state_rank id per
     * element of trackerList, in list order. For example, two state tracks give a three-element
     * list. Child track and appearance ids are not returned.
     */
    public ArrayList<Long> insertTracker(Tracker tracker, List<StateTrack> trackerList) {

        ArrayList<Long> ids = new ArrayList<>();

        SQLiteDatabase db = dbInitializer.getWritableDatabase();
        // All inserts below share one transaction, so the tracker and its children are committed
        // together only once setTransactionSuccessful is reached.
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("name", tracker.getName());
        values.put("pick_type", tracker.getPickType().name());
        values.put("time", tracker.getDrawTime().name());
        values.put("track_type", tracker.getTrackerType().name());
        // SQLiteDatabase.insert returns -1 on failure; that value would then be stored as the
        // parent key of every state row below.
        long insertedTrackerId = db.insert("rank_track", null, values);
        ids.add(insertedTrackerId);


        for (StateTrack rank : trackerList) {

            ContentValues values2 = new ContentValues();
            values2.put("rank_track_id", insertedTrackerId);
            values2.put("state_id", rank.getStateId());
            values2.put("last_result", rank.getLastResult());
            values2.put("total", rank.getTotal());
            long insertedRankId = db.insert("state_rank", null, values2);
            ids.add(insertedRankId);

            for (TrackAppearance trackAppearance : rank.getTrackAppearances()){
                ContentValues values3 = new ContentValues();
                // Appearance rows link to their state row through state_track_id, while ranks rows
                // below use state_rank_id for the same parent.
                values3.put("state_track_id", insertedRankId);
                values3.put("value", trackAppearance.getValue());
                values3.put("date", trackAppearance.getDate());
                db.insert("track_appearance", null, values3);
            }

            for (Track track : rank.getTracks()) {

                ContentValues values3 = new ContentValues();
                values3.put("state_rank_id", insertedRankId);
                values3.put("rank", track.getTrackValue());
                values3.put("last_appeared", track.getLastAppeared());
                values3.put("count", track.getCount());
                values3.put("tag", track.getTag());
                db.insert("ranks", null, values3);

            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return ids;
    }

    /**
     * Deletes bottom-up: ranks and track_appearance rows per state row, then the state rows, then
     * the tracker row itself.
     */
    public void deleteTracker(long trackerId) {

        SQLiteDatabase db = dbInitializer.getWritableDatabase();
        // The state row ids must be read before state_rank is deleted, since they are the only
        // link from the tracker to its ranks and appearances.
        List<Pair<Long, Integer>> list = getStateTrackIds(trackerId, db);
        for (Pair<Long, Integer> pair : list) {
            long stateTrackId = pair.first;
            db.delete("ranks",
                    "state_rank_id = ?", new String[]{String.valueOf(stateTrackId)});
            db.delete("track_appearance",
                    "state_track_id = ?", new String[]{String.valueOf(stateTrackId)});
        }

        db.delete("state_rank",
                "rank_track_id = ?", new String[]{String.valueOf(trackerId)});
        db.delete("rank_track",
                "_id = ?", new String[]{String.valueOf(trackerId)});

        db.close();
    }

    /**
     * Returns (id, name) pairs of trackers of the given type, newest first because ids are ordered
     * descending.
     */
    public List<Pair<Long, String>> getAllTrackerNames(Tracker.Type type) {

        SQLiteDatabase db = dbInitializer.getReadableDatabase();
        List<Pair<Long, String>> trackerList = new ArrayList<>();

        Cursor cursor = db.query("rank_track", new String[]{"_id",
                        "name"}, "track_type = ?",
                new String[]{type.name()}, null, null, "_id DESC");

        while (cursor.moveToNext()) {

            Long trackerId = cursor.getLong(0);
            String trackerName = cursor.getString(1);
            trackerList.add(new Pair(trackerId, trackerName));
        }
        cursor.close();
        db.close();
        return trackerList;
    }

    /**
     * Returns null when no rank_track row has this id. The state track ids are loaded on the same
     * handle before it is closed, so getStateTrackIds must run here rather than after db.close().
     */
    public Tracker getTracker(long trackerId) {

        SQLiteDatabase db = dbInitializer.getReadableDatabase();
        Cursor cursor = db.query("rank_track",
                null,
                "_id = ?",
                new String[]{String.valueOf(trackerId)},
                null, null, null);

        Tracker tracker = null;
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            // valueOf throws if the stored text does not match a constant name, so stored
            // pick_type, time and track_type values must be enum names exactly as insertTracker
            // writes them.
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndex("pick_type")));
            DrawTime time = DrawTime.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            String lastDrawDateTime = cursor.getString(cursor.getColumnIndex("date_time"));
            Tracker.Type trackerType = Tracker.Type.valueOf(cursor.getString(cursor.getColumnIndex("track_type")));
            List<Pair<Long, Integer>> stateTrackIds = getStateTrackIds(trackerId, db);
            tracker = new Tracker(trackerId, name, pickType, time, lastDrawDateTime, trackerType, stateTrackIds);

        }
        cursor.close();
        db.close();

        return tracker;
    }

    /**
     * Returns (state_rank _id, state_id) pairs for one tracker. The caller owns the handle: only
     * the cursor is closed here, leaving db open for the caller's further queries.
     */
    public List<Pair<Long, Integer>> getStateTrackIds(long trackId, SQLiteDatabase db) {

        List<Pair<Long, Integer>> stateRankIds = new ArrayList<>();
        Cursor stateRankCursor = db.query("state_rank", new String[]{
                        "_id",
                        "state_id"},
                "rank_track_id = ?",
                new String[]{String.valueOf(trackId)},
                null, null, null);
        while (stateRankCursor.moveToNext()) {
            long stateRankId = stateRankCursor.getLong(0);
            int state = stateRankCursor.getInt(1);
            stateRankIds.add(new Pair(stateRankId, state));
        }
        stateRankCursor.close();

        return stateRankIds;
    }

    /**
     * Same as the filtered overload with no type, which returns trackers of all types.
     */
    public List<Tracker> getAllTrackers() {
        return getAllTrackers(null);
    }

    public List<Tracker> getAllTrackers(Tracker.Type type){

        SQLiteDatabase db = dbInitializer.getReadableDatabase();
        List<Tracker> trackers = new ArrayList<>();
        Cursor cursor = null;
        // A null type skips the selection, so every rank_track row is read.
        if (type == null)
            cursor = db.query("rank_track",  null, null, null, null, null, null);
        else {
            String selection = "track_type = ?";
            String[] selectionArgs = new String[]{type.name()};
            cursor = db.query("rank_track",  null, selection, selectionArgs, null, null, null);
        }
        while (cursor.moveToNext()) {

            long trackerId = cursor.getLong(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            PickType pickType = PickType.valueOf(cursor.getString(cursor.getColumnIndex("pick_type")));
            DrawTime time = DrawTime.valueOf(cursor.getString(cursor.getColumnIndex("time")));
            String lastDrawDateTime = cursor.getString(cursor.getColumnIndex("date_time"));
            Tracker.Type trackerType = Tracker.Type.valueOf(cursor.getString(cursor.getColumnIndex("track_type")));
            List<Pair<Long, Integer>> stateTrackIds = new ArrayList<>();
            // Repeats the getStateTrackIds query inline, still on the open handle, to attach each
            // tracker's state ids.
            Cursor stateRankCursor = db.query("state_rank", new String[]{
                            "_id",
                            "state_id"},
                    "rank_track_id = ?",
                    new String[]{String.valueOf(trackerId)},
                    null, null, null);
            while (stateRankCursor.moveToNext()) {
                long stateRankId = stateRankCursor.getLong(0);
                int state = stateRankCursor.getInt(1);
                stateTrackIds.add(new Pair(stateRankId, state));
            }
            stateRankCursor.close();

            Tracker tracker = new Tracker(trackerId, name, pickType, time, lastDrawDateTime, trackerType, stateTrackIds);
            trackers.add(tracker);
        }
        cursor.close();
        db.close();
        return trackers;
    }

    /**
     * Rebuilds one state track with its ranks and appearances. The type only decides which Track
     * subclass each ranks row becomes; the stored columns are the same for all of them. The
     * finally block closes all three cursors and the handle even when a read throws.
     */
    public StateTrack getStateTracks(long stateTrackId, Tracker.Type type) {

        SQLiteDatabase db = dbInitializer.getReadableDatabase();
        Cursor cursor = null;
        Cursor cursor2 = null;
        Cursor cursor3 = null;
        try {
            StateTrack tracks;
            cursor = db.query("state_rank",
                    null,
                    "_id = ?",
                    new String[]{String.valueOf(stateTrackId)},
                    null, null, null);
            // The result of moveToFirst is not checked, so if no state_rank row has this id, the
            // getInt calls below throw instead of returning null.
            cursor.moveToFirst();
            int stateId = cursor.getInt(cursor.getColumnIndex("state_id"));
            int total = cursor.getInt(cursor.getColumnIndex("total"));
            String lastResult = cursor.getString(cursor.getColumnIndex("last_result"));


            cursor2 = db.query("ranks",
                    null,
                    "state_rank_id = ?",
                    new String[]{String.valueOf(stateTrackId)},
                    null, null, null);

            List<Track> rankTracks = new ArrayList<>();
            while (cursor2.moveToNext()) {
                long trackerId = cursor2.getLong(cursor2.getColumnIndex("_id"));
                String value = cursor2.getString(cursor2.getColumnIndex("rank"));
                String tag = cursor2.getString(cursor2.getColumnIndex("tag"));
                int lastAppeared = cursor2.getInt(cursor2.getColumnIndex("last_appeared"));
                int count = cursor2.getInt(cursor2.getColumnIndex("count"));
                // Sum and SuperSum both map to SumTrack. Any other type, including null, falls
                // through to NumberTrack.
                if (type == Tracker.Type.Rank) {
                    RankTrack rankTrack = new RankTrack(trackerId, value, tag, lastAppeared, count);
                    rankTracks.add(rankTrack);
                } else if (type == Tracker.Type.Sum) {
                    SumTrack sumTrack = new SumTrack(trackerId, value, tag, lastAppeared, count);
                    rankTracks.add(sumTrack);
                } else if (type == Tracker.Type.SuperSum) {
                    SumTrack sumTrack = new SumTrack(trackerId, value, tag, lastAppeared, count);
                    rankTracks.add(sumTrack);
                } else{
                    NumberTrack numberTrack = new NumberTrack(trackerId, value, tag, lastAppeared, count);
                    rankTracks.add(numberTrack);
                }
            }

            cursor3 = db.query("track_appearance",
                    null,
                    "state_track_id = ?",
                    new String[]{String.valueOf(stateTrackId)},
                    null, null, null);

            List<TrackAppearance> trackAppearances = new ArrayList<>();
            while (cursor3.moveToNext()) {

                long trackAppearanceId = cursor3.getLong(cursor3.getColumnIndex("_id"));
                String value = cursor3.getString(cursor3.getColumnIndex("value"));
                String date = cursor3.getString(cursor3.getColumnIndex("date"));
                // The stateTrackId argument is used as each appearance's parent id rather than
                // reading it back from the row, since the query already selected on it.
                trackAppearances.add(new TrackAppearance(trackAppearanceId, stateTrackId, value, date));
            }

            tracks = new StateTrack(stateTrackId, stateId, total, lastResult, rankTracks, trackAppearances);

            return tracks;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor2 != null) {
                cursor2.close();
            }
            if (cursor3 != null) {
                cursor3.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Stores total + 1, so the caller passes the current total and the method increments it. For
     * example, a total of 4 is saved as 5. lastResult replaces the previous value outright.
     */
    public void updateStateTrack(long stateTrackId, int total, String lastResult) {

        SQLiteDatabase db = dbInitializer.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total", total + 1);
        values.put("last_result", lastResult);
        db.update("state_rank", values, "_id = ?",
                new String[]{String.valueOf(stateTrackId)});
        db.close();
    }


    /**
     * Records a new appearance: last_appeared is set to lastFound and count is stored as count +
     * 1. The caller passes the current count.
     */
    public void updateTrack(long id, int lastFound, int count) {

        SQLiteDatabase db = dbInitializer.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("last_appeared", lastFound);
        values.put("count", count + 1);
        db.update("ranks", values, "_id = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Unlike the other overload, count is stored as given without incrementing, and the tag is
     * overwritten too. The parameter order is (count, lastFound) here but (lastFound, count)
     * there, so swapping overloads without reordering arguments writes each value into the other
     * column.
     */
    public void updateTrack(long id, int count, int lastFound, String tag) {

        SQLiteDatabase db = dbInitializer.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("last_appeared", lastFound);
        values.put("count", count);
        values.put("tag", tag);
        db.update("ranks", values, "_id = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * The parent state row comes from the appearance's own stateTrackId, so it must already refer
     * to an existing state_rank row. The appearance's id is not written; the database assigns a
     * new one.
     */
    public void addTrackAppearance(TrackAppearance trackAppearance) {

        SQLiteDatabase db = dbInitializer.getWritableDatabase();

        ContentValues values3 = new ContentValues();
        values3.put("state_track_id", trackAppearance.getStateTrackId());
        values3.put("value", trackAppearance.getValue());
        values3.put("date", trackAppearance.getDate());
        db.insert("track_appearance", null, values3);
        db.close();
    }

    public List<Integer> getAllStateIds() {
        SQLiteDatabase db = dbInitializer.getReadableDatabase();
        List<Integer> stateIds = new ArrayList<>();

        // The first argument true makes the query DISTINCT. A state id shared by several trackers
        // is therefore returned once, and the result lists every state that has at least one
        // tracker.
        Cursor cursor = db.query(true,
                "state_rank", new String[]{
                        "state_id"},
                null, null, null, null, null, null);

        while (cursor.moveToNext()) {

            int stateId = cursor.getInt(0);
            stateIds.add(stateId);
        }
        cursor.close();
        db.close();
        return stateIds;
    }

}
