/*
 * Keeps an SQLite database under the name in DATABASE_NAME, at schema version 1, with ten tables
 * whose CREATE statements are built from column-name constants. The helper creates all ten on
 * first open, and when the version rises it drops and recreates them, losing their rows. Each of
 * the four read methods opens the database and walks query results through the shared cursor
 * fields mCursor and mCursor2. It copies the rows into a freshly made list held in a field, closes
 * the cursors and the database, and returns that list. Content readers pair downloaded guideline
 * rows with bookmark or note rows by guideline number, while tool readers take every row.
 */
package com.brimemex.olddatabasemodule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class OldDataBaseHandler extends SQLiteOpenHelper {
	
	/**
	 * Shared by all read methods: mCursor walks the outer query and mCursor2 the per-guideline
	 * query. Each read reassigns them and closes them before returning, so one read must finish
	 * before another starts on the same instance.
	 */
	Cursor mCursor, mCursor2;

/**********************************************************************************************************************************************************/
	
	private static final String tbl_bookmarks_col_id = "_id";

	/**
	 * Public because OldDatabaseBackup resolves this name with getDatabasePath and overwrites that
	 * file with a copied backup before calling the reads here.
	 */
	public static final String DATABASE_NAME = "database_nb";
	/**
	 * Given to SQLiteOpenHelper; a higher number makes onUpgrade drop every table on the next
	 * open.
	 */
	private static final int DATABASE_VERSION = 1;
	
	//Bookmarks String Fields
	private static final String tbl_bookmarks = "bookmarks_table";
	/**
	 * Holds the guideline number that giveAllContentBookmarks matches against guidelines_table's
	 * _guideline_no. The two columns have different names but are compared by value as text.
	 */
	private static final String tbl_bookmarks_col_guideline_no = "_guideline_type";
	private static final String tbl_bookmarks_col_html_name = "_html_name";
	
	/**
	 * The three extra columns are created here, but no method in this class reads or writes them.
	 */
	private static final String tbl_bookmarks_col_e1 = "_extracol_1";
	private static final String tbl_bookmarks_col_e2 = "_extracol_2";
	private static final String tbl_bookmarks_col_e3 = "_extracol_3";
	
	//Notes String Fields
	private static final String tbl_notes = "notes_table";
	private static final String tbl_notes_col_id = "_id";
	private static final String tbl_notes_col_guideline_no = "_guideline_type";
	private static final String tbl_notes_col_html_name = "_html_name";
	private static final String tbl_notes_col_text = "_note_text";
	
	private static final String tbl_notes_col_e1 = "_extracol_1";
	private static final String tbl_notes_col_e2 = "_extracol_2";
	private static final String tbl_notes_col_e3 = "_extracol_3";

	//GuideLines String Fields
	private static final String tbl_guidelines = "guidelines_table";
	private static final String tbl_guidelines_col_id = "_id";
	/**
	 * Text key that content bookmarks and notes are matched on, and the only column read from each
	 * guideline row.
	 */
	private static final String tbl_guidelines_col_guideline_no = "_guideline_no";
	private static final String tbl_guidelines_col_name = "_guideline_name";
	
	private static final String tbl_guidelines_col_e1 = "_extracol_1";
	private static final String tbl_guidelines_col_e2 = "_extracol_2";
	private static final String tbl_guidelines_col_e3 = "_extracol_3";
	
	
	/**
	 * Integer flag. Content readers take only guidelines whose value is exactly 1, so a row with 0
	 * or NULL hides all of its bookmarks and notes.
	 */
	private static final String tbl_guidelines_col_downloaded = "_isdownloaded";
	private static final String tbl_guidelines_col_is_folder_config = "_is_folder_config";
	private static final String tbl_guidelines_col_folder_config = "_folder_configuration";

	
	//Create tables String query

	private static final String tbl_bookmarks_create = "create table " + tbl_bookmarks + " (" +
								tbl_bookmarks_col_id + " integer primary key autoincrement, " +
								 tbl_bookmarks_col_guideline_no + " text null, "+
								 tbl_bookmarks_col_html_name + " text null, "+
								
								tbl_bookmarks_col_e1 + " text null, "+
								tbl_bookmarks_col_e2 + " text null, "+
								tbl_bookmarks_col_e3 + " text null " 
								 + ");";

	/**
	 * Same layout as the bookmarks table plus _note_text; every column except the autoincrement
	 * key is nullable text.
	 */
	private static final String tbl_notes_create = "create table " + tbl_notes + " (" +
					tbl_bookmarks_col_id + " integer primary key autoincrement, " +
					 tbl_notes_col_guideline_no + " text null, "+
					 tbl_notes_col_html_name + " text null, "+
					 tbl_notes_col_text + " text null, "+
					 
					tbl_notes_col_e1 + " text null, "+
					tbl_notes_col_e2 + " text null, "+
					tbl_notes_col_e3 + " text null " 
					 + ");";

	/**
	 * The two integer columns have no default, so a row inserted without _isdownloaded holds NULL,
	 * which the =1 filter never matches.
	 */
	private static final String tbl_guidelines_create = "create table " + tbl_guidelines + " (" +
											tbl_bookmarks_col_id + " integer primary key autoincrement, " +
											tbl_guidelines_col_guideline_no + " text null, "+
											tbl_guidelines_col_name + " text null, "+
											tbl_guidelines_col_downloaded + " integer, "+
											
											tbl_guidelines_col_is_folder_config + " integer, "+
											tbl_guidelines_col_folder_config + " text null, "+
											
											tbl_guidelines_col_e1 + " text null, "+
											tbl_guidelines_col_e2 + " text null, "+
											tbl_guidelines_col_e3 + " text null "+
											");";

	
	
	

	/**
	 * Tool bookmarks and tool notes have no link to a guideline row; their readers return every
	 * row they hold.
	 */
	private static final String tbl_tool_bookmarks = "tool_bookmarks_table";
	private static final String tbl_tool_bookmarks_col_id = "_id";
	private static final String tbl_tool_bookmarks_col_guideline_no = "_guideline_type";
	private static final String tbl_tool_bookmarks_col_html_name = "_html_name";
	
	private static final String tbl_tool_bookmarks_col_e1 = "_extracol_1";
	private static final String tbl_tool_bookmarks_col_e2 = "_extracol_2";
	private static final String tbl_tool_bookmarks_col_e3 = "_extracol_3";

	private static final String tbl_tool_notes = "tool_notes_table";
	private static final String tbl_tool_notes_col_id = "_id";
	private static final String tbl_tool_notes_col_guideline_no = "_guideline_type";
	private static final String tbl_tool_notes_col_html_name = "_html_name";
	private static final String tbl_tool_notes_col_text = "_note_text";
	
	private static final String tbl_tool_notes_col_e1 = "_extracol_1";
	private static final String tbl_tool_notes_col_e2 = "_extracol_2";
	private static final String tbl_tool_notes_col_e3 = "_extracol_3";


	private static final String tbl_tool_bookmarks_create = "create table " + tbl_tool_bookmarks + " (" +
											tbl_bookmarks_col_id + " integer primary key autoincrement, " +
										 tbl_tool_bookmarks_col_guideline_no + " text null, "+
										 tbl_tool_bookmarks_col_html_name + " text null, "+
										 
											tbl_tool_bookmarks_col_e1 + " text null, "+
											tbl_tool_bookmarks_col_e2 + " text null, "+
											tbl_tool_bookmarks_col_e3 + " text null "
										 + ");";

	private static final String tbl_tool_notes_create = "create table " + tbl_tool_notes + " (" +
									tbl_bookmarks_col_id + " integer primary key autoincrement, " +
								 tbl_tool_notes_col_guideline_no + " text null, "+
								 tbl_tool_notes_col_html_name + " text null, "+
								 tbl_tool_notes_col_text + " text null, "+
								 
									tbl_tool_notes_col_e1 + " text null, "+
									tbl_tool_notes_col_e2 + " text null, "+
									tbl_tool_notes_col_e3 + " text null "
									 + ");";

	
	private static final String tbl_tools = "tools_table";
	private static final String tbl_tools_col_id = "_id";
	private static final String tbl_tools_col_tool_no = "_tool_no";
	private static final String tbl_tools_col_name = "_tool_name";
	
	private static final String tbl_tools_col_e1 = "_extracol_1";
	private static final String tbl_tools_col_e2 = "_extracol_2";
	private static final String tbl_tools_col_e3 = "_extracol_3";

	private static final String tbl_tools_col_downloaded = "_isdownloaded";
	
	/**
	 * Created and dropped with the rest, but no method in this class queries it.
	 */
	private static final String tbl_tools_create = "create table " + tbl_tools + " (" +
											tbl_bookmarks_col_id + " integer primary key autoincrement, " +
											tbl_tools_col_tool_no + " text null, "+
											tbl_tools_col_name + " text null, "+
											tbl_tools_col_downloaded + " integer, "+
											
											tbl_tools_col_e1 + " text null, "+
											tbl_tools_col_e2 + " text null, "+
											tbl_tools_col_e3 + " text null "+
											");";
/********************************************************************************************************************************************************/
	
	//Bookmarks String Fields
	private static final String tbl_newstools_bookmarks = "newstools_bookmarks_table";
	/**
	 * The four newstools tables, like tools_table, take part only in onCreate and onUpgrade here.
	 */
	private static final String tbl_newstools_col_id_bookmarks = "_id";
	private static final String tbl_newstools_col_type_bookmarks = "_type";
	private static final String tbl_newstools_col_nid_bookmarks = "_nid";
	private static final String tbl_newstools_col_nDate_bookmarks = "_nDate";
	private static final String tbl_newstools_col_nMainT_bookmarks = "_nMainT";

	private static final String tbl_newstools_col_e1_bookmarks = "_extracol_1";
	private static final String tbl_newstools_col_e2_bookmarks = "_extracol_2";
	private static final String tbl_newstools_col_e3_bookmarks = "_extracol_3";

					
	//Notes String Fields
	private static final String tbl_newstools_notes = "newstools_notes_table";
	private static final String tbl_newstools_col_id_notes = "_id";
	private static final String tbl_newstools_col_type_notes = "_type";
	private static final String tbl_newstools_col_nid_notes = "_nid";
	private static final String tbl_newstools_col_nDate_notes = "_nDate";
	private static final String tbl_newstools_col_nMainT_notes = "_nMainT";
	private static final String tbl_newstools_col_text_notes = "_text";

	private static final String tbl_newstools_col_e1_notes = "_extracol_1";
	private static final String tbl_newstools_col_e2_notes = "_extracol_2";
	private static final String tbl_newstools_col_e3_notes = "_extracol_3";

	
	//Visited 
	private static final String tbl_newstools_visited = "newstools_visited_table";
	private static final String tbl_newstools_col_id_visited = "_id";
	private static final String tbl_newstools_col_nid_visited = "_nid";

	
	//Deleted 
	private static final String tbl_newstools_deleted = "newstools_deleted_table";
	private static final String tbl_newstools_col_id_deleted = "_id";
	private static final String tbl_newstools_col_nid_deleted = "_nid";

	
	
	
	
	//Create tables String query

	private static final String tbl_newstools_create_bookmarks = "create table " + tbl_newstools_bookmarks + " (" +
								tbl_bookmarks_col_id + " integer primary key autoincrement, " +
									tbl_newstools_col_nid_bookmarks + " text null, "+
									tbl_newstools_col_nDate_bookmarks + " text null, "+
									tbl_newstools_col_nMainT_bookmarks + " text null, "+
									
									tbl_newstools_col_type_bookmarks + " text null, "+
								
									tbl_newstools_col_e1_bookmarks+ " text null, "+
									tbl_newstools_col_e2_bookmarks + " text null, "+
									tbl_newstools_col_e3_bookmarks + " text null " 
								 + ");";

	private static final String tbl_newstools_create_notes = "create table " + tbl_newstools_notes + " (" +
														tbl_bookmarks_col_id + " integer primary key autoincrement, " +
														tbl_newstools_col_nid_notes + " text null, "+
												        tbl_newstools_col_nDate_notes + " text null, "+
														tbl_newstools_col_nMainT_notes + " text null, "+
														tbl_newstools_col_text_notes + " text null, "+
														tbl_newstools_col_type_notes + " text null, "+
												
														tbl_newstools_col_e1_notes + " text null, "+
														tbl_newstools_col_e2_notes + " text null, "+
														tbl_newstools_col_e3_notes + " text null" 
													 + ");";

	/**
	 * Holds just a key and a text _nid; the deleted table below has the same shape.
	 */
	private static final String tbl_newstools_create_visited = "create table " + tbl_newstools_visited + " (" +
											tbl_bookmarks_col_id + " integer primary key autoincrement, " +
											tbl_newstools_col_nid_visited + " text null" +	
												");";

	
	private static final String tbl_newstools_create_deleted = "create table " + tbl_newstools_deleted + " (" +
				tbl_bookmarks_col_id + " integer primary key autoincrement, " +
				tbl_newstools_col_nid_deleted + " text null" +	
									");";
	
	
	
	
	/**
	 * Only records name and version; SQLiteOpenHelper opens, creates or upgrades the file on the
	 * first getWritableDatabase call.
	 */
	public OldDataBaseHandler(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
/**********************************************************************************************************************************************************/
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the opened file has schema version 0, such as a new or empty file; a copied
		// file already at version 1 is opened without it. Each statement throws if its table
		// already exists.
		db.execSQL(tbl_bookmarks_create);
		db.execSQL(tbl_notes_create);
		db.execSQL(tbl_guidelines_create);
		db.execSQL(tbl_tool_bookmarks_create);
		db.execSQL(tbl_tool_notes_create);
		db.execSQL(tbl_tools_create);
		db.execSQL(tbl_newstools_create_bookmarks);
		db.execSQL(tbl_newstools_create_notes);
		db.execSQL(tbl_newstools_create_visited);
		db.execSQL(tbl_newstools_create_deleted);
		
	}

	/**
	 * Called when opening a file whose stored version is lower than DATABASE_VERSION; every row in
	 * all ten tables is discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// "if exists" lets the drop succeed for tables that an older file never had.
		db.execSQL("drop table if exists " + tbl_bookmarks);
		db.execSQL("drop table if exists " + tbl_notes);
		db.execSQL("drop table if exists " + tbl_guidelines);
		db.execSQL("drop table if exists " + tbl_tool_bookmarks);
		db.execSQL("drop table if exists " + tbl_tool_notes);
		db.execSQL("drop table if exists " + tbl_tools);
		db.execSQL("drop table if exists " + tbl_newstools_bookmarks);
		db.execSQL("drop table if exists " + tbl_newstools_notes);
		db.execSQL("drop table if exists " + tbl_newstools_visited);
		db.execSQL("drop table if exists " + tbl_newstools_deleted);
		
		// Must follow the drops; otherwise each create table would fail on a table that still
		// exists.
		onCreate(db);
		
	}
	
/**********************************************************************************************************************************************************/
	
	Bookmarks bookmarks;
	/**
	 * Replaced by a new list on each call, so a list returned earlier is not changed by later
	 * calls.
	 */
	ArrayList<Bookmarks> bookmarksBackup;
	
	/**
	 * Walks downloaded guidelines and, for each one, the bookmark rows whose _guideline_type
	 * equals its number, turning each row into one Bookmarks entry. For guideline rows ("7", flag
	 * 1) and ("9", flag 0) and bookmark rows ("7","a.html"), ("7","b.html") and ("9","c.html"), it
	 * returns two entries for 7 and skips "c.html". A guideline with no bookmarks adds nothing,
	 * and two guideline rows with the same number add its bookmarks twice. Rows come in SQLite's
	 * order, since no ordering is given.
	 */
	public ArrayList<Bookmarks> giveAllContentBookmarks(){
		
		bookmarksBackup = new ArrayList<Bookmarks>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		 // Name and flag are fetched, but only column 0, the guideline number, is read.
		 mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no, tbl_guidelines_col_name, tbl_guidelines_col_downloaded},
				 tbl_guidelines_col_downloaded + "=1", null, null, null, null);
         
         
         // The cursor starts before the first row, so an empty guideline result skips the loop and
         // an empty list is returned.
         while(mCursor.moveToNext()){
      		                    
                    // The number is bound as a selection argument. String.valueOf turns a null
                    // number into the text "null", which matches only bookmark rows holding that
                    // text.
                    mCursor2 = db.query(tbl_bookmarks, new String[]{tbl_bookmarks_col_guideline_no,  tbl_bookmarks_col_html_name},
                   		 tbl_bookmarks_col_guideline_no + "=?", new String[]{String.valueOf(mCursor.getString(0))}, null, null, null);
                   	
                    // moveToFirst is false when no bookmark matches, which skips the do-while;
                    // otherwise the loop reads the first row before advancing.
                    if(mCursor2.moveToFirst()){
		                     String mGLNo = mCursor.getString(0);

		                     do{
		                    	 bookmarks = new Bookmarks();
		                    	 bookmarks.setGuidelineNo(mGLNo);
		                    	 // Column 1 is _html_name. The guideline number comes from the
		                    	 // outer row, not from column 0 of this one.
		                    	 bookmarks.setHtmlPageNo(mCursor2.getString(1));
		                    	 
		                    	 if(bookmarks!=null)
		                    		 bookmarksBackup.add(bookmarks);
		                    	 
		                   }while(mCursor2.moveToNext());
		                   
                    }
                   // Closed on each pass because the next pass's query replaces the field.
                   closeCursor(mCursor2);
              
        } //while
             
         closeCursor(mCursor);
         // Closes the database held by the helper; the next getWritableDatabase call opens it
         // again.
         closeDB(db);
         
		return bookmarksBackup;
		
	}
	
	Notes notes;
	ArrayList<Notes> notesBackup;
	
	/**
	 * Same traversal as giveAllContentBookmarks, over notes_table, and it also carries column 2,
	 * the note text, which may be null.
	 */
	public ArrayList<Notes> giveAllContentNotes(){

		notesBackup = new ArrayList<Notes>();
		
				SQLiteDatabase db = this.getWritableDatabase();
				 
		         mCursor = db.query(tbl_guidelines, new String[]{tbl_guidelines_col_guideline_no, tbl_guidelines_col_name, tbl_guidelines_col_downloaded},
		        		 tbl_guidelines_col_downloaded + "=1", null, null, null, null);
		         
		         while(mCursor.moveToNext()){
		      		                    
		                    mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guideline_no,  tbl_notes_col_html_name, tbl_notes_col_text},
		                   		 tbl_notes_col_guideline_no + "=?", new String[]{String.valueOf(mCursor.getString(0))}, null, null, null);
		                   	
		                    // A note whose page name is null is left out; the guideline's other notes are kept.
		                    if(mCursor2.moveToFirst()){

				                     String mGLNo = mCursor.getString(0);

				                     do{
				                    	 notes = new Notes();
				                    	 notes.setGuidelineNo(mGLNo);
				                    	 
				                    	 notes.setHtmlPageNo(mCursor2.getString(1));
				                    	 notes.setNotesText(mCursor2.getString(2));
				                    	 
				                    	 if(mCursor2.getString(1)!=null)
				                    		 notesBackup.add(notes);
				   
				                   }while(mCursor2.moveToNext());
				                   
		                    }
		                   closeCursor(mCursor2);
		              
		        } //while
		             
		         closeCursor(mCursor);
		         closeDB(db);
		         
		         return 	notesBackup; 
				 
	}
	
	
	private ArrayList<Bookmarks> bookmarksToolBackup;
	
	/**
	 * Reads every tool bookmark row with no guideline filter. Each entry gets only its page name,
	 * so its guideline number is never set.
	 */
	public ArrayList<Bookmarks> giveAllToolBookmarks(){
		
		bookmarksToolBackup = new ArrayList<Bookmarks>();
		
		SQLiteDatabase db = this.getWritableDatabase();
		 mCursor = db.query(tbl_tool_bookmarks,new String[]{tbl_tool_bookmarks_col_guideline_no,  tbl_tool_bookmarks_col_html_name}, null, null, null, null, null);
         
         while(mCursor.moveToNext()){
                     bookmarks = new Bookmarks();
                     
                     bookmarks.setHtmlPageNo(mCursor.getString(1));
                     if(bookmarks!=null)
                    	 bookmarksToolBackup.add(bookmarks);
         }
         closeCursor(mCursor);
         closeDB(db);
         return bookmarksToolBackup;
	}
	
	
	private ArrayList<Notes> notesToolBackup;

	/**
	 * Reads every tool note row, copying page name and text into each entry. Unlike
	 * giveAllContentNotes, it keeps rows with a null page name.
	 */
	public ArrayList<Notes> giveAllToolNotes(){
		
		notes = new Notes();
		
		notesToolBackup = new ArrayList<Notes>();
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tool_notes, new String[]{tbl_tool_notes_col_guideline_no,  tbl_tool_notes_col_html_name, tbl_tool_notes_col_text}, null, null, null, null, null);
		
		while(mCursor.moveToNext()){
		                	 notes = new Notes();
		                	 notes.setHtmlPageNo(mCursor.getString(1));
		                	 notes.setNotesText(mCursor.getString(2));
		                	 
		                	 if(notes != null)
		                		 notesToolBackup.add(notes);
		        }
		        closeCursor(mCursor);
		        closeDB(db);
		        return notesToolBackup;
	}
	
	
	
	public void closeDB(SQLiteDatabase db){
		db.close();
	}
	
	/**
	 * Accepts null and then does nothing.
	 */
	public void closeCursor(Cursor mCursor){
		if(mCursor!=null)
			mCursor.close();
	}
	
}
