/*
 * Operation named TRUE that matches methods with at least one CacheCreate annotation, found
 * through its own SimpleSpecificMethodAnnotationSource. Unlike the annotation-aware base class it
 * has no setter for that source, and each decide call prints a line to standard output.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.MethodAnnotationSource;
import com.lanrilix.cache.annotation.SimpleSpecificMethodAnnotationSource;
import com.lanrilix.cache.annotation.lifecircle.CacheCreate;

import java.lang.reflect.Method;
import java.util.Collection;

public class TrueCacheOperation implements CacheOperation {
    private MethodAnnotationSource annotationSource = new SimpleSpecificMethodAnnotationSource();

    @Override
    public String getName() {
        return "TRUE";
    }

    @Override
    public boolean decide(Method method, Class<?> targetClass) {
        System.out.println("咩咩咩！！！");
        Collection<CacheCreate> annotations = annotationSource.getAnnotations(method, targetClass, CacheCreate.class);
        return !annotations.isEmpty();
    }
}
