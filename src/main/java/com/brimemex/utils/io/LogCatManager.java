/*
 * Logs each exception at error level under one tag, with its class, message and stack trace.
 */
package com.brimemex.utils.io;

import android.util.Log;

/**
 * Writes the app's caught exceptions to logcat.
 * 
 */
public class LogCatManager {

	public static final String	TAG	= "GastroenterologyPocket";

	public static void printLog(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
