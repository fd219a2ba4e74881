/*
 * Holds a NewsStateData payload on a KrBaseEntity subclass via one field and plain accessors.
 */
package com.android.app.entity;

public class NewsStateEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	private NewsStateData		data;
	
	public NewsStateData getData() {
		return data;
	}
	
	public void setData(NewsStateData data) {
		this.data = data;
	}
	
}
