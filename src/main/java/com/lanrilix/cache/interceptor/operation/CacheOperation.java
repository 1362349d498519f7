/*
 * Contract for a named rule that decides whether a method on a target class gets cache handling.
 */
package com.lanrilix.cache.interceptor.operation;

import java.lang.reflect.Method;

public interface CacheOperation {

    String getName();

    boolean decide(Method method, Class<?> targetClass);
}
