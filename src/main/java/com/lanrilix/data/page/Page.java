/*
 * One page of results with its totals, able to give the Pageable for the next and previous pages.
 */
package com.lanrilix.data.page;

import java.util.List;

/**
 * 分页
 * 
 */
public interface Page<T> {

	public int getNumber();

	public int getSize();

	public int getTotalPages();

	public int getTotalElements();

	public List<T> getContent();

	public boolean hasContent();

	public Pageable nextPageable();

	public Pageable previousPageable();

	public boolean isLastPageNumber();

}
