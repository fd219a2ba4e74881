/*
 * Extends KrBaseEntity with one SearchDataC payload; SearchOEntity and SearchUEntity have the same
 * shape for their own types.
 */
package com.android.app.entity;

/**
 * 搜索api通用实体类
 *
 *
 */
public class SearchCEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	 private SearchDataC data;

	public SearchDataC getData() {
		return data;
	}

	public void setData(SearchDataC data) {
		this.data = data;
	}
	 
}
