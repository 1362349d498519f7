package com.lanrilix.cache;

import com.lanrilix.cache.exception.DataExistedException;
import com.lanrilix.cache.exception.VersionConflictException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于内存Map的缓存管理实现。
 */
public class JokeCacheManager implements CacheManager {

    /**
     * ConcurrentHashMap rejects null keys and values. Entries are only stored here and never
     * expire on their own.
     */
    private Map<Object, Object> cache = new ConcurrentHashMap<>();

    @Override
    public DataWrapper get(Object key) {
        return (DataWrapper)cache.get(key);
    }

    @Override
    public void put(Object key, Object value) {
        // Puts without a version reset the stored version to 0.
        cache.put(key, new DataWrapper(value, 0, 0));
    }

    @Override
    public int save(Object key, Object value, int expiredTime) throws DataExistedException {
        if (cache.putIfAbsent(key, new DataWrapper(value, 0, expiredTime)) != null) {
            throw new DataExistedException();
        }
        return 0;
    }

    @Override
    public void put(Object key, Object value, int expiredTime) {
        cache.put(key, new DataWrapper(value, 0, expiredTime));
    }

    @Override
    public void put(Object key, Object value, int version, int expiredTime) throws VersionConflictException {
        DataWrapper dataWrapper = (DataWrapper)cache.get(key);
        // An absent key accepts any version. The stored version becomes version + 1, so reading 3
        // and writing back stores 4. The write lands only if the entry read is still the one
        // stored, so of two writers with the same version one gets the conflict.
        if (dataWrapper != null && dataWrapper.getVersion() != version) {
            throw new VersionConflictException();
        }
        DataWrapper newDataWrapper = new DataWrapper(value, version + 1, expiredTime);
        if (dataWrapper == null ? cache.putIfAbsent(key, newDataWrapper) != null
                : !cache.replace(key, dataWrapper, newDataWrapper)) {
            throw new VersionConflictException();
        }
    }

    @Override
    public void evict(Object key) {
        cache.remove(key);
    }

    @Override
    public void setExpiredTime(Object key, int expiredTime) {
        // The key must already exist. Otherwise get returns null and getData throws
        // NullPointerException.
        DataWrapper dataWrapper = (DataWrapper) cache.get(key);
        DataWrapper newDataWrapper = new DataWrapper(dataWrapper.getData(), dataWrapper.getVersion(), expiredTime);
        cache.put(key, newDataWrapper);
    }
}
