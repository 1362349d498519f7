package com.lanrilix.data.page;

/**
 * 分页请求
 * 
 */
public interface Pageable {

}
