package com.lanrilix.expression;

import com.lanrilix.expression.exception.ParseException;

import java.math.BigDecimal;

/**
 * 数字表达式
 * 
 * <pre>
 * 数字
 *   + - 数字
 *   数字
 * </pre>
 * 
 * @see Expression
 * 
 */
public class Number extends Expression {

	/**
	 * 数字值
	 */
	private BigDecimal numberValue;

	/**
	 * 构造方法
	 * 
	 * @param expression
	 *            表达式
	 */
	protected Number(String expression) {
		super();
		setValue(expression);
		try {
			// BigDecimal keeps the exact written digits and sign, so "-1.50" stays scale two.
			this.numberValue = new BigDecimal(expression);
		} catch (NumberFormatException e) {
			// A malformed literal surfaces as ParseException instead of NumberFormatException.
			throw new ParseException("数字无法解析：" + expression);
		}
	}

	/**
	 * @return {@link #numberValue}
	 */
	public BigDecimal getNumberValue() {
		return numberValue;
	}

}
