/*
 * Serializable pairing of one PersonInvestExpCompany with a list of PersonInvestExpDetails, the
 * same company-plus-details shape as OrganizationInvestData but for a person's investment
 * experience.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class PersonInvestExpData implements Serializable {
	
	private static final long serialVersionUID	= 1L;
	private PersonInvestExpCompany company;
	private List<PersonInvestExpDetails> details;
	
	public PersonInvestExpCompany getCompany() {
		return company;
	}
	
	public void setCompany(PersonInvestExpCompany company) {
		this.company = company;
	}
	
	public List<PersonInvestExpDetails> getDetails() {
		return details;
	}
	
	public void setDetails(List<PersonInvestExpDetails> details) {
		this.details = details;
	}
	
}
