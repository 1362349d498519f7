package com.lanrilix.cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - 修饰一个类，某些缓存更新方法可以把本类的缓存默认更新掉。
 * <p> 方法上的更新注解需要关联一个实体类，如果实体类被此注解修饰，那么可以以默认的形式修改缓存。
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {

    /**
     * 此实体类在缓存中的短名称，设置后在缓存key中代替类的全名。
     */
    String shortName() default "";


}
