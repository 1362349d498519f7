package com.lanrilix.cache.exception;

/**
 * 已经存在的对象，如果调用save方法时，但是此数据已经存在，那么抛出此异常。
 *
 */
public class DataExistedException extends VersionConflictException {

}
