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
        if (cache.containsKey(key)) {
            throw new DataExistedException();
        }
        cache.put(key, new DataWrapper(value, 0, expiredTime));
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
        // and writing back stores 4.
        if (dataWrapper != null && dataWrapper.getVersion() != version) {
            throw new VersionConflictException();
        }
        cache.put(key, new DataWrapper(value, version + 1, expiredTime));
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
