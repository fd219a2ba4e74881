/*
 * Serializable one-field wrapper around the historical investor data, shared by
 * CompanyInvestorEntity's data and CompanyEntity's his section; historyInvestor is null until set.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 创投第四步 过往投资人数据实体
 */
public class CompanyInvestorData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private CompanyInvestorHistoryData historyInvestor;

	public CompanyInvestorHistoryData getHistoryInvestor() {
		return historyInvestor;
	}

	public void setHistoryInvestor(CompanyInvestorHistoryData historyInvestor) {
		this.historyInvestor = historyInvestor;
	}
	
	

}
