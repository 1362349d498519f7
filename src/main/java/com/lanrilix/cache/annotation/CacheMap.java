package com.lanrilix.cache.annotation;

/**
 * 用于注解缓存容器的类，表明此类是一个Map容器。
 */
public @interface CacheMap {

}
