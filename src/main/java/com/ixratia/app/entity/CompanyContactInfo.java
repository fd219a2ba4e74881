/*
 * A plain holder for a company's id, logo, name and slogan.
 */
package com.ixratia.app.entity;

/**
 * @description: 判断企业是否认证 返回的实体类
 */
public class CompanyContactInfo {
    public String id;
    public String logo;
    public String name;
    public String slogan;

}
