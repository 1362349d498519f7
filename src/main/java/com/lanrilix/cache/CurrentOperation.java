/*
 * Holds an edit kind (create, update or delete) and its start time; both are set once in the
 * constructor and never change.
 */
package com.lanrilix.cache;

import java.io.Serializable;

/**
 * 缓存对象上正在进行中的一次操作，随缓存对象一起保存。
 */
public class CurrentOperation implements Serializable {

    /**
     * 操作类型。
     */
    public enum Operation {
        CREATE, UPDATE, DELETE
    }

    /**
     * 操作类型。
     */
    private final Operation operation;

    /**
     * 操作开始的时间（毫秒）。
     */
    private final long startTime;

    /**
     * 创建一个从现在开始的操作。
     */
    public CurrentOperation(Operation operation) {
        this.operation = operation;
        // The start is wall-clock milliseconds, read when the object is built.
        this.startTime = System.currentTimeMillis();
    }

    public Operation getOperation() {
        return operation;
    }

    public long getStartTime() {
        return startTime;
    }
}
