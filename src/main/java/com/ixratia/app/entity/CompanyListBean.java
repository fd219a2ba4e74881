/*
 * Wraps a list of UserEditInfo.Company entries.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CompanyListBean {

    //返回用户的公司列表
    public List<UserEditInfo.Company> companyList;
}
