package com.lanrilix.cache.annotation;

/**
 * 用于注解缓存容器的类。
 *
 */
public @interface CacheCollection {
}
