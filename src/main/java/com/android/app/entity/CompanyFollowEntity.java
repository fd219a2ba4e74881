/*
 * Response wrapper carrying a CompanyFollowData payload through getData and setData; it is null
 * until set.
 */
package com.android.app.entity;

/**
 * @description 关注item实体
 */
public class CompanyFollowEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;

	private CompanyFollowData data;

	public CompanyFollowData getData() {
		return data;
	}

	public void setData(CompanyFollowData data) {
		this.data = data;
	}
	
}
