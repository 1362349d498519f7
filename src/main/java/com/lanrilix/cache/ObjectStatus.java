package com.lanrilix.cache;

/**
 * 缓存对象状态。
 */
public enum ObjectStatus {

    /**
     * 稳定状态，指对象并没有在操作中，而且所有的操作都完成。
     */
    COINCIDENT,

    /**
     * 可控状态，此时可以通过对象内的操作日志判断操作是否完成，预测对象的最新状态。
     */
    CONTROLLABLE,

    /**
     * 不确定状态，当一次缓存更新的时候有另外的一个更新在执行过程中状态被置为此状态，直到刷新的时候才会终止。
     */
    UNCERTAIN
}
