/*
 * Holder, with no setters, for a cached object together with its version and expiry time; a
 * versioned put compares the version, and changing the expiry means building a new holder.
 */
package com.lanrilix.cache;

import com.lanrilix.utils.Assert;

public class DataWrapper {

    /**
     * 缓存版本号。
     */
    private int version;

    /**
     * 过期时间。
     */
    private int expiredTime;

    /**
     * 数据对象。
     */
    private Object data;

    /**
     * 构造方法，数据对象不能为空。
     */
    public DataWrapper(Object data, int version, int expiredTime) {
        // A null data object is rejected here.
        Assert.notNull(data);
        this.data = data;
        this.version = version;
        this.expiredTime = expiredTime;
    }

    public int getVersion() {
        return version;
    }

    public Object getData() {
        return data;
    }

    public int getExpiredTime() {
        return expiredTime;
    }
}
