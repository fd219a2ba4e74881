package com.ixratia.app.entity;

/**
 * Every field is public; unset strings stay null and hasRightCompany stays 0.
 */
public class CompanyInfo {

    public String id;
    public String name;
    public String logo;
    public String intro;
    /** 是否有权限看企业信息 1,是;0,否*/
    public int hasRightCompany;
    /** 跳转路由*/
    public String route;
}
