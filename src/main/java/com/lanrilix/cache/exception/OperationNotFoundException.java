/*
 * A CacheException subclass, so unchecked; it accepts only a message.
 */
package com.lanrilix.cache.exception;

/**
 * 目标方法上没有缓存操作时抛出此异常。
 */
public class OperationNotFoundException extends CacheException {

    public OperationNotFoundException(String message) {
        super(message);
    }
}
