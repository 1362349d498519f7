package com.lanrilix.cache.annotation.lifecircle;

import com.lanrilix.utils.Null;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - 修饰一个会创建缓存的方法，方法的返回值会被写入缓存。
 *
 * @see com.lanrilix.cache.annotation.Cacheable
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface CacheCreate {

    /**
     * 用于生成缓存key的实体类字段名。
     */
    String keyProperty();

    /**
     * 缓存对象对应的实体类。
     */
    Class<?> clazz() default Null.class;

}
