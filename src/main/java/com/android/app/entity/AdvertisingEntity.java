/*
 * Response wrapper holding a list of AdvertisingList entries as its payload; data stays null until
 * setData is called.
 */
package com.android.app.entity;

import java.util.List;

/**
 * 
 * 类描述：创投广场问答列表的汇总实体  赞助商
 */
public class AdvertisingEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	private List<AdvertisingList> data;
	public List<AdvertisingList> getData() {
		return data;
	}
	public void setData(List<AdvertisingList> data) {
		this.data = data;
	}

}
