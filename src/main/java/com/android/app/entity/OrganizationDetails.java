/*
 * Serializable record of one event: a phase string, an amount kept as a string with its unit in a
 * separate string, and investDate as a long.
 */
package com.android.app.entity;

import java.io.Serializable;

// 创投机构-详情-基本信息-投资事件
public class OrganizationDetails implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	private String		phase;
	private String		investValue;
	private String		investValueUnit;
	/**
	 * A long defaults to 0 rather than null, so an event whose date was never set reads as 0.
	 */
	private long		investDate;
	
	public String getPhase() {
		return phase;
	}
	
	public void setPhase(String phase) {
		this.phase = phase;
	}
	
	public String getInvestValue() {
		return investValue;
	}
	
	public void setInvestValue(String investValue) {
		this.investValue = investValue;
	}
	
	public String getInvestValueUnit() {
		return investValueUnit;
	}
	
	public void setInvestValueUnit(String investValueUnit) {
		this.investValueUnit = investValueUnit;
	}
	
	public long getInvestDate() {
		return investDate;
	}
	
	public void setInvestDate(long investDate) {
		this.investDate = investDate;
	}
	
}
