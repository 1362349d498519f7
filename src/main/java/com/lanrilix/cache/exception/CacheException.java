/*
 * Unchecked base for cache errors, so callers need not declare them; it takes a message, a cause
 * or both.
 */
package com.lanrilix.cache.exception;

/**
 * 缓存异常的基类。
 */
public class CacheException extends RuntimeException {

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public CacheException(Throwable cause) {
        super(cause);
    }
}
