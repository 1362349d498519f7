/*
 * Checked exception for a versioned cache write that finds a different version than was read; the
 * edit interceptor catches it and retries, and DataExistedException extends it.
 */
package com.lanrilix.cache.exception;

/**
 * 如果写入缓存的时候版本已经不是先前的版本时，抛出此异常。
 *
 */
public class VersionConflictException extends Exception {

    /**
     * 默认的错误描述信息。
     */
    public static final String message = "版本错误，在这之间有其他线程修改了此数据。";

    public VersionConflictException() {
        super(message);
    }

    public VersionConflictException(String message) {
        super(message);
    }

    public VersionConflictException(String message, Throwable cause) {
        super(message, cause);
    }

    public VersionConflictException(Throwable cause) {
        super(cause);
    }
}
