/*
 * Holds one page of the report list as plain public fields: a page cursor, a next-page flag and
 * the reports. Each report carries its type and status codes with their display texts, its timing,
 * its industries and its author's contact details.
 */
package com.ixratia.app.entity.invest;

import com.ixratia.app.module.invest.PayCountDownTimer;

import java.util.List;

/**
 * 我的报告列表
 */

public class InvestReportListInfo {
    public String pageCallback;
    public int hasNextPage;
    public List<InvestReport> reportList;

    public static class InvestReport {
        public int reportType;
        public int reportStatus;
        public long reportId;
        public long applyTime;
        public String reportTypeZH;
        public String reportStatusZH;
        public String btnRoute;
        public String projectName;
        public String projectBriefIntro;
        public long surplusTime;
        public List<String> industryList;
        public AuthorInfo author;
        public String route;
        public String reportStatusMsg;
        public long reportStatusTime;
        /**
         * Marked transient, so Java serialization leaves out this countdown object attached to the
         * report.
         */
        public transient PayCountDownTimer payCountDownTimer;
    }

    public static class AuthorInfo {
        public String nick;
        public String mail;
        public String mobile;
        public String wechat;
    }

}
