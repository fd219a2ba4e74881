/*
 * Extends KrBaseEntity with one PersonVipInfoData payload, held in a public field.
 */
package com.android.app.entity;

public class PersonVipInfo extends KrBaseEntity {

	public PersonVipInfoData data;

	public PersonVipInfoData getData() {
		return data;
	}

	public void setData(PersonVipInfoData data) {
		this.data = data;
	}

}
