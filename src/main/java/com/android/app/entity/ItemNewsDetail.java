/*
 * Holds one item of a news detail view: an int display type plus optional parts such as the
 * comment count, ads, comments, html body, author region and related investors and companies.
 * toString returns only the type, so any code that prints or compares items by string sees just
 * that number.
 */
package com.android.app.entity;

import java.util.List;

public class ItemNewsDetail{
	// 展现类型
	public int type;
	private String commentsTotalCount;
	private List<AdvertisingList> advertisingList;
	private List<Comment> commentList;
	private String  htmlString;
	private AuthorRegionData authorRegionData;
	private List<RelatedInvestor> relatedInvestors;
	private List<RelatedCompany> relatedCompanies;

	public List<RelatedInvestor> getRelatedInvestors() {
		return relatedInvestors;
	}

	public void setRelatedInvestors(List<RelatedInvestor> relatedInvestors) {
		this.relatedInvestors = relatedInvestors;
	}

	public List<RelatedCompany> getRelatedCompanies() {
		return relatedCompanies;
	}

	public void setRelatedCompanies(List<RelatedCompany> relatedCompanies) {
		this.relatedCompanies = relatedCompanies;
	}

	/**
	 * For example, type 2 gives "2"; none of the other fields appear.
	 */
	@Override
	public String toString(){
			return type+"";
	}


	public String getCommentsTotalCount() {
		return commentsTotalCount;
	}

	/**
	 * Trims surrounding whitespace before storing, so a null argument throws here rather than
	 * being stored.
	 */
	public void setCommentsTotalCount(String commentsTotalCount) {
		this.commentsTotalCount = commentsTotalCount.trim();
	}

	public List<AdvertisingList> getAdvertisingList() {
		return advertisingList;
	}

	public void setAdvertisingList(List<AdvertisingList> advertisingList) {
		this.advertisingList = advertisingList;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
	public String getHtmlString() {
		return htmlString;
	}
	public void setHtmlString(String htmlString) {
		this.htmlString = htmlString;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	public AuthorRegionData getAuthorRegionData() {
		return authorRegionData;
	}

	public void setAuthorRegionData(AuthorRegionData authorRegionData) {
		this.authorRegionData = authorRegionData;
	}
}
