/*
 * Groups shared string keys: a package name, keys such as NUMBERS and DATES that NumberDateHolder
 * uses to read Bundle lists, and nested interfaces that each name one SQLite table and its
 * columns. Every table interface extends BaseColumns, so each also carries the standard _ID and
 * _COUNT column names.
 */
package cubi.rafi.lottolib.utils;

import android.provider.BaseColumns;

public interface Constants {

	interface Package {
		String SUPER_34_SUBSCRIPTION = "cubi.rafi.super34sub";
	}

	String DATA = "data";
	String STEP = "step";
	String TITLE = "title";
	String ID = "id";
	String NAME = "name";
	String DRAW_TIME = "drawTime";
	String PICK_NO = "pickNo";
	String DOUBLE = "double";
	String PICK_TYPE = "pickType";
	String TYPE = "type";
	String SINGLE = "single";
	String STATE_ID = "state_id";
	String STATE_NAME = "state_name";
	String FILTER = "filter";
	String FILTER_NAME = "filter_name";
	String FIRST_LAUNCH = "first_launch";
	String NUMBERS = "numbers";
	String DATES = "dates";
	String NUMBERS_MIDDAY = "numbers_midday";
	String DATES_MIDDAY = "dates_midday";
	String NUMBERS_EVENING = "numbers_evening";
	String DATES_EVENING = "dates_evening";
	String LAST_DRAW = "last_draw";
	String NO_OF_DRAWS = "no_of_draws";
	String LAST_DRAW_COUNT = "last_draw_count";
	String DOUBLE_NUMBER = "double_number";
	String RANKS = "ranks";
	String COUNT = "count";
	String STATISTICS = "statistics";
	String PATTERN = "pattern";

	/**
	 * Column strings do not always follow the constant names: DRAW_TIME is the column time, and
	 * the table itself is rank_track.
	 */
	interface TrackersTable extends BaseColumns {
		String DATE_TIME = "date_time";
		String NAME = "name";
		String PICK_TYPE = "pick_type";
		String DRAW_TIME = "time";
		String TRACK_TYPE = "track_type";
		String TRACK_VALUE = "track_value";
		String TABLE_NAME = "rank_track";
	}

	interface TrackAppearancesTable extends BaseColumns {
		String STATE_TRACK_ID = "state_track_id";
		String DATE = "date";
		String VALUE = "value";
		String TABLE_NAME = "track_appearance";
	}

	/**
	 * STATE_TRACK_ID maps to state_rank_id and VALUE to rank, unlike TrackAppearancesTable, where
	 * the same names map to state_track_id and value, so always go through the constant.
	 */
	interface TrackValuesTable extends BaseColumns {
		String STATE_TRACK_ID = "state_rank_id";
		String VALUE = "rank";
		String TAG = "tag";
		String COUNT = "count";
		String LAST_APPEARED = "last_appeared";
		String TABLE_NAME = "ranks";
	}

	interface StateTracksTable extends BaseColumns {
		String TRACKER_ID = "rank_track_id";
		String STATE_ID = "state_id";
		String STATE_NAME = "state_name";
		String LAST_RESULT = "last_result";
		String TOTAL = "total";
		String TABLE_NAME = "state_rank";
	}

	interface NoteTable extends BaseColumns {
		String NAME = "name";
		String DATE = "date";
		String TIME = "time";
		String BODY = "body";
		String CREATE_NEW = "create_new";
		String TABLE_NAME = "notes";
	}

	/**
	 * STATE_NAME is stored under state_code, and winnings have two distinct columns, wining and
	 * wining_amount, named by separate constants.
	 */
	interface GameRecordTable extends BaseColumns {
		String STATE_ID = "state_id";
		String STATE_NAME = "state_code";
		String PICK_TYPE = "pick_type";
		String GAME_TYPE = "game_type";
		String FINAL_RESULT = "final_result";
		String WINING_AMOUNT = "wining";
		String WINING_AMOUNT_OLD = "wining_amount";
		String WAGER = "wager";
		String DATE = "date_time";
		String DRAW_TIME = "time";
		String STATUS = "status";
		String TABLE_NAME = "game_record";

	}

	interface NumbersTable extends BaseColumns {
		String GAME_ID = "game_id";
		String NUMBER = "number";
		String TABLE_NAME = "numbers";
	}

	interface ResultsTable extends BaseColumns {
		String STATE_ID = "state_id";
		String PICK_TYPE = "pick_type";
		String RANK = "rank";
		String RESULT = "result";
		String DRAW_TIME = "time";
		String TABLE_NAME = "results";
	}

	/**
	 * DRAW_TIME here is draw_time, while TrackersTable, GameRecordTable and ResultsTable use time.
	 */
	interface TimeTrackerTable extends BaseColumns {
		String STATE_ID = "state_id";
		String DRAW_TIME = "draw_time";
		String PICK_TYPE = "pick_type";
		String NUMBER_TYPE = "number_type";
		String NO_OF_DIGITS = "no_of_digits";
		String TIME_COUNT = "time_count";
		String TABLE_NAME = "time_tracker";
		
	}
	interface PatternStrategiesTable extends BaseColumns {
		String NAME = "name";
		String PICK_TYPE = "pick_type";
		String TABLE_NAME = "pattern_strategy";
	}
	interface PatternsTable extends BaseColumns {
		String PATTERN = "pattern";
		String PATTERN_STRATEGY_ID = "pattern_strategy_id";
		String TABLE_NAME = "patterns";
	}
}
