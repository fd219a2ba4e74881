/*
 * Serializable funding details for the project part of CompanyFundData. Beside its own status and
 * msg, it keeps the plan, phase, amount with a separate unit string, and share ratio, all as text,
 * so nothing here is parsed as a number.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * @description 项目融资
 */
public class CompanyFundInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * status and msg belong to this block, apart from any status on the wrapping response; a
	 * status that was never set reads 0.
	 */
	private int status;
	private String msg;
	private String fundPlan;//融资计划
	/**
	 * Stored as an int flag, not a boolean, so a value that was never set reads 0.
	 */
	private int recommended;//是否推荐
	private String phase;//融资阶段
	private String fundValue;//融资额

	private String fundValueUnit;
	private String shares;//占股比例

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFundPlan() {
		return fundPlan;
	}

	public void setFundPlan(String fundPlan) {
		this.fundPlan = fundPlan;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getFundValue() {
		return fundValue;
	}

	public void setFundValue(String fundValue) {
		this.fundValue = fundValue;
	}

	public String getFundValueUnit() {
		return fundValueUnit;
	}

	public void setFundValueUnit(String fundValueUnit) {
		this.fundValueUnit = fundValueUnit;
	}

	public String getShares() {
		return shares;
	}

	public void setShares(String shares) {
		this.shares = shares;
	}
	

}
