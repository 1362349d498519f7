/*
 * A single mutable slot that is null until set; one instance is shared by the steps of each
 * intercepted call.
 */
package com.lanrilix.cache.interceptor;

/**
 * 把一个值从方法执行前的操作带到方法执行后的操作。
 */
public class BridgeObject {

    private Object msg;

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
