/*
 * Serializable holder of one NewsColumnData payload; unlike the KrBaseEntity wrappers it
 * implements Serializable directly.
 */
package com.android.app.entity;

import java.io.Serializable;

public class NewsColumnEntity implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	private NewsColumnData		data;
	
	public NewsColumnData getData() {
		return data;
	}
	
	public void setData(NewsColumnData data) {
		this.data = data;
	}
}
