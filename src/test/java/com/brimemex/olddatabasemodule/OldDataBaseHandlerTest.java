/*
 * Checks OldDataBaseHandler against a real SQLite database under Robolectric. A fresh database has
 * exactly the ten listed tables, onUpgrade leaves those same tables with no rows, and
 * giveAllContentNotes skips notes whose _html_name is null.
 */
package com.brimemex.olddatabasemodule;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old database's schema and how its notes are read. */
@RunWith(RobolectricTestRunner.class)
public class OldDataBaseHandlerTest {

	/**
	 * The list is kept in name order to match the ORDER BY in tables.
	 */
	private static final List<String>	TABLES	= Arrays.asList("bookmarks_table", "guidelines_table", "newstools_bookmarks_table",
			"newstools_deleted_table", "newstools_notes_table", "newstools_visited_table", "notes_table", "tool_bookmarks_table",
			"tool_notes_table", "tools_table");

	@Test
	public void freshDatabaseHasTheTenTablesAndAnUpgradeRecreatesThemEmpty() {
		OldDataBaseHandler handler = new OldDataBaseHandler(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = handler.getWritableDatabase();
		assertEquals(TABLES, tables(db));

		db.execSQL("insert into bookmarks_table (_guideline_type, _html_name) values ('1', 'gerd.html')");
		db.execSQL("insert into tools_table (_tool_no) values ('7')");
		// Rows are inserted first so that the upgrade's emptying of the tables can be seen.
		handler.onUpgrade(db, 1, 2);

		assertEquals(TABLES, tables(db));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "bookmarks_table"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "tools_table"));
	}

	@Test
	public void notesWithoutAPageNameAreLeftOutOneByOne() {
		OldDataBaseHandler handler = new OldDataBaseHandler(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = handler.getWritableDatabase();
		// Adds a guideline row with number '1', marked downloaded, matching the notes'
		// _guideline_type.
		db.execSQL("insert into guidelines_table (_guideline_no, _isdownloaded) values ('1', 1)");
		// Nulls before and after the one named note show that each is skipped by itself and that
		// reading continues past it.
		db.execSQL("insert into notes_table (_guideline_type, _html_name, _note_text) values ('1', null, 'a'), ('1', 'gerd.html', 'b'), ('1', null, 'c')");

		ArrayList<Notes> notes = handler.giveAllContentNotes();

		assertEquals(1, notes.size());
		assertEquals("gerd.html", notes.get(0).getHtmlPageNo());
		assertEquals("b", notes.get(0).getNoteText());
	}

	private static List<String> tables(SQLiteDatabase db) {
		List<String> names = new ArrayList<>();
		// android_metadata and sqlite_sequence are tables that Android and SQLite add themselves,
		// so they are left out of the comparison.
		try (Cursor cursor = db.rawQuery("select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence') order by name", null)) {
			while (cursor.moveToNext())
				names.add(cursor.getString(0));
		}
		return names;
	}
}
