/*
 * Company member with company, name, position, contact fields and an is_valid code.
 */
package com.ixratia.app.entity;

public class CompanyMember {
    public String companyName;
    public String cid;
    public String name;
    public String position;
    public String phone;
    public String weixin;
    public int is_valid;

}
