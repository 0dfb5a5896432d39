/*
 * A callback contract; MainActivity answers it with a dialog whose texts come from the behavioral
 * file.
 */
package com.brimemex.gastroenterology_pocket;

/**
 * Implemented by the activity hosting TabBar; told when the behavioral file is missing or corrupt.
 * 
 */
public interface ResourceNotFoundOrCorruptListener {

	public void onResourceNotFoundOrCorrupt();
}
