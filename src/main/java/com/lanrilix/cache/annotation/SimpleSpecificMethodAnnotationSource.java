/*
 * Finds one annotation on the most specific implementation of a method in the target class and
 * returns it as a list of zero or one element.
 */
package com.lanrilix.cache.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.springframework.util.ClassUtils;

/**
 * 在给定类中最具体的方法上查找注解，例如接口方法在实现类中的实现方法。
 *
 */
public class SimpleSpecificMethodAnnotationSource implements MethodAnnotationSource {

    @Override
    public <T extends Annotation> List<T> getAnnotations(Method method, Class<?> clazz, Class<T> annotationClass) {
        // An annotation placed only on an interface method is not seen here, because Java does not
        // inherit method annotations.
        T annotation = ClassUtils.getMostSpecificMethod(method, clazz).getAnnotation(annotationClass);
        return annotation == null ? Collections.<T>emptyList() : Collections.singletonList(annotation);
    }

}
