/*
 * Parses each class once into a definition that holds the class and the short name from its
 * Cacheable annotation, and answers whether a named field exists anywhere in its hierarchy.
 * Definitions live in a static concurrent map that all callers share and nothing removes.
 */
package com.lanrilix.cache.interceptor;

import com.lanrilix.cache.annotation.Cacheable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.ReflectionUtils;

/**
 * 缓存实体类的定义，每个类只解析一次。
 *
 */
public class CacheClassDefinition {

    private static final Map<Class<?>, CacheClassDefinition> definitions = new ConcurrentHashMap<>();

    /**
     * 实体类。
     */
    private final Class<?> clazz;

    /**
     * 实体类在缓存中的短名称，类上没有{@link Cacheable}时为空字符串。
     */
    private final String shortName;

    private CacheClassDefinition(Class<?> clazz) {
        this.clazz = clazz;
        Cacheable cacheable = clazz.getAnnotation(Cacheable.class);
        this.shortName = cacheable == null ? "" : cacheable.shortName();
    }

    /**
     * 获取类定义。
     */
    public static CacheClassDefinition getDefinition(Class<?> clazz) {
        // computeIfAbsent builds a definition at most once per class, even when several threads
        // ask for the same class at the same time.
        return definitions.computeIfAbsent(clazz, CacheClassDefinition::new);
    }

    /**
     * 判断类或者其父类中是否有给定名称的字段。
     */
    public boolean hasField(String name) {
        return ReflectionUtils.findField(clazz, name) != null;
    }

    public String getShortName() {
        return shortName;
    }
}
