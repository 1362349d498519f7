/*
 * Inverts Spring's hasText, so null, empty and whitespace-only strings all count as blank.
 */
package com.lanrilix.utils;

import org.springframework.util.StringUtils;

/**
 * 字符串工具。
 */
public class StringUtil {

	/**
	 * 字符串为null或者只含空白字符时返回true。
	 */
	public static boolean isBlank(String string) {
		return !StringUtils.hasText(string);
	}

}
