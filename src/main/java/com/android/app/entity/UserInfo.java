/*
 * Serializable user profile record with identity and contact strings, int codes such as
 * rolesValue, investorType, status and source, and investment preferences. Money ranges are split
 * into begin and end strings with separate unit strings. Three booleans mark the invested phases.
 * Every member is a plain field with a getter and setter. No method validates or relates values,
 * so nothing stops a begin amount from exceeding its end.
 */
package com.android.app.entity;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String avatar;
	private String intro;
	private String nickName;
	private String phone;
	private String name;
	private int rolesValue;
	private int investorType;
	
	/**
	 * enterpriser and status are int codes stored as given; both read 0 until set.
	 */
	private int enterpriser;
	private int status;
	
	private String leadInvestorType;
    /**
     * orgMoneyBegin and orgMoneyEnd are strings, so any numeric comparison must parse them first;
     * orgMoneyUnit is stored separately.
     */
    private String orgMoneyBegin;
    private String orgMoneyEnd;
    private int source;
    private String email;
    //邮箱是否激活
    private boolean isEmailActivate;
    //是否显示微信号
    private boolean isDisplayWeixin;
    //联合投资类型
    private String coinvestorType;
    /**
     * investMoneyBegin pairs with investMoneyEnd and investMoneyUnit further down; all three are
     * set independently.
     */
    private String investMoneyBegin;
    private boolean isInvestThirdPhase;
    private boolean isInvestFirstPhase;
    private boolean isInvestSecondPhase;
    private String orgMoneyUnit;
    private String investMoneyUnit;
    /**
     * updateTime and cteateTime are longs that read 0 until their setters run.
     */
    private long updateTime;
    private long cteateTime;
    private String investMoneyEnd;
    
    
    
    public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getRolesValue() {
		return rolesValue;
	}
	public void setRolesValue(int rolesValue) {
		this.rolesValue = rolesValue;
	}
	
	public String getInvestMoneyBegin() {
		return investMoneyBegin;
	}
	public void setInvestMoneyBegin(String investMoneyBegin) {
		this.investMoneyBegin = investMoneyBegin;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCoinvestorType() {
		return coinvestorType;
	}
	public void setCoinvestorType(String coinvestorType) {
		this.coinvestorType = coinvestorType;
	}
	/**
	 * The setter drops the field's is prefix: setDisplayWeixin writes the field isDisplayWeixin.
	 */
	public boolean isDisplayWeixin() {
		return isDisplayWeixin;
	}
	public void setDisplayWeixin(boolean isDisplayWeixin) {
		this.isDisplayWeixin = isDisplayWeixin;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The three phase flags are separate booleans, so any combination can be stored, including
	 * none.
	 */
	public boolean isInvestThirdPhase() {
		return isInvestThirdPhase;
	}
	public void setInvestThirdPhase(boolean isInvestThirdPhase) {
		this.isInvestThirdPhase = isInvestThirdPhase;
	}
	
	public String getOrgMoneyEnd() {
		return orgMoneyEnd;
	}
	public void setOrgMoneyEnd(String orgMoneyEnd) {
		this.orgMoneyEnd = orgMoneyEnd;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isInvestFirstPhase() {
		return isInvestFirstPhase;
	}
	public void setInvestFirstPhase(boolean isInvestFirstPhase) {
		this.isInvestFirstPhase = isInvestFirstPhase;
	}
	public int getInvestorType() {
		return investorType;
	}
	public void setInvestorType(int investorType) {
		this.investorType = investorType;
	}
	
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getLeadInvestorType() {
		return leadInvestorType;
	}
	public void setLeadInvestorType(String leadInvestorType) {
		this.leadInvestorType = leadInvestorType;
	}
	public String getOrgMoneyBegin() {
		return orgMoneyBegin;
	}
	public void setOrgMoneyBegin(String orgMoneyBegin) {
		this.orgMoneyBegin = orgMoneyBegin;
	}
	public String getOrgMoneyUnit() {
		return orgMoneyUnit;
	}
	public void setOrgMoneyUnit(String orgMoneyUnit) {
		this.orgMoneyUnit = orgMoneyUnit;
	}
	public String getInvestMoneyUnit() {
		return investMoneyUnit;
	}
	public void setInvestMoneyUnit(String investMoneyUnit) {
		this.investMoneyUnit = investMoneyUnit;
	}
	public int getEnterpriser() {
		return enterpriser;
	}
	public void setEnterpriser(int enterpriser) {
		this.enterpriser = enterpriser;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	/**
	 * Same naming pattern as isDisplayWeixin: setEmailActivate writes the field isEmailActivate.
	 */
	public boolean isEmailActivate() {
		return isEmailActivate;
	}
	public void setEmailActivate(boolean isEmailActivate) {
		this.isEmailActivate = isEmailActivate;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isInvestSecondPhase() {
		return isInvestSecondPhase;
	}
	public void setInvestSecondPhase(boolean isInvestSecondPhase) {
		this.isInvestSecondPhase = isInvestSecondPhase;
	}
	/**
	 * The getter and setter keep the field's spelling, cteateTime, so callers must use that exact
	 * name.
	 */
	public long getCteateTime() {
		return cteateTime;
	}
	public void setCteateTime(long cteateTime) {
		this.cteateTime = cteateTime;
	}
	public String getInvestMoneyEnd() {
		return investMoneyEnd;
	}
	public void setInvestMoneyEnd(String investMoneyEnd) {
		this.investMoneyEnd = investMoneyEnd;
	}
	
	
	
}
