/*
 * Matches methods carrying CacheRead through the inherited annotation lookup, and names itself
 * CACHE_CURD_READ.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.lifecircle.CacheRead;

import java.lang.annotation.Annotation;

public class CacheReadOperation extends AbstractAnnotationAwareCacheOperation {

    private static final String NAME = "CACHE_CURD_READ";

    @Override
    public String getName() {
        return NAME;
    }


    @Override
    protected Class<? extends Annotation> annotationClass() {
        return CacheRead.class;
    }
}
