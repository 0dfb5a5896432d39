/*
 * A mutable holder for one old note: setters fill the guideline number, page name and text, while
 * only the page name and the text can be read back.
 */
package com.brimemex.olddatabasemodule;

/**
 * One note read from the old database.
 * 
 */
public class Notes {

	private String	guidelineNo;
	private String	htmlPageNo;
	private String	noteText;

	public void setGuidelineNo(String guidelineNo) {
		this.guidelineNo = guidelineNo;
	}

	public void setHtmlPageNo(String htmlPageNo) {
		this.htmlPageNo = htmlPageNo;
	}

	public String getHtmlPageNo() {
		return htmlPageNo;
	}

	public void setNotesText(String noteText) {
		this.noteText = noteText;
	}

	public String getNoteText() {
		return noteText;
	}
}
