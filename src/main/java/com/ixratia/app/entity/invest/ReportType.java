/*
 * Source-only int constants telling a financing report from a project report.
 */
package com.ixratia.app.entity.invest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportType {
    int FINANCING = 1;//融资报告
    int PROJECT = 2;//项目报告
}
