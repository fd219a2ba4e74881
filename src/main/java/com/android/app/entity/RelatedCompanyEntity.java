/*
 * Extends KrBaseEntity with a list of RelatedCompany records; the setter stores the list reference
 * it is given.
 */
package com.android.app.entity;

import java.util.List;

public class RelatedCompanyEntity extends KrBaseEntity {

	private List<RelatedCompany> data;

	public List<RelatedCompany> getData() {
		return data;
	}

	public void setData(List<RelatedCompany> data) {
		this.data = data;
	}

}
