/*
 * Public-field holder. research_report holds the latest report apart from the top-level title and
 * date fields, and isNew is a plain flag.
 */
package com.ixratia.app.entity;

/**
 * 研究报告栏目：名称、封面、最新一篇的标题及日期；isNew 表示有更新。
 */
public class ResearchReportData {
    public String id;
    public String name;
    public String cover;
    public String title;
    public String date;
    public boolean isNew;
    public ResearchReport research_report;

    /**
     * 栏目最新一篇研报；没有时为 null（即将发布）。
     */
    public static class ResearchReport {
        public String id;
        public String title;
        public String published_at;
    }
}
