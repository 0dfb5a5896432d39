/*
 * A mutable holder that the old-database reader fills through setters; only the page name has a
 * getter.
 */
package com.brimemex.olddatabasemodule;

/**
 * One bookmark read from the old database.
 * 
 */
public class Bookmarks {

	private String	guidelineNo;
	private String	htmlPageNo;

	public void setGuidelineNo(String guidelineNo) {
		this.guidelineNo = guidelineNo;
	}

	public void setHtmlPageNo(String htmlPageNo) {
		this.htmlPageNo = htmlPageNo;
	}

	public String getHtmlPageNo() {
		return htmlPageNo;
	}
}
