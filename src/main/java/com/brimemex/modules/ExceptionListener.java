package com.brimemex.modules;

/**
 * Implemented by the activity hosting the app's modules.
 * 
 */
public interface ExceptionListener {
}
