/*
 * Marks its edits as updates and turns the first CacheUpdate annotation returned by getAnnotations
 * into a context of entity class and key property; a method without that annotation yields null.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.CurrentOperation;
import com.lanrilix.cache.annotation.lifecircle.CacheUpdate;
import com.lanrilix.utils.Null;
import com.lanrilix.utils.NullSafeUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Supplies the UPDATE operation and the annotated class and key property to the shared edit flow.
 */
public class CacheUpdateInterceptor extends AbstractCacheEditInterceptor {
    @Override
    public CurrentOperation.Operation getOperation() {
        return CurrentOperation.Operation.UPDATE;
    }

    @Override
    CurdCacheContext parseContext(Method method, Class<?> targetClass) {
        List<CacheUpdate> annotations = getAnnotations(method, targetClass, CacheUpdate.class);
        if (NullSafeUtils.isEmpty(annotations)) {
            return null;
        }

        CacheUpdate cu = annotations.get(0);
        CurdCacheContext context = new CurdCacheContext();
        // When clazz is left at the Null.class default, the entity class comes from the method's
        // return type.
        context.setClazz(cu.clazz() == Null.class ? method.getReturnType() : cu.clazz());
        context.setKeyProperty(cu.keyProperty());
        return context;
    }
}
