/*
 * Response wrapper carrying a CompanyIndexInfoData payload on KrBaseEntity.
 */
package com.android.app.entity;

public class KrIndexInfo extends KrBaseEntity {
	public CompanyIndexInfoData data;

	public CompanyIndexInfoData getData() {
		return data;
	}

	public void setData(CompanyIndexInfoData data) {
		this.data = data;
	}

}
