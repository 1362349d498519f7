/*
 * Wraps a cache-changing method in three steps on the same cache key. beforeOperation registers a
 * new CurrentOperation on the stored CacheObject, creating a virtual object when the key is
 * absent, and keeps that operation in the BridgeObject. afterSuccess or afterFailure reads the
 * object again, ends that same operation and writes the object back. Every write is versioned, and
 * a conflict re-reads and retries up to getRetryTimes() extra times before a RuntimeException is
 * thrown. A subclass picks the operation type, which also decides whether the return value or null
 * is cached.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.CacheObject;
import com.lanrilix.cache.CurrentOperation;
import com.lanrilix.cache.DataWrapper;
import com.lanrilix.cache.exception.VersionConflictException;
import com.lanrilix.utils.Assert;

/**
 * 编辑缓存的拦截器，版本冲突时按配置的次数重试。
 *
 */
public abstract class AbstractCacheEditInterceptor
        extends TransactionAwareCacheInterceptor {

    /**
     * 根据操作类型获取写入缓存的值。
     * @param value 从执行逻辑中得到的返回值。
     * @return 根据哪个值操作缓存。
     */
    private Object obtainValue(Object value) {
        // For UPDATE the method's return value is cached; DELETE and every other type store null,
        // which setValue wraps, so the key stays with an empty value instead of being removed.
        CurrentOperation.Operation operation = getOperation();
        Assert.notNull(operation);
        switch (operation) {
            case UPDATE:
                return value;
            case DELETE:
                return null;
            default:
                return null;
        }
    }

    /**
     * 获取缓存操作类型。
     */
    public abstract CurrentOperation.Operation getOperation();

    @Override
    void beforeOperation(Object key, BridgeObject bridgeObject) {
        boolean success = false;
        int retryTimes = 0;
        // Attempts are counted against the limit: with a retry limit of 3, conflicts at retryTimes
        // 0, 1 and 2 retry, and a fourth conflict throws, so at most four attempts are made.
        while (!success) {
            try {
                DataWrapper dataWrapper = configuration.getCacheManager().get(key);
                // A fresh operation is obtained on each attempt, and the bridge always holds the
                // operation that was last registered.
                CurrentOperation operation = configuration.obtainOperation(getOperation());
                bridgeObject.setMsg(operation);

                // 更新dataWrapper对象。
                if (dataWrapper != null) {
                    // Assumes every entry under these keys holds a CacheObject; any other value
                    // fails the cast.
                    CacheObject cacheObject = (CacheObject)dataWrapper.getData();
                    cacheObject.operationBegin(operation);
                    configuration.getCacheManager().put(key, cacheObject, dataWrapper.getVersion(),
                            configuration.obtainLiveTimes(cacheObject));
                } else {
                    CacheObject cacheObject = CacheObject.virtualObject();
                    cacheObject.operationBegin(operation);
                    // If another thread creates the entry first, save throws DataExistedException,
                    // a VersionConflictException, so the retry re-reads the entry and takes the
                    // versioned-put branch.
                    configuration.getCacheManager().save(key, cacheObject, configuration.obtainLiveTimes(cacheObject));
                }
                success = true;
            } catch (VersionConflictException e) {
                if (retryTimes < configuration.getRetryTimes()) {
                    retryTimes++;
                } else {
                    throw new RuntimeException("缓存写入失败，重试次数超过限制次数：" + configuration.getRetryTimes());
                }
            }
        }
    }

    @Override
    void afterSuccess(Object key, Object value, BridgeObject bridgeObject) {
        boolean success = false;
        int retryTimes = 0;
        while (!success) {
            try {
                DataWrapper dataWrapper = configuration.getCacheManager().get(key);
                // The entry written by beforeOperation may have expired or been evicted since.
                // Then no cached value is left to end the operation on, and the next read loads
                // it again.
                if (dataWrapper == null) {
                    return;
                }
                CacheObject cacheObject = (CacheObject) dataWrapper.getData();

                // If the entry was recreated without this operation, operationSuccess finds it
                // missing and marks the object UNCERTAIN.
                cacheObject.operationSuccess((CurrentOperation)bridgeObject.getMsg(), obtainValue(value));
                configuration.getCacheManager().put(key, cacheObject, dataWrapper.getVersion(),
                        configuration.obtainLiveTimes(cacheObject));
                success = true;
            } catch (VersionConflictException e) {
                if (retryTimes < configuration.getRetryTimes()) {
                    retryTimes++;
                } else {
                    throw new RuntimeException("缓存写入失败，重试次数超过限制次数：" + configuration.getRetryTimes());
                }
            }
        }
    }

    @Override
    void afterFailure(Object key, BridgeObject bridgeObject) {
        boolean success = false;
        int retryTimes = 0;
        while (!success) {
            try {
                DataWrapper dataWrapper = configuration.getCacheManager().get(key);
                if (dataWrapper == null) {
                    return;
                }
                CacheObject cacheObject = (CacheObject) dataWrapper.getData();

                // A failure keeps the stored value and adds no update count; it only closes the
                // operation.
                cacheObject.operationFailure((CurrentOperation)bridgeObject.getMsg());
                configuration.getCacheManager().put(key, cacheObject, dataWrapper.getVersion(),
                        configuration.obtainLiveTimes(cacheObject));
                success = true;
            } catch (VersionConflictException e) {
                if (retryTimes < configuration.getRetryTimes()) {
                    retryTimes++;
                } else {
                    throw new RuntimeException("缓存写入失败，重试次数超过限制次数：" + configuration.getRetryTimes());
                }
            }
        }
    }
}
