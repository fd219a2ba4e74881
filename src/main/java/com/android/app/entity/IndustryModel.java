/*
 * Serializable holder for a list of InvestorFollowedIndustry items.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class IndustryModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
    /**
     * The field has the same name as its element type; Java keeps type and field names apart, so
     * the generic argument still resolves to the class.
     */
    private List<InvestorFollowedIndustry> InvestorFollowedIndustry;

	public List<InvestorFollowedIndustry> getInvestorFollowedIndustry() {
		return InvestorFollowedIndustry;
	}

	public void setInvestorFollowedIndustry(List<InvestorFollowedIndustry> investorFollowedIndustry) {
		InvestorFollowedIndustry = investorFollowedIndustry;
	}
	

}
