/*
 * A checked exception, so every reader of the behavioral file must catch or declare it;
 * MainActivity catches it and logs it.
 */
package com.brimemex.appbehavior;

/**
 * Thrown when the behavioral file is missing, cannot be read or lacks what a behavior needs.
 * 
 */
public class ResourceNotFoundOrCorruptException extends Exception {

	private static final long	serialVersionUID	= 1L;

	public ResourceNotFoundOrCorruptException() {
		super();
	}

	public ResourceNotFoundOrCorruptException(String message) {
		super(message);
	}
}
