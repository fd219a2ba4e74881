/*
 * Serializable record of one person's detail: a type string, base profile, focused-industry text,
 * a followed flag, and separate investment, startup and work experience sections plus vipInfo. The
 * fields are independent references with no checks between them, so any section may be null while
 * others are set, and each setter stores its argument as given.
 */
package com.android.app.entity;

import java.io.Serializable;

// 人物详情返回的数据
public class PersonInfo implements Serializable {
	
	private static final long		serialVersionUID	= 1L;
	private String			type;
	private PersonBase		base;
	private String			focusedIndustry;
	/**
	 * Primitive, so a person whose followed value is never set reads as false rather than null.
	 */
	private boolean					followed;
	private PersonInvestExp	investExp;
	private PersonStartupExp	startupExp;
	private PersonWorkExp	workExp;
	private PersonVipInfoData	vipInfo;	//V认证信息
	
	public PersonVipInfoData getVipInfo() {
		return vipInfo;
	}

	public void setVipInfo(PersonVipInfoData vipInfo) {
		this.vipInfo = vipInfo;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public PersonBase getBase() {
		return base;
	}
	
	public void setBase(PersonBase base) {
		this.base = base;
	}
	
	public String getFocusedIndustry() {
		return focusedIndustry;
	}
	
	public void setFocusedIndustry(String focusedIndustry) {
		this.focusedIndustry = focusedIndustry;
	}
	
	public boolean getFollowed() {
		return followed;
	}
	
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	
	public PersonInvestExp getInvestExp() {
		return investExp;
	}
	
	public void setInvestExp(PersonInvestExp investExp) {
		this.investExp = investExp;
	}
	
	public PersonStartupExp getStartupExp() {
		return startupExp;
	}
	
	public void setStartupExp(PersonStartupExp startupExp) {
		this.startupExp = startupExp;
	}
	
	public PersonWorkExp getWorkExp() {
		return workExp;
	}
	
	public void setWorkExp(PersonWorkExp workExp) {
		this.workExp = workExp;
	}
	
}
