/*
 * Holds one report's detail: the report itself, with the same status, timing and author fields as
 * a list entry, plus its audit records, each with a code, time, name and message.
 */
package com.ixratia.app.entity.invest;

import com.ixratia.app.module.invest.PayCountDownTimer;

import java.util.List;

/**
 * 项目报告详情
 */

public class ProjectDetailInfo {
    public Report report;
    public List<AuditRecord> auditRecordList;

    public static class AuditRecord {
        public int auditCode;
        public long auditTime;
        public String auditName;
        public String auditMsg;
        public boolean isFirstItem;
        public boolean isLastItem;
    }

    public static class Report {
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
        /**
         * Reuses the author type from the report list, so both screens read the same contact
         * fields.
         */
        public InvestReportListInfo.AuthorInfo author;
        public String reportStatusMsg;
        public long reportStatusTime;
        /**
         * Transient, so Java serialization skips the countdown object kept on this report.
         */
        public transient PayCountDownTimer payCountDownTimer;
    }
}
