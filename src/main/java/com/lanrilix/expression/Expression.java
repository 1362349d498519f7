/*
 * Base class for expressions that holds only their raw text, which stays null until setValue is
 * called.
 */
package com.lanrilix.expression;

/**
 * 表达式
 * 
 */
public abstract class Expression {

	/**
	 * 表达式文本
	 */
	private String value;

	/**
	 * @return {@link #value}
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
