/*
 * Carries notes and bookmarks from an older database into the current store, all inside the
 * constructor. It first copies a database file from external storage over the local file used by
 * OldDataBaseHandler. Only when that copy writes bytes does it read four lists through
 * OldDataBaseHandler and write each entry through DataBaseHandler, in the order content bookmarks,
 * tool bookmarks, content notes, tool notes. It then sets the "db_shifted_done" flag through
 * TemporaryDataManager. Content entries get their guideline number by matching page names against
 * the TOC nodes, while tool entries carry none.
 */
package com.brimemex.olddatabasemodule;

import android.content.Context;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;
import com.brimemex.gastroenterology_pocket.R;
import com.brimemex.gastroenterology_pocket.TemporaryDataManager;
import com.brimemex.notes_bookmarks.DataBaseHandler;
import com.brimemex.toc_module.TocDataNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class OldDatabaseBackup {
	
	Context context;
	DataBaseHandler dbnHandler;
	OldDataBaseHandler oldDBHandler;
	ArrayList<TocDataNode> allGLToc;
	Notes notes;
	Bookmarks bookmarks;
	
	
	ArrayList<Notes> contentnotesBackupList;
	ArrayList<Bookmarks> contentbookmarksBackupList;
	ArrayList<Notes> toolnotesBackupList;
	ArrayList<Bookmarks> toolbookmarksBackupList;
	
	/**
	 * Scratch values overwritten on each loop pass; they hold only the entry last handled.
	 */
	String bookmarkPageNo, notePageNo, noteText, guideLineNo;
	
	public OldDatabaseBackup(Context context, DataBaseHandler dbnbHandler, ArrayList<TocDataNode> allGLToc){
		
		this.context = context;
		dbnHandler = dbnbHandler;
		this.allGLToc = allGLToc;
		
		oldDBHandler = new OldDataBaseHandler(context);
		notes = new Notes();
		bookmarks = new Bookmarks();
		contentnotesBackupList = new ArrayList<Notes>();
		contentbookmarksBackupList = new ArrayList<Bookmarks>();
		toolnotesBackupList = new ArrayList<Notes>();
		toolbookmarksBackupList = new ArrayList<Bookmarks>();
		
		// False when storage is not writable, the backup is missing or empty, or an I/O exception
		// occurs. In those cases nothing is read and the flag stays unset.
		boolean isCopyDBFile = copyDatabackupFile();
		
		if(isCopyDBFile){
			getNotesBookmarksOldBackup();
			
			//OLD added Content BookMarks
			setOldBookmarks();

			//OLD added Tool BookMarks
			setOldToolBookmarks();

			//OLD added Content Notes
			setOldNotes();
			

			//OLD added Tool Notes
			setOldToolNotes();
			
			TemporaryDataManager tempdataManager = new TemporaryDataManager(context);
			tempdataManager.connectDB();
			// Set after all four passes. The add methods' boolean results are not checked, so the
			// flag is set even when some inserts return false.
			tempdataManager.setBoolean("db_shifted_done", true);
			tempdataManager.closeDB();
			
		}
	}
	
	
	// get Old Notes and BookMarks
	
	void getNotesBookmarksOldBackup(){
		
		// Each call opens and closes the old database itself.
		contentbookmarksBackupList = oldDBHandler.giveAllContentBookmarks();
		contentnotesBackupList = oldDBHandler.giveAllContentNotes();
		toolbookmarksBackupList = oldDBHandler.giveAllToolBookmarks();
		toolnotesBackupList = oldDBHandler.giveAllToolNotes();
		
	}
	
	
	// method to add the old Notes
	
	void setOldNotes(){
		
		for(int noteNo = 0; noteNo < contentnotesBackupList.size(); noteNo++){
				
				notePageNo = contentnotesBackupList.get(noteNo).getHtmlPageNo();
				noteText = contentnotesBackupList.get(noteNo).getNoteText();
				// Derived from the page name, not from the guideline number stored with the note.
				// It is null when no TOC node matches and is passed on as null.
				guideLineNo = getGuideLineNo(notePageNo);
				addNote(notePageNo, guideLineNo, noteText);
			
		}
	}

	
	// method to add the old bookmarks
	
	void setOldBookmarks(){
		
		for(int bookmarkNo = 0; bookmarkNo < contentbookmarksBackupList.size(); bookmarkNo++){
			
			bookmarkPageNo = contentbookmarksBackupList.get(bookmarkNo).getHtmlPageNo();
			guideLineNo = getGuideLineNo(bookmarkPageNo);
			addBookmark(bookmarkPageNo, guideLineNo);
			
		}
	}
	
	// method to add the old tool notes 
	
	void setOldToolNotes(){
		
		for(int noteNo = 0; noteNo < toolnotesBackupList.size(); noteNo++){
			
			notePageNo = toolnotesBackupList.get(noteNo).getHtmlPageNo();
			noteText = toolnotesBackupList.get(noteNo).getNoteText();
			addToolNote(notePageNo, noteText);
			
		}
	}
	
	// method to add the old tool bookmarks
	
	void setOldToolBookmarks(){
		
		for(int bookmarkNo = 0; bookmarkNo < toolbookmarksBackupList.size(); bookmarkNo++){
			
			bookmarkPageNo = toolbookmarksBackupList.get(bookmarkNo).getHtmlPageNo();
			addToolBookmark(bookmarkPageNo);
			
		}
	}
	
	
	
	// copy database file from sdcard
	
   public boolean copyDatabackupFile() {
   	boolean result = false;
       try {
           File sd = Environment.getExternalStorageDirectory();
           if (sd.canWrite()) {

               String sdcarddbName = "database_nb.sqlite";
               String backupDBPath = context.getResources().getString(R.string.old_backup_folder_name)+ File.separator + sdcarddbName;
               
               // Creates an empty file when it is missing, so the exists check below passes.
               // createNewFile throws IOException if the databases folder does not exist yet,
               // which ends in false.
               File currentDB = context.getDatabasePath(OldDataBaseHandler.DATABASE_NAME);
               if(!currentDB.exists()){              	
               	currentDB.createNewFile();
               }
               
               File backupDB = new File(sd, backupDBPath);
               
               if (backupDB.exists() && currentDB.exists()){
               	
                   long bytesCopied;
                   // Both channels are closed even when the copy fails.
                   try (FileChannel src = new FileInputStream(backupDB).getChannel();
                           FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                       // FileOutputStream without append truncates the local file first, so its
                       // old contents are replaced by the backup's bytes from position 0.
                       bytesCopied = dst.transferFrom(src, 0, src.size());
                   }
                   
                   // A zero-byte backup copies nothing, so the backup is kept and the method
                   // returns false.
                   if(bytesCopied > 0) {
                   	backupDB.delete();
                   	// File.delete removes a directory only when it is empty, so the folder stays
                   	// if it holds other files; neither delete result is checked.
                   	backupDB.getParentFile().delete();
                   	result = true;
                   }
                   
               }
           }
       } catch (FileNotFoundException e) {
       } catch (IOException e) {
       }
       return result;
   }
   

	// adds a bookmark record for the passed page
	public boolean addBookmark(String htmlPage, String guidelineNo){
	return dbnHandler.addBookmark(htmlPage, guidelineNo, Constants.LANGUAGE_NAME);
	}


	// adds a notes record for the passed page

	public boolean addNote(String htmlPage, String guidelineNo, String noteText){
		return dbnHandler.addNotes(htmlPage, guidelineNo, noteText, Constants.LANGUAGE_NAME);
	}

	
	// to add tool notes data
	public boolean addToolNote(String htmlPage, String noteText){
		return dbnHandler.addToolNotes(htmlPage, noteText, Constants.LANGUAGE_NAME);
	}
	// to add tool bookmarks data
	public boolean addToolBookmark(String htmlPage){
		return dbnHandler.addToolBookMark(htmlPage, Constants.LANGUAGE_NAME);
	}
	
	/**
	 * Returns the static number of the first TOC node whose identifier appears anywhere in the
	 * page name. With identifiers "gl1" then "gl12", the page "gl12_a.html" matches "gl1" first
	 * because the check is a substring test. A null page name throws NullPointerException.
	 */
	String getGuideLineNo(String pageName){
		String guidelineNo = null;
		for(int i=0;i<allGLToc.size();i++){
		if(pageName.contains(allGLToc.get(i).getGuidelineServerLogIdentifier())) {
			guidelineNo = String.valueOf(allGLToc.get(i).guidelineStaticNo);
			return guidelineNo;
			}
		}
		return guidelineNo;
		
	}
	

}
