/*
 * Builds a key from the method, the target class and the arguments, then checks the stored entry.
 * A coincident object that holds a value answers the call without running the method. Otherwise
 * the method runs and its result is written back: a first save when nothing was stored, or a
 * versioned put when the object needs a refresh or is idle and holds no value. Losing a version
 * race is ignored, and the method result is still returned.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.CacheManager;
import com.lanrilix.cache.CacheObject;
import com.lanrilix.cache.DataWrapper;
import com.lanrilix.cache.ObjectStatus;
import com.lanrilix.cache.annotation.lifecircle.CacheRead;
import com.lanrilix.cache.exception.VersionConflictException;
import com.lanrilix.utils.Null;
import com.lanrilix.utils.NullSafeUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 读取缓存的拦截器：缓存对象稳定时直接返回缓存值，否则执行方法，并用结果创建或者刷新缓存对象。
 *
 */
public class CacheReadInterceptor extends AbstractSwitchableCurdInterceptor {

    @Override
    Object process(MethodInvocation invocation) throws Throwable {
        Object key = getCacheKey(invocation.getMethod(), invocation.getThis().getClass(), invocation.getArguments());
        CacheManager cacheManager = configuration.getCacheManager();
        DataWrapper dataWrapper = cacheManager.get(key);
        // A missing key gives a null wrapper; the cached object then stays null and the save
        // branch runs after the method.
        CacheObject cacheObject = dataWrapper == null ? null : (CacheObject) dataWrapper.getData();
        if (cacheObject != null && cacheObject.getStatus() == ObjectStatus.COINCIDENT
                && cacheObject.getValueWrapper() != null) {
            return cacheObject.getValueWrapper().getValue();
        }

        Object result = invocation.proceed();
        try {
            if (cacheObject == null) {
                CacheObject newObject = CacheObject.normalObject(result);
                cacheManager.save(key, newObject, configuration.obtainLiveTimes(newObject));
            } else if (cacheObject.needRefresh()
                    || (cacheObject.getOperations().isEmpty() && cacheObject.getValueWrapper() == null)) {
                cacheObject.refresh(result);
                // Passes the version read before the method ran, so a write by another thread in
                // between raises a version conflict instead of being overwritten.
                cacheManager.put(key, cacheObject, dataWrapper.getVersion(), configuration.obtainLiveTimes(cacheObject));
            }
        } catch (VersionConflictException e) {
            //NOTE: 其他线程先写入了缓存，以它为准
        }
        return result;
    }

    @Override
    CurdCacheContext parseContext(Method method, Class<?> targetClass) {
        List<CacheRead> annotations = getAnnotations(method, targetClass, CacheRead.class);
        if (NullSafeUtils.isEmpty(annotations)) {
            return null;
        }

        CacheRead cr = annotations.get(0);
        CurdCacheContext context = new CurdCacheContext();
        // clazz left at its Null.class default means the method's return type is used as the
        // entity class.
        context.setClazz(cr.clazz() == Null.class ? method.getReturnType() : cr.clazz());
        context.setKeyProperty(cr.keyProperty());
        return context;
    }
}
