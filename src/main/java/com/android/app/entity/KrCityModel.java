/*
 * Response wrapper holding a KrCityData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class KrCityModel extends KrBaseEntity {
	

	private static final long serialVersionUID = 1L;
	
	private KrCityData data;

	public KrCityData getData() {
		return data;
	}

	public void setData(KrCityData data) {
		this.data = data;
	}

}
