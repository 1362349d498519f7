/*
 * Matches methods carrying CacheDelete through the inherited annotation lookup, and names itself
 * CACHE_CURD_DELETE.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.lifecircle.CacheDelete;

import java.lang.annotation.Annotation;

public class CacheDeleteOperation extends AbstractAnnotationAwareCacheOperation {

    private static final String NAME = "CACHE_CURD_DELETE";

    @Override
    public String getName() {
        return NAME;
    }
    @Override
    protected Class<? extends Annotation> annotationClass() {
        return CacheDelete.class;
    }
}
