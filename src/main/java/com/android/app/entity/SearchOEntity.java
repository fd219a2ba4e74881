/*
 * Extends KrBaseEntity with one SearchDataO payload, in the same shape as SearchCEntity and
 * SearchUEntity.
 */
package com.android.app.entity;

/**
 * 搜索api通用实体类
 *
 *
 */
public class SearchOEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	 private SearchDataO data;

	public SearchDataO getData() {
		return data;
	}

	public void setData(SearchDataO data) {
		this.data = data;
	}
}
