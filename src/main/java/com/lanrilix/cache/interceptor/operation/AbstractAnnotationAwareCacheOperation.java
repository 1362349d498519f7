/*
 * Matches a method when the annotation source finds at least one annotation of the subclass's
 * chosen type for that method and target class. Subclasses only supply annotationClass(). The
 * source defaults to SimpleSpecificMethodAnnotationSource and can be swapped through the setter.
 */
package com.lanrilix.cache.interceptor.operation;

import com.lanrilix.cache.annotation.MethodAnnotationSource;
import com.lanrilix.cache.annotation.SimpleSpecificMethodAnnotationSource;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class AbstractAnnotationAwareCacheOperation implements CacheOperation {
    private MethodAnnotationSource annotationSource = new SimpleSpecificMethodAnnotationSource();

    @Override
    public boolean decide(Method method, Class<?> targetClass) {
        return !annotationSource.getAnnotations(method,
                targetClass, annotationClass()).isEmpty();
    }

    protected abstract Class<? extends Annotation> annotationClass();

    public void setAnnotationSource(MethodAnnotationSource annotationSource) {
        this.annotationSource = annotationSource;
    }
}
