/*
 * Holds one cached value together with the operations currently running against it and a status
 * that says whether the value can be trusted. A caller opens an operation with operationBegin,
 * then ends it with operationSuccess, which stores the returned value and counts the update, or
 * with operationFailure, which leaves the value alone. The status moves from COINCIDENT to
 * CONTROLLABLE while one operation is open. It becomes UNCERTAIN when a second operation overlaps,
 * when an unknown operation ends, or when a timed-out one is dropped, and only refresh brings it
 * back.
 */
package com.lanrilix.cache;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class CacheObject implements Serializable {

    /**
     * 缓存对象状态，默认是稳定状态。
     */
    private ObjectStatus status = ObjectStatus.COINCIDENT;

    /**
     * 对象被更新的次数，默认是0表示没有被更新过。
     */
    private int updateTimes = 0;

    /**
     * 对象第一次更新的时间，默认是0表示没有被更新过。
     */
    private long firstEditTime = 0;

    /**
     * 缓存值的包装类。
     */
    private ValueWrapper valueWrapper;

    /**
     * 过程中的操作。
     */
    private Set<CurrentOperation> operations = new LinkedHashSet<>();

    /**
     * 创建对象，并不断言。
     */
    private CacheObject() {

    }

    /**
     * Always builds a new ValueWrapper, even for a null value, so once this has run valueWrapper
     * is non-null and an empty value shows up through isNullValue rather than as a missing
     * wrapper.
     */
    public void setValue(Object value) {
        this.valueWrapper = new ValueWrapper(value);
    }

    /**
     * Placeholder for a key that has no loaded value: valueWrapper stays null, unlike
     * normalObject(null), which wraps a null value.
     */
    public static CacheObject virtualObject() {
        CacheObject object = new CacheObject();
        object.setStatus(ObjectStatus.COINCIDENT);
        object.valueWrapper = null;
        return object;
    }

    public static CacheObject normalObject(Object value) {
        CacheObject object = new CacheObject();
        object.setStatus(ObjectStatus.COINCIDENT);
        object.setValue(value);
        return object;
    }

    /**
     * 操作开始，会将操作添加到当前操作的集合中，并且更新缓存的状态。
     * <p><strong>注意：在设置对象和开始操作的时候一定要保证原子性，即设置对象的过程不要被另外的线程干扰。</strong>
     *
     * @param operation 操作。
     */
    public void operationBegin(CurrentOperation operation) {
        operations.add(operation);

        // Only the first open operation moves COINCIDENT to CONTROLLABLE; with A open, beginning B
        // makes the size 2 and turns CONTROLLABLE into UNCERTAIN. Adding an operation already in
        // the set leaves the size, and so the status, unchanged.
        if (operations.size() == 1 && status == ObjectStatus.COINCIDENT) {
            status = ObjectStatus.CONTROLLABLE;
        } else if (operations.size() > 1 && status == ObjectStatus.CONTROLLABLE) {
            status = ObjectStatus.UNCERTAIN;
        }
    }

    /**
     * 通知缓存操作已经完成，此方法会将操作从当前操作集合中删除，并且更新缓存的状态。
     *
     * @param value 操作执行后返回的值。
     */
    public void operationSuccess(CurrentOperation operation, Object value) {
        // An operation that is not in the set, for example one already dropped by
        // removeDeathOperation, marks the object UNCERTAIN, yet its value is still stored below.
        if (!operations.contains(operation)) {
            status = ObjectStatus.UNCERTAIN;
        } else {
            operations.remove(operation);
            // Trace: A and B overlap, so the status is UNCERTAIN; ending both empties the set, but
            // the status stays UNCERTAIN, so needRefresh then returns true.
            if (operations.size() == 0 && status == ObjectStatus.CONTROLLABLE) {
                status = ObjectStatus.COINCIDENT;
            }
        }
        // 先把值设置进去，再给操作计数。
        setValue(value);

        // firstEditTime is stamped on the first successful update only; later successes just raise
        // updateTimes.
        if (updateTimes == 0) {
            firstEditTime = System.currentTimeMillis();
        }
        updateTimes++;
    }

    /**
     * 通知缓存操作失败。
     */
    public void operationFailure(CurrentOperation operation) {
        if (!operations.contains(operation)) {
            status = ObjectStatus.UNCERTAIN;
        } else {
            operations.remove(operation);
            if (operations.size() == 0 && status == ObjectStatus.CONTROLLABLE) {
                status = ObjectStatus.COINCIDENT;
            }
        }
    }

    /**
     * 交叉操作，将操作的开始和成功合并为一次调用。
     *
     * @param value 需要交叉的对象。
     */
    public void operationCross(CurrentOperation operation, Object value) {
        operationBegin(operation);
        operationSuccess(operation, value);
    }

    /**
     * 判断缓存是否需要刷新，当没有其他操作的缓存对象状态如果还是不确定状态，说明此缓存有问题，需要刷新。
     */
    public boolean needRefresh() {
        return operations.isEmpty() && status == ObjectStatus.UNCERTAIN;
    }

    /**
     * 刷新缓存对象，传入一个新的缓存值，状态重置为稳定状态。
     */
    public void refresh(Object value) {
        // This is the only way out of UNCERTAIN; the operation set and the update count are left
        // as they are.
        status = ObjectStatus.COINCIDENT;
        setValue(value);
    }

    /**
     * 当操作的值超过预设时间就移除此操作，并将状态置为不确定状态。
     *
     * @param second 超时时间（秒）。
     */
    public void removeDeathOperation(int second) {
        Iterator<CurrentOperation> iterator = operations.iterator();
        while (iterator.hasNext()) {
            CurrentOperation operation = iterator.next();
            // The age is truncated to whole seconds before the strict comparison: with second = 5,
            // an operation 5999 ms old stays and one 6000 ms old is removed.
            if ((System.currentTimeMillis() - operation.getStartTime()) / 1000 > second) {
                iterator.remove();
                status = ObjectStatus.UNCERTAIN;
            }
        }
    }

    // Get and Set methods -----------------------------------------------------

    public ValueWrapper getValueWrapper() {
        return valueWrapper;
    }

    public void setValueWrapper(ValueWrapper valueWrapper) {
        this.valueWrapper = valueWrapper;
    }

    public Set<CurrentOperation> getOperations() {
        return operations;
    }

    public ObjectStatus getStatus() {
        return status;
    }

    public void setStatus(ObjectStatus status) {
        this.status = status;
    }

    public int getUpdateTimes() {
        return updateTimes;
    }

    public void setUpdateTimes(int updateTimes) {
        this.updateTimes = updateTimes;
    }

    public long getFirstEditTime() {
        return firstEditTime;
    }

    public void setFirstEditTime(long firstEditTime) {
        this.firstEditTime = firstEditTime;
    }

    // Wrapper value type ------------------------------------------------

    /**
     * 值类型包装类。
     */
    public static class ValueWrapper implements Serializable {
        /**
         * 值。
         */
        private Object value;

        /**
         * 创建一个包装类。
         *
         * @param value 创建包装类的构造参数
         */
        ValueWrapper(Object value) {
            this.value = value;
        }

        /**
         * 判断该值是否为空
         */
        public boolean isNullValue() {
            return value == null;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
