/*
 * Matches methods carrying CacheCreate through the inherited annotation lookup, and names itself
 * CACHE_CURD_CREATE.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.lifecircle.CacheCreate;

import java.lang.annotation.Annotation;

public class CacheCreateOperation extends AbstractAnnotationAwareCacheOperation {

    private static final String NAME = "CACHE_CURD_CREATE";

    @Override
    public String getName() {
        return NAME;
    }
    @Override
    protected Class<? extends Annotation> annotationClass() {
        return CacheCreate.class;
    }
}
