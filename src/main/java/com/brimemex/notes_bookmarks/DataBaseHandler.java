/*
 * Creates and upgrades a four-table SQLite database and inserts single rows into it. Each add
 * method packs its arguments into ContentValues and passes them to insert, which opens the
 * database, writes one row, closes it again and reports success. Content tables carry a guideline
 * number and tool tables do not; the notes tables add the note text.
 */
package com.brimemex.notes_bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's notes and bookmarks database: a table each for content bookmarks, content notes, tool
 * bookmarks and tool notes. Every row carries the language of the content it belongs to.
 * 
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	/**
	 * Not "database_nb": that file name belongs to the old database, which OldDatabaseBackup
	 * overwrites with the backup.
	 */
	public static final String	DATABASE_NAME				= "notes_bookmarks";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which empties all four
	 * tables.
	 */
	private static final int	DATABASE_VERSION			= 1;

	/**
	 * Autoincrement ids are never reused, even after rows are deleted.
	 */
	private static final String	col_id						= "_id";
	private static final String	col_html_name				= "_html_name";
	private static final String	col_guideline_no			= "_guideline_no";
	private static final String	col_text					= "_note_text";
	private static final String	col_language				= "_language";

	public static final String	tbl_bookmarks				= "bookmarks_table";
	public static final String	tbl_notes					= "notes_table";
	public static final String	tbl_tool_bookmarks			= "tool_bookmarks_table";
	public static final String	tbl_tool_notes				= "tool_notes_table";

	/**
	 * Every column besides the id may be null, so a null argument to an add method stores SQL NULL
	 * instead of failing.
	 */
	private static final String	tbl_bookmarks_create		= "create table " + tbl_bookmarks + " (" + col_id + " integer primary key autoincrement, "
																	+ col_html_name + " text null, " + col_guideline_no + " text null, " + col_language
																	+ " text null);";

	private static final String	tbl_notes_create			= "create table " + tbl_notes + " (" + col_id + " integer primary key autoincrement, "
																	+ col_html_name + " text null, " + col_guideline_no + " text null, " + col_text
																	+ " text null, " + col_language + " text null);";

	/**
	 * Tool tables leave out the guideline number column, which is why addToolBookMark and
	 * addToolNotes take no guidelineNo.
	 */
	private static final String	tbl_tool_bookmarks_create	= "create table " + tbl_tool_bookmarks + " (" + col_id
																	+ " integer primary key autoincrement, " + col_html_name + " text null, "
																	+ col_language + " text null);";

	private static final String	tbl_tool_notes_create		= "create table " + tbl_tool_notes + " (" + col_id + " integer primary key autoincrement, "
																	+ col_html_name + " text null, " + col_text + " text null, " + col_language
																	+ " text null);";

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when a database file with no version yet is first opened, and all four tables
		// are made together.
		db.execSQL(tbl_bookmarks_create);
		db.execSQL(tbl_notes_create);
		db.execSQL(tbl_tool_bookmarks_create);
		db.execSQL(tbl_tool_notes_create);
	}

	/**
	 * Drops the four tables and rebuilds them empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_bookmarks);
		db.execSQL("drop table if exists " + tbl_notes);
		db.execSQL("drop table if exists " + tbl_tool_bookmarks);
		db.execSQL("drop table if exists " + tbl_tool_notes);
		onCreate(db);
	}

	/**
	 * @return true when the row was written
	 */
	public boolean addBookmark(String htmlPage, String guidelineNo, String language) {
		ContentValues values = new ContentValues();
		values.put(col_html_name, htmlPage);
		values.put(col_guideline_no, guidelineNo);
		values.put(col_language, language);
		// Example: addBookmark("p.html", "3", "en") writes one row with those three values and a
		// new _id.
		return insert(tbl_bookmarks, values);
	}

	public boolean addNotes(String htmlPage, String guidelineNo, String noteText, String language) {
		ContentValues values = new ContentValues();
		values.put(col_html_name, htmlPage);
		values.put(col_guideline_no, guidelineNo);
		values.put(col_text, noteText);
		values.put(col_language, language);
		return insert(tbl_notes, values);
	}

	public boolean addToolNotes(String htmlPage, String noteText, String language) {
		ContentValues values = new ContentValues();
		values.put(col_html_name, htmlPage);
		values.put(col_text, noteText);
		values.put(col_language, language);
		return insert(tbl_tool_notes, values);
	}

	public boolean addToolBookMark(String htmlPage, String language) {
		ContentValues values = new ContentValues();
		values.put(col_html_name, htmlPage);
		values.put(col_language, language);
		return insert(tbl_tool_bookmarks, values);
	}

	/**
	 * Opens, writes and closes on every call, so each row is its own transaction, and a caller
	 * adding many rows pays one open and close per row.
	 */
	private boolean insert(String table, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		long rowId = db.insert(table, null, values);
		db.close();
		// SQLiteDatabase.insert returns -1 instead of throwing when the row could not be written,
		// and that becomes false.
		return rowId != -1;
	}
}
