/*
 * Spring AOP advisor that pairs a CacheOperation, turned into a CacheOperationPointCut that
 * selects matching methods, with the CacheInterceptor run on them. It is filled either through the
 * two-argument constructor or through the no-argument one plus setters. afterPropertiesSet then
 * requires operation, pointcut and advice to all be set.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.interceptor.operation.CacheOperation;
import com.lanrilix.utils.Assert;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.AbstractPointcutAdvisor;
import org.springframework.beans.factory.InitializingBean;

public class CacheOperationPointcutAdvisor extends AbstractPointcutAdvisor implements InitializingBean {
    private CacheOperation operation;
    private CacheInterceptor advice;

    private Pointcut pointcut;

    public CacheOperationPointcutAdvisor() {
    }

    public CacheOperationPointcutAdvisor(CacheOperation operation, CacheInterceptor advice) {
        this.operation = operation;
        this.advice = advice;
        this.pointcut = new CacheOperationPointCut(operation);
    }

    public Pointcut getPointcut() {
        return pointcut;
    }

    public Advice getAdvice() {
        return advice;
    }

    public CacheOperation getOperation() {
        return operation;
    }

    public void setOperation(CacheOperation operation) {
        Assert.notNull(operation);
        this.operation = operation;
        // The pointcut is rebuilt on each operation change so the two stay in step; with the
        // no-argument constructor there is no pointcut until this setter runs.
        pointcut = new CacheOperationPointCut(operation);
    }

    public void setAdvice(CacheInterceptor advice) {
        Assert.notNull(advice);
        this.advice = advice;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(operation);
        Assert.notNull(pointcut);
        Assert.notNull(advice);
    }
}
