/*
 * Stores name-value pairs in a one-table SQLite database, one row per name. connectDB opens a
 * writable handle and keeps it in db, setBoolean writes through it, and closeDB closes it; calling
 * either of the last two before connectDB throws NullPointerException.
 */
package com.brimemex.gastroenterology_pocket;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's small store of named values, kept in its own SQLite database on the device. Call
 * connectDB before writing and closeDB after.
 * 
 */
public class TemporaryDataManager extends SQLiteOpenHelper {

	public static final String	DATABASE_NAME		= "temporary_data";
	private static final int	DATABASE_VERSION	= 1;

	public static final String	tbl_values			= "values_table";
	public static final String	tbl_values_col_name	= "_name";
	public static final String	tbl_values_col_value	= "_value";

	/**
	 * The name is the primary key, so a write under an existing name conflicts, and setBoolean
	 * resolves that by replacing the row.
	 */
	private static final String	tbl_values_create	= "create table " + tbl_values + " (" + tbl_values_col_name + " text primary key, "
															+ tbl_values_col_value + " text null);";

	private SQLiteDatabase		db;

	public TemporaryDataManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbl_values_create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when DATABASE_VERSION is raised above the installed one, and discards every
		// stored value.
		db.execSQL("drop table if exists " + tbl_values);
		onCreate(db);
	}

	public void connectDB() {
		db = getWritableDatabase();
	}

	/**
	 * Stores the value under its name; a second write under the same name replaces the first.
	 */
	public void setBoolean(String name, boolean value) {
		ContentValues values = new ContentValues();
		values.put(tbl_values_col_name, name);
		// Stored as the text "true" or "false".
		values.put(tbl_values_col_value, String.valueOf(value));
		db.insertWithOnConflict(tbl_values, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void closeDB() {
		db.close();
	}
}
