/*
 * Serializable aggregate for one company's detail view, where each field holds one section.
 * Several of the section types also arrive alone as the data of their own wrappers, such as
 * CompanyInfoEntity, CompanyFundEntity, CompanyMemberEntity, CompanyFinanceEntity and
 * CompanyInvestorEntity. No section is required, so any getter returns null when that part was
 * never set.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 创投第四步 公司详情的实体
 */
public class CompanyEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Its type is itself a KrBaseEntity with its own base field, so the company basics sit at
	 * getBase().getBase().
	 */
	private CompanyInfoData base;//公司基本信息
	private CompanyFinancingInfo financingInfo;//融资信息
    private CompanyFAData companyFAData;//创投FA

	private CompanyFundData fund;//（创投/投资机构）融资历史及计划
	private CompanyMemberData member;//成员
	private CompanyFinanceData finance;//投资
	private CompanyInvestorData his;//投资商
    private CompanyIndexInfoData indexInfoData;//ARR
    /**
     * A plain string; no values are checked or restricted in this class.
     */
    private String type;


    public CompanyFinancingInfo getFinancingInfo() {
        return financingInfo;
    }

    public void setFinancingInfo(CompanyFinancingInfo financingInfo) {
        this.financingInfo = financingInfo;
    }

    public CompanyFAData getCompanyFAData() {
        return companyFAData;
    }

    public void setCompanyFAData(CompanyFAData companyFAData) {
        this.companyFAData = companyFAData;
    }

    public CompanyInfoData getBase() {
		return base;
	}

	public void setBase(CompanyInfoData base) {
		this.base = base;
	}

	public CompanyFundData getFund() {
		return fund;
	}

	public void setFund(CompanyFundData fund) {
		this.fund = fund;
	}

	public CompanyMemberData getMember() {
		return member;
	}

	public void setMember(CompanyMemberData member) {
		this.member = member;
	}

	public CompanyFinanceData getFinance() {
		return finance;
	}

	public void setFinance(CompanyFinanceData finance) {
		this.finance = finance;
	}

	public CompanyInvestorData getHis() {
		return his;
	}

    public CompanyIndexInfoData getIndexInfoData() {
        return indexInfoData;
    }

    public void setIndexInfoData(CompanyIndexInfoData indexInfoData) {
        this.indexInfoData = indexInfoData;
    }

    public void setHis(CompanyInvestorData his) {
		this.his = his;
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
