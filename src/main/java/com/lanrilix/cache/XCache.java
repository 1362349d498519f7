package com.lanrilix.cache;

import java.io.Serializable;
import java.util.Queue;

import org.springframework.cache.Cache;

/**
 * Spring Cache adapter. The default entry lifetime is 7200 seconds (two hours) and the heartbeat
 * interval is 1 second. connectionWealth is volatile so that other threads see the current value.
 */
public class XCache implements Cache {



    /**
     * 需要删除的key。
     */
    private Queue<Serializable> needEvictKeys;
    /**
     * 标志：当前缓存服务的连接状态
     */
    private volatile boolean connectionWealth;
    /**
     * 缓存的默认过期时间
     */
    private int default_expired_second = 7200;
    /**
     * 心跳检测间隔
     */
    private int heartbeat_second = 1;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object getNativeCache() {
        return null;
    }

    @Override
    public ValueWrapper get(Object key) {
        return null;
    }

    @Override
    public void put(Object key, Object value) {

    }

    @Override
    public void evict(Object key) {

    }

    @Override
    public void clear() {

    }
}
