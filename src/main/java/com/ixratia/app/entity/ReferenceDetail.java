/*
 * Public fields with no logic, where company_members is a list reference that stays null unless
 * assigned.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 内参（项目推送）详情：推送 id、文章（正文、作者、机构联系记录与次数）、项目信息、项目联系人、是否已收藏、BP 下载地址
 */
public class ReferenceDetail {

    public String id;

    public Post post;

    public CompanyInfo company_info;

    public List<CompanyMember> company_members;

    public boolean is_favorite;

    public String bp_url;
}
