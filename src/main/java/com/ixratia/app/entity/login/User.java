/*
 * Deprecated plain data holder for a user profile: strings for identity and contact fields,
 * integers for location, role and status, string arrays for industry and school, two long fields
 * and several boolean flags. It has no behaviour, and every field is public and mutable.
 */
package com.ixratia.app.entity.login;

@Deprecated
public class User {
    public String   nickName;
    public String   avatar;
    public int      city;
    public int      country;
    public long     cteateTime;
    public int      enterpriser;
    public String   id;
    public String[] industry;
    public String   intro;
    public String   avatar_url;
    public int      investorType;
    public int      inviterUid;
    public boolean  isEmailActivate;
    public String   leadInvestorType;
    public String   linkedin;
    public String   name;
    public String   phone;
    public int      rolesValue;
    public String[] school;
    public String   email;
    public int      status;
    public long     updateTime;
    public String   weibo;
    public String   weixin;
    public int      source;
    public boolean  isOrganizationCoinvestor;
    public boolean  isDisplayWeixin;
    public String   coinvestorType;
}
