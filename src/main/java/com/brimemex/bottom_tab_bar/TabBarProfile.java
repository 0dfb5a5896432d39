/*
 * Holds one tab's id and image name in package-private fields that the tab bar code reads
 * directly.
 */
package com.brimemex.bottom_tab_bar;

/**
 * Id and image name of one tab, as read from the behavioral file.
 * 
 */
public class TabBarProfile {

	String	id;
	String	image;

	public TabBarProfile(String id, String image) {
		this.id = id;
		this.image = image;
	}
}
