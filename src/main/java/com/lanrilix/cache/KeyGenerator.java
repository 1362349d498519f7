package com.lanrilix.cache;

import java.lang.reflect.Method;

/**
 * Builds the cache key for one call from the target class, the method and the call arguments.
 */
public interface KeyGenerator {

    /**
     * 获取缓存key。
     * @param targetClass 类型。
     * @param method 方法。
     * @param params 参数。
     */
    Object generator(Class<?> targetClass, Method method, Object[] params);

}
