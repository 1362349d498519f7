package com.lanrilix.cache.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 方法注解的来源。
 *
 */
public interface MethodAnnotationSource {

    /**
     * 获取方法上给定类型的注解。
     * @param method 给定的方法。
     * @param clazz 调用此方法的类，此类可能是要横切的类，也可能是父类，也可能是代理类。
     * @param annotationClass 需要在目标上查找的注解类型。
     * @return 目标上的注解。
     */
    <T extends Annotation> List<T> getAnnotations(Method method, Class<?> clazz, Class<T> annotationClass);

}
