/*
 * A Spring AOP pointcut that matches a method only when the given cache operation's decide returns
 * true; matching is static, by method and target class, and never looks at arguments.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.interceptor.operation.CacheOperation;

import java.lang.reflect.Method;

import org.springframework.aop.support.StaticMethodMatcherPointcut;

/**
 * 由缓存操作决定是否横切方法的切入点。
 */
public class CacheOperationPointCut extends StaticMethodMatcherPointcut {

    private final CacheOperation operation;

    public CacheOperationPointCut(CacheOperation operation) {
        this.operation = operation;
    }

    @Override
    public boolean matches(Method method, Class<?> targetClass) {
        return operation.decide(method, targetClass);
    }
}
