/*
 * Serializable record of one financing entry, reached from the list in CompanyFinanceData. Amounts
 * and valuations are kept as strings next to separate unit strings, so a display pairs each value
 * with its unit instead of parsing a number. The details list holds further CompanyFinanceDetails
 * rows.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @description 创投第四步	团队投资
 */
public class CompanyFinanceExp implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<CompanyFinanceDetails> details;//详情
	/**
	 * A primitive long, so an entry whose date was never set reads 0 rather than null.
	 */
	private long financeDate;//日期时间戳
	private String financeValue;//融资额
	private String financeValueUnit;//融资额单位

	private String estimateValue;//估值
	private String estimateValueUnit;//估值单位
	
	/**
	 * id and phase are plain strings, and no format is checked here.
	 */
	private String id;
	private String phase;

	public List<CompanyFinanceDetails> getDetails() {
		return details;
	}

	public void setDetails(List<CompanyFinanceDetails> details) {
		this.details = details;
	}

	public long getFinanceDate() {
		return financeDate;
	}

	public void setFinanceDate(long financeDate) {
		this.financeDate = financeDate;
	}

	public String getFinanceValue() {
		return financeValue;
	}

	public void setFinanceValue(String financeValue) {
		this.financeValue = financeValue;
	}

	public String getFinanceValueUnit() {
		return financeValueUnit;
	}

	public void setFinanceValueUnit(String financeValueUnit) {
		this.financeValueUnit = financeValueUnit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEstimateValue() {
		return estimateValue;
	}

	public void setEstimateValue(String estimateValue) {
		this.estimateValue = estimateValue;
	}

	public String getEstimateValueUnit() {
		return estimateValueUnit;
	}

	public void setEstimateValueUnit(String estimateValueUnit) {
		this.estimateValueUnit = estimateValueUnit;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}
	
	
}
