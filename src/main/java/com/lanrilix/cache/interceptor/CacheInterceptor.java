/*
 * Marker type so cache advisors take only AOP Alliance interceptors of this kind.
 */
package com.lanrilix.cache.interceptor;

import org.aopalliance.intercept.MethodInterceptor;

public interface CacheInterceptor extends MethodInterceptor {
}
