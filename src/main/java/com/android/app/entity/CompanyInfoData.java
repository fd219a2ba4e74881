/*
 * Company information payload, carried as CompanyInfoEntity's data and as CompanyEntity's base
 * section. It extends KrBaseEntity itself and nests its own CompanyInfoBase, a list of links, text
 * and two further sections; each part is null until set.
 */
package com.android.app.entity;

import java.util.List;

/**
 * @description 创投公司信息的实体
 */
public class CompanyInfoData extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Nested one level below CompanyEntity's base field, so callers of CompanyEntity reach it with
	 * getBase().getBase().
	 */
	private CompanyInfoBase base;
	private List<CompanyInfoLink> link;// （网页链接）
	private String teamAdvantage;//融资项目：团队优势
    private CompanyInfoNewMedia newMedia;//媒体报道
    private CompanyInfoExtra extraInfo;

    public CompanyInfoExtra getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(CompanyInfoExtra extraInfo) {
        this.extraInfo = extraInfo;
    }

    public CompanyInfoBase getBase() {
		return base;
	}
	public void setBase(CompanyInfoBase base) {
		this.base = base;
	}
	public List<CompanyInfoLink> getLink() {
		return link;
	}
	public void setLink(List<CompanyInfoLink> link) {
		this.link = link;
	}
	public String getTeamAdvantage() {
		return teamAdvantage;
	}
	public void setTeamAdvantage(String teamAdvantage) {
		this.teamAdvantage = teamAdvantage;
	}

    public CompanyInfoNewMedia getNewMedia() {
        return newMedia;
    }

    public void setNewMedia(CompanyInfoNewMedia newMedia) {
        this.newMedia = newMedia;
    }
}
