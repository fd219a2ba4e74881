/*
 * Page of company accounts, each with id, nick, logo, summary, city label, route and industry
 * labels.
 */
package com.ixratia.app.entity;

import java.util.List;

public class CompanyAccountList {

    /**
     * Boxed Integer types here and in companyId can be null, so unboxing them without a check
     * throws NullPointerException.
     */
    public Integer hasNextPage;
    public String pageCallback;

    public List<ItemListBean> itemList;

    public static class ItemListBean {
        public Integer companyId;
        public String companyNick;
        public String companyLogo;
        public String companySummary;
        public String cityLabel;
        public String route;

        public List<String> industryLabels;

    }
}
