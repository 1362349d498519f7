/*
 * Unchecked exception for record access errors; the no-argument constructor uses the shared
 * default message, and the others pass message and cause straight to RuntimeException.
 */
package com.lanrilix.exception;

public class AccessRecordException extends RuntimeException {

	public static final String message = "记录访问错误。";

	public AccessRecordException() {
		super(message);
	}

	public AccessRecordException(String message) {
		super(message);
	}

	public AccessRecordException(String message, Throwable cause) {
		super(message, cause);
	}

	public AccessRecordException(Throwable cause) {
		super(cause);
	}

}
