/*
 * Spring Cache adapter over a CacheManager that keeps working while the service is unreachable.
 * While connectionHealthy is false, reads miss and writes are dropped, but evictions are queued. A
 * heartbeat thread probes the service, replays the queued evictions and only then marks the
 * connection usable again.
 */
package com.lanrilix.cache;

import java.io.Serializable;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.springframework.cache.Cache;
import org.springframework.cache.support.SimpleValueWrapper;

/**
 * Spring Cache adapter. The default entry lifetime is 7200 seconds (two hours) and the heartbeat
 * interval is 1 second. connectionHealthy is volatile so that other threads see the current value.
 */
public class XCache implements Cache {



    /**
     * 需要删除的key。
     */
    private Queue<Serializable> needEvictKeys;
    /**
     * 标志：当前缓存服务的连接状态
     */
    private volatile boolean connectionHealthy;
    /**
     * 缓存的默认过期时间
     */
    private int default_expired_second = 7200;
    /**
     * 心跳检测间隔
     */
    private int heartbeat_second = 1;

    /**
     * 缓存名称。
     */
    private final String name;
    /**
     * 缓存服务。
     */
    private final CacheManager cacheManager;
    /**
     * 本缓存写入过的key，缓存服务不能列出key，clear时据此删除。
     */
    private final Set<Object> keys = ConcurrentHashMap.newKeySet();

    /**
     * 创建缓存并启动心跳检测，缓存服务应答时返回后即可使用。
     *
     * @param name         缓存名称。
     * @param cacheManager 缓存服务。
     */
    public XCache(String name, CacheManager cacheManager) {
        this.name = name;
        this.cacheManager = cacheManager;
        this.needEvictKeys = new ConcurrentLinkedQueue<>();
        // The first probe runs on the calling thread, so connectionHealthy already reflects the
        // service when the constructor returns; otherwise every call before the first tick would
        // be skipped.
        heartbeat();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(heartbeat_second * 1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    heartbeat();
                }
            }
        }, "XCache-heartbeat-" + name);
        // A daemon thread does not keep the JVM alive; the loop ends only when the thread is
        // interrupted.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 心跳检测：缓存服务应答时先删除积压的key，再把连接状态置为可用；抛出异常时置为不可用。
     */
    private void heartbeat() {
        try {
            // The cache name is used as a probe key, and a null result still counts as a response;
            // only a RuntimeException marks the service unavailable.
            cacheManager.get(name);
            Serializable key;
            // The key is polled only after its evict succeeds, so a key whose evict throws stays
            // at the head of the queue and is retried on the next beat.
            while ((key = needEvictKeys.peek()) != null) {
                cacheManager.evict(key);
                needEvictKeys.poll();
            }
            // The flag is set only after the backlog is drained, so reads cannot return values
            // that are still waiting to be evicted.
            connectionHealthy = true;
        } catch (RuntimeException e) {
            connectionHealthy = false;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getNativeCache() {
        return cacheManager;
    }

    @Override
    public ValueWrapper get(Object key) {
        if (connectionHealthy) {
            try {
                DataWrapper dataWrapper = cacheManager.get(key);
                // Null tells Spring the entry is missing; a failed call also falls through to null
                // after clearing the flag.
                return dataWrapper == null ? null : new SimpleValueWrapper(dataWrapper.getData());
            } catch (RuntimeException e) {
                connectionHealthy = false;
            }
        }
        return null;
    }

    @Override
    public void put(Object key, Object value) {
        if (connectionHealthy) {
            try {
                cacheManager.put(key, value, default_expired_second);
                // A key is recorded only after its put succeeds, so clear touches only keys this
                // instance actually wrote.
                keys.add(key);
            } catch (RuntimeException e) {
                connectionHealthy = false;
            }
        }
    }

    @Override
    public void evict(Object key) {
        if (connectionHealthy) {
            try {
                cacheManager.evict(key);
                keys.remove(key);
                return;
            } catch (RuntimeException e) {
                connectionHealthy = false;
            }
        }
        // 缓存服务不可用，等心跳恢复时再删除，避免留下过期的值。
        needEvictKeys.add((Serializable) key);
    }

    @Override
    public void clear() {
        // Each key goes through evict, so while the service is down, clear queues the keys instead
        // of dropping them.
        for (Object key : keys) {
            evict(key);
        }
    }
}
