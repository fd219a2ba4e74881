/*
 * Plain data for a recommended company module: name, view-all route and items.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.base.ItemList;

import java.util.List;

public class RecomCompany {
    public String moduleName;   // 模块名称
    public String allRoute;     // 查看全部路由
    public List<ItemList> recomCompanyList;
}
