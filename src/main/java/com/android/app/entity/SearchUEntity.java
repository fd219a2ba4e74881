/*
 * Extends KrBaseEntity with one SearchDataU payload, in the same shape as SearchCEntity and
 * SearchOEntity.
 */
package com.android.app.entity;

/**
 * 搜索api通用实体类
 *
 *
 */
public class SearchUEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	 private SearchDataU data;

	public SearchDataU getData() {
		return data;
	}

	public void setData(SearchDataU data) {
		this.data = data;
	}
}
