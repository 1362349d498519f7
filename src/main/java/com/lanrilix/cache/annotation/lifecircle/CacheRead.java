package com.lanrilix.cache.annotation.lifecircle;

import com.lanrilix.utils.Null;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - 缓存读取的方法。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface CacheRead {

    /**
     * 用于生成缓存key的实体类字段名。
     */
    String keyProperty();

    /**
     * 是否根据缓存中的对象深度缓存。
     */
    boolean deepCache() default true;

    /**
     * 缓存对象对应的实体类。
     */
    Class<?> clazz() default Null.class;

}
