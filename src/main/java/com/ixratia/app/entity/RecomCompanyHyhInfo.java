/*
 * Holds a list of company entries that reuses TemplateMaterialInfo.AuthorCompany.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 公司黄页 -- 热门公司 实体
 */
public class RecomCompanyHyhInfo {

    public List<TemplateMaterialInfo.AuthorCompany> itemList;

}
