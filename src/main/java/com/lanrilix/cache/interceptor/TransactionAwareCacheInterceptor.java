/*
 * Runs each intercepted call in three steps. Before the method, a hook gets the key and a fresh
 * bridge object. If the method throws, the failure hook runs and the error is rethrown; if it
 * returns, the success hook runs. Inside an active Spring transaction synchronization, the success
 * or failure hook waits for the transaction to complete and is chosen by whether it committed.
 */
package com.lanrilix.cache.interceptor;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 感知事务的缓存拦截器：在Spring管理的事务中，方法执行后的缓存写入等到事务完成，提交算成功，回滚算失败。
 *
 */
public abstract class TransactionAwareCacheInterceptor extends AbstractSwitchableCurdInterceptor {

    /**
     * 方法执行前的缓存操作。
     */
    abstract void beforeOperation(Object key, BridgeObject bridgeObject);

    /**
     * 方法成功执行后的缓存操作。
     */
    abstract void afterSuccess(Object key, Object value, BridgeObject bridgeObject);

    /**
     * 方法执行失败后的缓存操作。
     */
    abstract void afterFailure(Object key, BridgeObject bridgeObject);

    @Override
    Object process(MethodInvocation invocation) throws Throwable {
        final Object key = getCacheKey(invocation.getMethod(), invocation.getThis().getClass(),
                invocation.getArguments());
        // One bridge per call carries whatever beforeOperation stored to the after-hook that runs.
        final BridgeObject bridgeObject = new BridgeObject();
        beforeOperation(key, bridgeObject);

        final Object result;
        try {
            result = invocation.proceed();
        } catch (Throwable e) {
            afterFailure(key, bridgeObject);
            throw e;
        }

        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCompletion(int status) {
                    // Any status other than committed, including unknown, is handled as a failure.
                    if (status == STATUS_COMMITTED) {
                        afterSuccess(key, result, bridgeObject);
                    } else {
                        afterFailure(key, bridgeObject);
                    }
                }
            });
        } else {
            // With no synchronization active, the success hook runs at once, before the result is
            // returned.
            afterSuccess(key, result, bridgeObject);
        }
        return result;
    }
}
