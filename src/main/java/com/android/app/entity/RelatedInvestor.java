/*
 * Serializable record of one related investor: identity strings, an int investorType and several
 * counters. Each field has a plain setter and getter with no validation. The int and long fields
 * read 0 until they are set.
 */
package com.android.app.entity;

/**
 * 关联投资机构/个人
 */
public class RelatedInvestor implements java.io.Serializable {
	private String id;
	private String logo;
	private String name;
	private String brief;
	private int investorType;
	/**
	 * The three counters are independent ints, and nothing checks that enterNextCount or
	 * successExitCount stay within investCaseCount.
	 */
	private int enterNextCount;// 进入下一轮
	private int investCaseCount;// 投资案例
	private int successExitCount;// 成功退出
	/**
	 * startUp is stored as a long and investorCount as an int; each changes only through its own
	 * setter.
	 */
	private long startUp;
	private int investorCount;
	
	public void setStartUp(long startUp) {
		this.startUp = startUp;
	}
	public void setInvestorCount(int investorCount) {
		this.investorCount = investorCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public void setInvestorType(int investorType) {
		this.investorType = investorType;
	}
	public void setInvestCaseCount(int investCaseCount) {
		this.investCaseCount = investCaseCount;
	}
	public void setEnterNextCount(int enterNextCount) {
		this.enterNextCount = enterNextCount;
	}
	public void setSuccessExitCount(int successExitCount) {
		this.successExitCount = successExitCount;
	}
	
	public long getStartUp() {
		return startUp;
	}
	public int getInvestorCount() {
		return investorCount;
	}
	public String getId() {
		return id;
	}
	public String getLogo() {
		return logo;
	}
	public String getName() {
		return name;
	}
	public String getBrief() {
		return brief;
	}
	public int getInvestorType() {
		return investorType;
	}
	public int getInvestCaseCount() {
		return investCaseCount;
	}
	public int getEnterNextCount() {
		return enterNextCount;
	}
	public int getSuccessExitCount() {
		return successExitCount;
	}
	
	
}
