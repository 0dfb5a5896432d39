/*
 * A callback contract; MainActivity answers it by logging "App resumed", which tests count.
 */
package com.brimemex.gastroenterology_pocket;

/**
 * Implemented by the activity hosting TabBar; told each time the bar starts.
 * 
 */
public interface AppResumeListener {

	public void onAppResume();
}
