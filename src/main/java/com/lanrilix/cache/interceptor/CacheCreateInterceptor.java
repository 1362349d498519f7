/*
 * After a creating method returns, writes its result into the cache entry for the key with
 * optimistic versioning, and builds the cache context from the method's CacheCreate annotation.
 * afterSuccess reads the current wrapper, merges the result into it through operationCross, then
 * either puts it back with the version it read or saves a new virtual object. A
 * VersionConflictException restarts this read, merge and write cycle until the configured retry
 * count is used up. beforeOperation and afterFailure are empty, so only a successful call writes
 * to the cache.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.CacheObject;
import com.lanrilix.cache.CurrentOperation;
import com.lanrilix.cache.DataWrapper;
import com.lanrilix.cache.annotation.lifecircle.CacheCreate;
import com.lanrilix.cache.exception.CacheAnnotationParseException;
import com.lanrilix.cache.exception.VersionConflictException;
import com.lanrilix.utils.Assert;
import com.lanrilix.utils.Null;
import com.lanrilix.utils.NullSafeUtils;

import java.lang.reflect.Method;
import java.util.List;

public class CacheCreateInterceptor extends TransactionAwareCacheInterceptor {

    @Override
    final void beforeOperation(Object key, BridgeObject bridgeObject) {
    }

    @Override
    void afterSuccess(Object key, Object returnObj, BridgeObject bridgeObject) {
        // A null result is rejected before the cache is touched, so the merge never receives a
        // null created object.
        Assert.notNull(returnObj, "创建方法返回结果不能为null.");

        boolean break_loop = false;
        int retry_times = 0;
        // Each pass rereads the entry so the merge works on the latest version; with
        // getRetryTimes() = 3, conflicts one to three each raise retry_times and loop, and the
        // fourth conflict throws, giving at most four write attempts.
        while (!break_loop) {
            try {
                //NOTE: 采用乐观锁的方式
                DataWrapper wrapper = configuration.getCacheManager().get(key);
                CurrentOperation operation = configuration.obtainOperation(CurrentOperation.Operation.CREATE);
                if (wrapper != null) {
                    CacheObject cacheObject = (CacheObject) wrapper.getData();
                    cacheObject.operationCross(operation, returnObj);
                    // Passing the version read above makes this write conditional, so a writer
                    // that changed the entry in between leads to VersionConflictException and a
                    // retry.
                    configuration.getCacheManager().
                            put(key, cacheObject, wrapper.getVersion(), configuration.obtainLiveTimes(cacheObject));
                } else {
                    CacheObject cacheObject = CacheObject.virtualObject();
                    cacheObject.operationCross(operation, returnObj);
                    //缓存中尚无该对象，用save而不是put
                    configuration.getCacheManager().save(key, cacheObject, configuration.obtainLiveTimes(cacheObject));
                }
                break_loop = true;
            } catch (VersionConflictException e) {
                //版本号冲突时重试，超过重试次数则失败
                if (retry_times < configuration.getRetryTimes()) {
                    ++retry_times;
                } else {
                    throw new RuntimeException("缓存写入失败，重试次数超过限制次数：" + configuration.getRetryTimes());
                }
            }
        }
    }

    @Override
    void afterFailure(Object key, BridgeObject bridgeObject) {
    }

    @Override
    CurdCacheContext parseContext(Method method, Class<?> targetClass) {
        CurdCacheContext ctx = new CurdCacheContext();

        CacheCreate cc = null;
        List<CacheCreate> annotations = getAnnotations(method, targetClass, CacheCreate.class);
        if (!NullSafeUtils.isEmpty(annotations)) {
            //NOTE: 只取第一个注解
            cc = annotations.get(0);
        }

        if (cc != null) {
            Class<?> clazz = cc.clazz();
            Class<?> returnType = method.getReturnType();
            // Leaving clazz as Null.class means the return type is used; an explicit clazz must be
            // the return type or a subtype, so clazz ArrayList with return type List passes while
            // the reverse throws.
            if (clazz == Null.class) {
                clazz = returnType;
            }
            if (!returnType.isAssignableFrom(clazz)) {
                throw new CacheAnnotationParseException("要缓存的类型和方法返回值的类型不匹配。");
            }
            ctx.setClazz(clazz);
            ctx.setKeyProperty(cc.keyProperty());
        }

        // Without a CacheCreate annotation the context comes back empty, with no class or key
        // property set.
        return ctx;
    }
}
