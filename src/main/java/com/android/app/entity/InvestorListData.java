/*
 * Serializable investor list row: an InvestorUser plus investment phases and focus industry.
 */
package com.android.app.entity;

import java.io.Serializable;

public class InvestorListData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private InvestorUser user;
	/**
	 * Phases and focus industry are each held as one string, not as lists, so any splitting
	 * happens outside this class.
	 */
	private  String investPhases;
	private  String focusIndustry;

	public InvestorUser getUser() {
		return user;
	}
	public void setUser(InvestorUser user) {
		this.user = user;
	}
	public String getInvestPhases() {
		return investPhases;
	}
	public void setInvestPhases(String investPhases) {
		this.investPhases = investPhases;
	}
	public String getFocusIndustry() {
		return focusIndustry;
	}
	public void setFocusIndustry(String focusIndustry) {
		this.focusIndustry = focusIndustry;
	}

}
