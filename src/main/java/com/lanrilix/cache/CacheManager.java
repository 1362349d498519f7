package com.lanrilix.cache;

import com.lanrilix.cache.exception.DataExistedException;
import com.lanrilix.cache.exception.VersionConflictException;

/**
 * Cache store contract. The four-argument put is the versioned write and rejects a stale version.
 * save rejects an existing key. DataExistedException extends VersionConflictException, so one
 * catch handles both.
 */
public interface CacheManager {

    /**
     * 获取缓存对象包装类。
     *
     * @param key 键。
     * @return 缓存对象包装类。
     */
    DataWrapper get(Object key);

    /**
     * 设置缓存对象到默认过期时间。
     *
     * @param key   键。
     * @param value 缓存对象。
     */
    void put(Object key, Object value);

    /**
     * 保存缓存对象，如果key已经存在则抛出异常。
     *
     * @throws DataExistedException 当key已经存在的时候抛出此异常。
     */
    int save(Object key, Object value, int expiredTime) throws DataExistedException;

    /**
     * 设置缓存对象，并且设置该对象的过期时间。
     *
     * @param key         键。
     * @param value       缓存对象。
     * @param expiredTime 过期时间。
     */
    void put(Object key, Object value, int expiredTime);

    /**
     * 根据版本更新新缓存对象。
     *
     * @param key         键。
     * @param value       缓存对象。
     * @param version     版本。
     * @param expiredTime 过期时间。
     * @throws VersionConflictException 当版本冲突的时候抛出此异常。
     */
    void put(Object key, Object value, int version, int expiredTime) throws VersionConflictException;

    /**
     * 删除缓存对象。
     *
     * @param key 键。
     */
    void evict(Object key);

    /**
     * 设置key的过期时间。
     */
    void setExpiredTime(Object key, int expiredTime);

}
