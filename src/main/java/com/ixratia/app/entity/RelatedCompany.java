/*
 * Plain public string fields with no validation or behavior.
 */
package com.ixratia.app.entity;

/**
 * 文章关联的公司。
 */
public class RelatedCompany {
    public String id;
    public String name;
    public String brief;
    public String logo;
    /** 行业 */
    public String industry;
}
