/*
 * Declares create, read, update and delete by id, plus a counter that lets tests see whether a
 * call reached the method body.
 */
package com.lanrilix.example;

/**
 * 示例服务，实现类的方法上带有缓存注解。
 */
public interface UserService {

    User create(Long id, String name);

    User read(Long id);

    User update(Long id, String name);

    void delete(Long id);

    /**
     * 方法体执行的次数。
     */
    int getCalls();
}
