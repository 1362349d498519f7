/*
 * Implements the service over a concurrent map keyed by id. Each method carries the cache
 * lifecycle annotation that matches its operation, keyed on the id argument. Every body raises a
 * shared counter first, so a test can compare getCalls with the number of calls it made.
 */
package com.lanrilix.example;

import com.lanrilix.cache.annotation.lifecircle.CacheCreate;
import com.lanrilix.cache.annotation.lifecircle.CacheDelete;
import com.lanrilix.cache.annotation.lifecircle.CacheRead;
import com.lanrilix.cache.annotation.lifecircle.CacheUpdate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 示例服务的实现，用一个Map代替数据库；名称为空的更新会失败。
 */
public class UserServiceImpl implements UserService {

    private final Map<Long, User> users = new ConcurrentHashMap<>();

    private volatile int calls;

    @Override
    @CacheCreate(keyProperty = "id")
    public User create(Long id, String name) {
        calls++;
        User user = new User(id, name);
        users.put(id, user);
        return user;
    }

    @Override
    @CacheRead(keyProperty = "id")
    public User read(Long id) {
        calls++;
        // An id that was never created, or was deleted, gives null from the map.
        return users.get(id);
    }

    @Override
    @CacheUpdate(keyProperty = "id")
    public User update(Long id, String name) {
        calls++;
        // The counter was raised before this check, so an update rejected for a null name still
        // counts as one body execution.
        if (name == null) {
            throw new IllegalArgumentException("name required");
        }
        User user = new User(id, name);
        users.put(id, user);
        return user;
    }

    @Override
    @CacheDelete(keyProperty = "id", clazz = User.class)
    public void delete(Long id) {
        calls++;
        users.remove(id);
    }

    @Override
    public int getCalls() {
        return calls;
    }
}
