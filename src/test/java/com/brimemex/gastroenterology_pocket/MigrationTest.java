/*
 * Checks, under Robolectric, that starting MainActivity moves an old install's database backup
 * from external storage into the four DataBaseHandler tables, deletes the backup and records
 * db_shifted_done in TemporaryDataManager, and that without a backup nothing is written. Each test
 * places stub files through StubContent and starts the app, which also waits for background work,
 * then reads the tables back as strings.
 */
package com.brimemex.gastroenterology_pocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.brimemex.notes_bookmarks.DataBaseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start moves an old install's backup into the notes and bookmarks database. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

	private final Application	app	= RuntimeEnvironment.getApplication();

	@Test
	public void startMigratesTheBackupOnce() throws Exception {
		StubContent.installOldBackup(app);
		StubContent.startApp();

		// Row order is compared as is, and the query has no ORDER BY, so this expectation relies
		// on the order the rows come back in.
		assertEquals(Arrays.asList("gerd_diagnosis.html|11|en", "hepatitis_b_screening.html|13|en"), rows(DataBaseHandler.tbl_bookmarks));
		assertEquals(Arrays.asList("gerd_therapy.html|11|Step down PPI after 8 weeks|en"), rows(DataBaseHandler.tbl_notes));
		assertEquals(Arrays.asList("bmi_calculator.html|en"), rows(DataBaseHandler.tbl_tool_bookmarks));
		assertEquals(Arrays.asList("meld_score.html|Recheck creatinine|en"), rows(DataBaseHandler.tbl_tool_notes));
		// The moved backup file must no longer exist at its old path after the start.
		assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.old_backup_folder_name) + "/database_nb.sqlite").exists());
		assertEquals(Arrays.asList("db_shifted_done|true"), storedValues());
	}

	@Test
	public void startWithoutBackupChangesNothing() throws Exception {
		StubContent.startApp();

		for (String table : new String[] { DataBaseHandler.tbl_bookmarks, DataBaseHandler.tbl_notes, DataBaseHandler.tbl_tool_bookmarks,
				DataBaseHandler.tbl_tool_notes })
			assertEquals(Collections.emptyList(), rows(table));
		// Without a backup, not even the done flag is stored.
		assertEquals(Collections.emptyList(), storedValues());
	}

	/** The table's rows, each without its _id, columns joined by "|". */
	private List<String> rows(String table) {
		return rows(new DataBaseHandler(app).getReadableDatabase(), table, 1);
	}

	private List<String> storedValues() {
		return rows(new TemporaryDataManager(app).getReadableDatabase(), TemporaryDataManager.tbl_values, 0);
	}

	private static List<String> rows(SQLiteDatabase db, String table, int firstColumn) {
		List<String> rows = new ArrayList<>();
		try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
			while (cursor.moveToNext()) {
				List<String> columns = new ArrayList<>();
				// A firstColumn of 1 drops the leading _id, so a row (1, gerd_diagnosis.html, 11,
				// en) becomes gerd_diagnosis.html|11|en. TemporaryDataManager's table is read
				// whole with 0.
				for (int i = firstColumn; i < cursor.getColumnCount(); i++)
					columns.add(cursor.getString(i));
				rows.add(String.join("|", columns));
			}
		}
		// Each call opens its own handler, so its database is closed here once the cursor is done.
		db.close();
		return rows;
	}
}
