/*
 * Delegates to Spring's CollectionUtils, so null and empty collections are treated alike.
 */
package com.lanrilix.utils;

import java.util.Collection;

import org.springframework.util.CollectionUtils;

/**
 * 空值安全的工具方法。
 */
public class NullSafeUtils {

	/**
	 * 集合为null或者没有元素时返回true。
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return CollectionUtils.isEmpty(collection);
	}

}
