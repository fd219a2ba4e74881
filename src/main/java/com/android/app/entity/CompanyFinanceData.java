/*
 * Serializable list holder carried both by CompanyFinanceEntity and by CompanyEntity's finance
 * section; each CompanyFinanceExp in financeExp is one record, and the list is null until set.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @description 创投第四步 投资数据实体
 */
public class CompanyFinanceData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<CompanyFinanceExp> financeExp;

	public List<CompanyFinanceExp> getFinanceExp() {
		return financeExp;
	}

	public void setFinanceExp(List<CompanyFinanceExp> financeExp) {
		this.financeExp = financeExp;
	}
	

}
