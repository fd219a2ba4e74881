/*
 * Public fields, where the nested Author is distinct from the top-level entity Author and holds
 * only a name and a title.
 */
package com.ixratia.app.entity;

/**
 * 研报领域列表的一篇文章。
 */
public class ReportDomainData {
    public String id;
    public String title;
    public String cover;
    public String published_at;
    public Author user;

    /**
     * 作者：投资机构头衔及名字。
     */
    public static class Author {
        public String name;
        public String tovc_title;
    }
}
