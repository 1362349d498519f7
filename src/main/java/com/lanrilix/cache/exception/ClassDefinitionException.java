/*
 * Unchecked as a CacheException subclass; it carries only a message and no cause.
 */
package com.lanrilix.cache.exception;

/**
 * 缓存实体类的定义和注解不符时抛出此异常，例如用于生成key的字段不存在。
 */
public class ClassDefinitionException extends CacheException {

    public ClassDefinitionException(String message) {
        super(message);
    }
}
