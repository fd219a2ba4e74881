/*
 * Holds the company-list filter (project type, sort order, industry, tag, finance phase, city,
 * page) in one shared instance and renders it as the request url. getFilterUrl creates that
 * instance and the shared sort lists and label map on first use; getIndex and getDesc read those
 * static tables, and clear drops them together with the instance. setComType also derives the type
 * label and the hasNew flag.
 */
package com.android.app.entity;

import android.text.TextUtils;

import com.ixratia.app.config.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterUrl {

	/**
	 * The one shared instance; it is null until getFilterUrl first runs and again after clear.
	 */
	private static FilterUrl filterUrl;
	private int type;
	/**
	 * 是否具有新项目
	 */
	private boolean hasNew = false;

	/**
	 * 公司类型(all-全部项目，fa-融资项目，fr-推荐项目)
	 */
	private String comType = "all";
	/**
	 * 公司类型描述
	 */
	private String comTypeStr;
	/**
	 * 排序类型
	 */
	private String sortType;
	/**
	 * 排序类型描述
	 */
	private String sortTypeStr;
	/**
	 * 行业
	 */
	private String industry;
	/**
	 * 行业
	 */
	private String industryStr;
	/**
	 * 标签
	 */
	private String tag;
	/**
	 * 标签
	 */
	private String tagStr;
	/**
	 * 融资阶段
	 */
	private String financePhase;
	/**
	 * 融资阶段
	 */
	private String financePhaseStr;
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 城市
	 */
	private String cityStr;
	/**
	 * 页数
	 */
	private int page = 1;
	/**
	 * 所有项目的排序
	 */
	private static List<String> sortAllList;
	/**
	 * 融资中的排序
	 */
	private static List<String> sortFinancingList;
	/**
	 * Maps each sort key to its display label; getDesc reads it.
	 */
	private static Map<String, String> map;

	/**
	 * Private, so instances come from getFilterUrl or are handed in through setFilterUrl.
	 */
	private FilterUrl(){

	}

	/**
	 * Builds the instance, both sort lists and the label map in one step, so the static tables
	 * exist whenever the instance was made here. Later calls return the same object until clear
	 * resets it.
	 */
	public static FilterUrl getFilterUrl(){
		if(null == filterUrl){
			filterUrl = new FilterUrl();
			sortAllList = new ArrayList<String>();
			sortAllList.add("auto");
			sortAllList.add("krindex");
			sortAllList.add("krincrease");
			sortFinancingList = new ArrayList<String>();
			sortFinancingList.add("auto");
			sortFinancingList.add("latest");
			sortFinancingList.add("krindex");
			sortFinancingList.add("krincrease");

			map = new HashMap<String, String>();
			map.put("auto", "智能排序");
			map.put("latest", "最新上线");
			map.put("krindex", "示例指数");
			map.put("krincrease", "爆发力");
		}
		return filterUrl;
	}

	/**
	 * After this, getDesc and getIndex need getFilterUrl to run again, because the lists and map
	 * are null until then.
	 */
	public void clear(){
		sortAllList.clear();
		sortFinancingList.clear();
		map.clear();
		sortAllList = null;
		sortFinancingList = null;
		map = null;
		filterUrl = null;
	}

	/**
	 * Returns null for a key that is not in the map.
	 */
	public String getDesc(String sort){
		return map.get(sort);
	}

	/**
	 * Picks the list by comType, ignoring case, and returns -1 when sortType is not in it. For
	 * example, comType "fa" with "latest" gives 1, while comType "all" with "latest" gives -1.
	 * comType must not be null.
	 */
	public int getIndex(){
		return comType.equalsIgnoreCase("all") ? sortAllList.indexOf(sortType) : sortFinancingList.indexOf(sortType);
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public static void setFilterUrl(FilterUrl filterUrl) {
		FilterUrl.filterUrl = filterUrl;
	}

	public String getComTypeStr() {
		return comTypeStr;
	}
	public void setComTypeStr(String comTypeStr) {
		this.comTypeStr = comTypeStr;
	}
	public String getSortTypeStr() {
		return sortTypeStr;
	}
	public void setSortTypeStr(String sortTypeStr) {
		this.sortTypeStr = sortTypeStr;
	}
	public String getIndustryStr() {
		return industryStr;
	}
	public void setIndustryStr(String industryStr) {
		this.industryStr = industryStr;
	}
	public String getTagStr() {
		return tagStr;
	}
	public void setTagStr(String tagStr) {
		this.tagStr = tagStr;
	}
	public String getFinancePhaseStr() {
		return financePhaseStr;
	}
	public void setFinancePhaseStr(String financePhaseStr) {
		this.financePhaseStr = financePhaseStr;
	}
	public String getCityStr() {
		return cityStr;
	}
	public void setCityStr(String cityStr) {
		this.cityStr = cityStr;
	}
	public String getComType() {
		return comType;
	}
	/**
	 * Only "all" sets hasNew to true. An unknown type clears hasNew but keeps the previous
	 * comTypeStr.
	 */
	public void setComType(String comType) {
		this.comType = comType;
		hasNew = false;
		if("fa".equals(comType)){
			comTypeStr = "融资项目";
		}else if("fr".equals(comType)){
			comTypeStr = "推荐项目";
		}else if("all".equals(comType)){
			comTypeStr = "全部项目";
			hasNew = true;
		}
	}
	public boolean hasNew() {
		return hasNew;
	}
	public void sethasNew(boolean sethasNew) {
		this.hasNew = sethasNew;
	}
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getFinancePhase() {
		return financePhase;
	}
	public void setFinancePhase(String financePhase) {
		this.financePhase = financePhase;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Page is always appended. Each other parameter is added only when non-empty, in this fixed
	 * order. For example, page 2, "fa" and "latest" give the base url plus
	 * "&page=2&comType=fa&sortType=latest".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.CompanyList.url);
		builder.append("&page=" + page);
		if(!TextUtils.isEmpty(comType)){
			builder.append("&comType=" + comType);
		}
		if(!TextUtils.isEmpty(sortType)){
			builder.append("&sortType=" + sortType);
		}
		if(!TextUtils.isEmpty(industry)){
			builder.append("&industry=" + industry);
		}
		if(!TextUtils.isEmpty(tag)){
			builder.append("&tag=" + tag);
		}
		if(!TextUtils.isEmpty(financePhase)){
			builder.append("&financePhase=" + financePhase);
		}
		if(!TextUtils.isEmpty(city)){
			builder.append("&city=" + city);
		}
		return builder.toString();
	}
}
