/*
 * Serializable record of one related startup: string fields for identity and description, an int
 * comType, and funding fields. Only plain setters and getters run, so every value is stored
 * exactly as given, with no validation or derived fields.
 */
package com.android.app.entity;

/**
 * 关联创业公司
 */
public class RelatedCompany implements java.io.Serializable {
	private String id;
	private String logo;
	private String name;
	private String brief;
	private String industry;
	private String financePhase;
	
	/**
	 * comType is 0 until setComType runs.
	 */
	private int comType;
	
    /**
     * financeTarget, finishedFinance and financePercent are set independently. Nothing here
     * computes the percent from the two strings, so the three values can disagree.
     */
    private String financeTarget;//融资目标
	
	private String finishedFinance;//已融资金
	
	private double financePercent;//融资百分比
	
	private String purchaseUrl;//购买地址
	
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
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public void setFinancePhase(String financePhase) {
		this.financePhase = financePhase;
	}
	public void setComType(int comType) {
		this.comType = comType;
	}
	public void setFinanceTarget(String financeTarget) {
		this.financeTarget = financeTarget;
	}
	public void setFinishedFinance(String finishedFinance) {
		this.finishedFinance = finishedFinance;
	}
	public void setFinancePercent(double financePercent) {
		this.financePercent = financePercent;
	}
	public void setPurchaseUrl(String purchaseUrl) {
		this.purchaseUrl = purchaseUrl;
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
	public String getIndustry() {
		return industry;
	}
	public String getFinancePhase() {
		return financePhase;
	}
	public int getComType() {
		return comType;
	}
	public String getFinanceTarget() {
		return financeTarget;
	}
	public String getFinishedFinance() {
		return finishedFinance;
	}
	public double getFinancePercent() {
		return financePercent;
	}
	public String getPurchaseUrl() {
		return purchaseUrl;
	}
	
	
}
