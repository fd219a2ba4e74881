/*
 * Serializable pairing of an OrganizationCompany with a list of OrganizationDetails events; the
 * list is stored by reference, so changes made to it after setDetails show through getDetails.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

// 创投机构-详情-投资事件
public class OrganizationInvestDetail implements Serializable {
	
	private static final long			serialVersionUID	= 1L;
	private OrganizationCompany			company;
	private List<OrganizationDetails>	details;
	
	public OrganizationCompany getCompany() {
		return company;
	}
	
	public void setCompany(OrganizationCompany company) {
		this.company = company;
	}
	
	public List<OrganizationDetails> getDetails() {
		return details;
	}
	
	public void setDetails(List<OrganizationDetails> details) {
		this.details = details;
	}
	
}
