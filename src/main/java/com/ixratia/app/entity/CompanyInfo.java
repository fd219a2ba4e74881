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
    /** 简介 */
    public String brief;
    /** 融资状态 */
    public String fund_status;
    /** 没有商业计划书（BP） */
    public boolean isBpEmpty;
    /** 投资端 App 里打开该项目的地址 */
    public String open_ct_url;
    /** 没装投资端 App 时的下载页 */
    public String download_ct_url;
}
