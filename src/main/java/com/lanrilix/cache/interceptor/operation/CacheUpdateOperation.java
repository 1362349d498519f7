/*
 * Matches methods carrying CacheUpdate through the inherited annotation lookup, and names itself
 * CACHE_CURD_UPDATE.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.lifecircle.CacheUpdate;

import java.lang.annotation.Annotation;

public class CacheUpdateOperation extends AbstractAnnotationAwareCacheOperation {

    private static final String NAME = "CACHE_CURD_UPDATE";

    @Override
    public String getName() {
        return NAME;
    }
    @Override
    protected Class<? extends Annotation> annotationClass() {
        return CacheUpdate.class;
    }
}
