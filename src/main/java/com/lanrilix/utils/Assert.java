package com.lanrilix.utils;

/**
 * 断言工具，notNull等方法由Spring的Assert提供。
 */
public abstract class Assert extends org.springframework.util.Assert {

}
