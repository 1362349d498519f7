/*
 * Unchecked, and carries only a message with no cause.
 */
package com.lanrilix.expression.exception;

/**
 * 表达式解析错误
 * 
 */
public class ParseException extends RuntimeException {

	public ParseException(String message) {
		super(message);
	}

}
