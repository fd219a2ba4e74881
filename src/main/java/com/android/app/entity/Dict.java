/*
 * Lists of dictionary entries for choices such as area, industry and finance phase, exposed both
 * as public fields and through accessors.
 */
package com.android.app.entity;

import java.util.List;

public class Dict {

    /**
     * Kept apart from the industry list below, with its own element type, even though both are
     * commented as industry.
     */
    public List<InvestorFollowedIndustry> investorFollowedIndustry;//行业
    public List<DictArea> area;//地域
    public List<DictIndustry> industry;//行业
    public List<DictFinancePhase> financePhase;//融资阶段

    public List<InvestorFollowedIndustry> getInvestorFollowedIndustry() {
        return investorFollowedIndustry;
    }

    public void setInvestorFollowedIndustry(List<InvestorFollowedIndustry> investorFollowedIndustry) {
        this.investorFollowedIndustry = investorFollowedIndustry;
    }

    public List<DictArea> getArea() {
        return area;
    }

    public void setArea(List<DictArea> area) {
        this.area = area;
    }

    public List<DictIndustry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<DictIndustry> industry) {
        this.industry = industry;
    }

    public List<DictFinancePhase> getFinancePhase() {
        return financePhase;
    }

    public void setFinancePhase(List<DictFinancePhase> financePhase) {
        this.financePhase = financePhase;
    }
}
