/*
 * Serializable grouping of three independent parts, funding, QA and BP, used both as
 * CompanyEntity's fund section and as CompanyFundEntity's data; each part may be null on its own,
 * so check each one before use.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 创投第五步 项目
 */
public class CompanyFundData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private CompanyFundInfo fund;//融资
	private CompanyFundQa qa;//QA
	private CompanyFundBp bp;//BP

	public CompanyFundInfo getFund() {
		return fund;
	}

	public void setFund(CompanyFundInfo fund) {
		this.fund = fund;
	}

	public CompanyFundQa getQa() {
		return qa;
	}

	public void setQa(CompanyFundQa qa) {
		this.qa = qa;
	}

	public CompanyFundBp getBp() {
		return bp;
	}

	public void setBp(CompanyFundBp bp) {
		this.bp = bp;
	}
	

}
