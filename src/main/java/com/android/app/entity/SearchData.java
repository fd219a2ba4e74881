/*
 * Serializable search result holding three lists of SearchDataInfo, named company, org and user,
 * plus one boolean more flag per category. A list stays null if its setter is never called. Each
 * more flag is stored on its own, and nothing here ties its value to the size of its list.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class SearchData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<SearchDataInfo> company;
	
	private List<SearchDataInfo> org;
	
	private List<SearchDataInfo> user;
	
	private boolean moreorg;
	
	private boolean morecompany;
	
	private boolean moreuser;
	
	public List<SearchDataInfo> getCompany()
	{
		return company;
	}
	
	public void setCompany(List<SearchDataInfo> company)
	{
		this.company = company;
	}
	
	public List<SearchDataInfo> getOrg()
	{
		return org;
	}
	
	public void setOrg(List<SearchDataInfo> org)
	{
		this.org = org;
	}
	
	public List<SearchDataInfo> getUser()
	{
		return user;
	}
	
	public void setUser(List<SearchDataInfo> user)
	{
		this.user = user;
	}

	public boolean isMoreorg()
	{
		return moreorg;
	}

	public void setMoreorg(boolean moreorg)
	{
		this.moreorg = moreorg;
	}

	public boolean isMorecompany()
	{
		return morecompany;
	}

	public void setMorecompany(boolean morecompany)
	{
		this.morecompany = morecompany;
	}

	public boolean isMoreuser()
	{
		return moreuser;
	}

	public void setMoreuser(boolean moreuser)
	{
		this.moreuser = moreuser;
	}
	
}
