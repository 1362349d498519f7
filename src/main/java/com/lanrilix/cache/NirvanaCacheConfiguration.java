/*
 * Holds the settings the cache interceptors read: the cache manager that stores entries, how many
 * times to retry after a version conflict, the entry lifetime in seconds and where method
 * annotations come from. The defaults are 3 retries, 7200 seconds (two hours) and a
 * most-specific-method annotation lookup. The cache manager has no default and stays null until it
 * is set.
 */
package com.lanrilix.cache;

import com.lanrilix.cache.annotation.MethodAnnotationSource;
import com.lanrilix.cache.annotation.SimpleSpecificMethodAnnotationSource;

/**
 * 注解缓存的配置，由拦截器读取。
 */
public class NirvanaCacheConfiguration implements Configuration {

    /**
     * 缓存管理器。
     */
    private CacheManager cacheManager;

    /**
     * 版本冲突时的重试次数。
     */
    private int retryTimes = 3;

    /**
     * 缓存对象的存活时间（秒）。
     */
    private int liveTimes = 7200;

    /**
     * 方法注解的来源。
     */
    private MethodAnnotationSource annotationSource = new SimpleSpecificMethodAnnotationSource();

    /**
     * 获取一个从现在开始的操作。
     */
    public CurrentOperation obtainOperation(CurrentOperation.Operation operation) {
        // Each call builds a new operation stamped with the current time, so it should be called
        // when the edit actually begins.
        return new CurrentOperation(operation);
    }

    /**
     * 获取缓存对象的存活时间（秒）。
     */
    public int obtainLiveTimes(CacheObject cacheObject) {
        // The cache object is ignored; every object gets the one configured lifetime.
        return liveTimes;
    }

    // Get and Set methods -----------------------------------------------------

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setLiveTimes(int liveTimes) {
        this.liveTimes = liveTimes;
    }

    public MethodAnnotationSource getAnnotationSource() {
        return annotationSource;
    }

    public void setAnnotationSource(MethodAnnotationSource annotationSource) {
        this.annotationSource = annotationSource;
    }
}
