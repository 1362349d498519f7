/*
 * Gives the shared edit interceptor the DELETE operation and builds its cache context from the
 * first CacheDelete annotation found for the method. Unlike the create case, a missing annotation
 * yields null instead of an empty context.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.CurrentOperation;
import com.lanrilix.cache.annotation.lifecircle.CacheDelete;
import com.lanrilix.utils.Null;
import com.lanrilix.utils.NullSafeUtils;

import java.lang.reflect.Method;
import java.util.List;

public class CacheDeleteInterceptor extends AbstractCacheEditInterceptor {
    @Override
    public CurrentOperation.Operation getOperation() {
        return CurrentOperation.Operation.DELETE;
    }

    @Override
    CurdCacheContext parseContext(Method method, Class<?> targetClass) {
        List<CacheDelete> annotations = getAnnotations(method, targetClass, CacheDelete.class);
        if (NullSafeUtils.isEmpty(annotations)) {
            return null;
        }

        CacheDelete cd = annotations.get(0);
        if (cd == null) {
            return null;
        }

        // Null.class falls back to the return type; no check against the return type is made for
        // an explicit class.
        Class<?> clazz = cd.clazz();
        if (clazz == Null.class) {
            clazz = method.getReturnType();
        }

        CurdCacheContext context = new CurdCacheContext();
        context.setClazz(clazz);
        context.setKeyProperty(cd.keyProperty());

        return context;
    }
}
