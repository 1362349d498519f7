/*
 * Holds an id and a name for the cache tests; the class annotation supplies the short name for
 * cache keys of this type, and toString prints both fields.
 */
package com.lanrilix.example;

import com.lanrilix.cache.annotation.Cacheable;

/**
 * 示例实体，缓存key为 user-id-编号。
 */
@Cacheable(shortName = "user")
public class User {

    private Long id;

    private String name;

    public User(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", name=" + name + "}";
    }
}
