package com.ixratia.app.entity.invest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReportStatus {
    /**
     * Codes run 1 to 18 with no gaps. 6, 7 and 9 all mean awaiting payment, so checks must compare
     * the exact code.
     */
    int TO_AUDIT = 1;//待审核
    int AUDIT_PASS = 2;//审核通过
    int FREE_PUBLISHED = 3;//已免费发表
    int AUDIT_REFUSED = 4;//审核不通过
    int AUTHOR_CANCEL = 5;//作者取消
    int WAIT_PAY = 6;//待付款
    int WAIT_PAY_INVITE = 7;//待付款（邀请）
    int REPORT_TIMEOUT_CANCEL = 8;//报告超时作废
    int TO_PAY = 9;//待付款
    int ORDER_TIMEOUT_CANCEL = 10;//订单超时已取消
    int PAYED_TO_SUBMIT = 11;//已付款，待提交
    int PAYED_TO_AUDIT = 12;//已付款，待审核
    int PAYED_TO_USER_MODIFY = 13;//已付款，待用户修改报告
    int PAY_REPORT_PUBLISHED = 14;//已付款，报告已发表
    int FROM_USER_REFUND_ING = 15;//用户退款中
    int FROM_USER_REFUND_ED = 16;//用户已退款
    int FROM_SYS_REFUND_ING = 17;//平台退款中
    int FROM_SYS_REFUND_ED = 18;//平台已退款
}
