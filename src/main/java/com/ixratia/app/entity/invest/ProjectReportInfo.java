/*
 * One page of project reports for a feed: the items with their titles, summaries, tags and publish
 * times, the page cursor and the next-page flag.
 */
package com.ixratia.app.entity.invest;

import java.util.List;

/**
 * 动态 项目报告
 */

public class ProjectReportInfo {
    public List<ProjectReport> itemList;
    public String pageCallback;
    public int hasNextPage;

    public static class ProjectReport {
        public long id;// 文章id
        public String route;// 跳转projectDetail
        public String name;// 文章名
        public String brief;// 文章简介
        public String logo; // 文章配图,w360xh202
        public List<String> tagList;
        public long publishTime;//时间戳
        public int hasCompany;
    }

    public static class EarlyProjectRecom {
        public String projectBrief;//文章简介
    }

}
