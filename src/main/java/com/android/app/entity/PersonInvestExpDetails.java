/*
 * Serializable record of one investment: id, phase and status strings, an amount held as text with
 * a separate unit string, and a long date. Every accessor is a plain field read or write with no
 * checks or conversion.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * 项目经历（个人主页）
 *
 */
public class PersonInvestExpDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	private String id;
	/**
	 * 轮次
	 */
	private String phase;
	/**
	 * 投资金额
	 */
	private String investValue;
	
	/**
	 * The unit for investValue is kept as its own string; nothing here combines the two or
	 * converts between units.
	 */
	private String investValueUnit;
	/**
	 * 投资日期
	 */
	private long investDate;
	/**
	 * 项目状态
	 */
	private String status;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	/**
	 * Returns 0 when setInvestDate has never been called, because a long field defaults to zero.
	 */
	public long getInvestDate() {
		return investDate;
	}

	public void setInvestDate(long investDate) {
		this.investDate = investDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
