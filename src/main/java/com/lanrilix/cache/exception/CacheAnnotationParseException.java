/*
 * Signals that cache annotations could not be parsed; the no-argument constructor uses the message
 * constant, and the other constructors pass their own message or cause to CacheException.
 */
package com.lanrilix.cache.exception;

public class CacheAnnotationParseException extends CacheException {
    public static final String message = "缓存注解解析错误。";

    public CacheAnnotationParseException() {
        super(message);
    }

    public CacheAnnotationParseException(String message) {
        super(message);
    }

    public CacheAnnotationParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public CacheAnnotationParseException(Throwable cause) {
        super(cause);
    }
}
