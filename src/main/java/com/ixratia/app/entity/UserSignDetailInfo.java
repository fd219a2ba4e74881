/*
 * Describes a user's sign-in record: the streak list, today's state, the day counts and the
 * points. The class and its nested ContinueSignInfo entries are both Serializable.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户签到详情
 *
 */
public class UserSignDetailInfo implements Serializable {

    public List<ContinueSignInfo> continueList;//连续签到列表
    public int hasSignToday;//当天是否签到了。1：是 0：否 已签到，未签到
    public int continueDay;//当前签到的连续天数（今天）
    public int totalDay;//当前用户签到的总天数
    public int userIntegrals;//当前用户的总积分
    public String content;
    public String noLoginImg;//未登录显示的图片地址

    public static class ContinueSignInfo implements Serializable {
        public int hasSigned;//是否签到
        public int score;//签到显示的得分分的积分
        public int hasGift;//是否领取礼物
    }

    /**
     * Copies only today's state, the streak list and the streak length from a PopupDetailInfo;
     * totalDay, userIntegrals, content and noLoginImg keep their defaults. The list is shared by
     * reference, not copied.
     */
    public static UserSignDetailInfo build(PopupDetailInfo po) {
        UserSignDetailInfo info = new UserSignDetailInfo();
        info.hasSignToday = po.hasSignToday;
        info.continueList = po.continueList;
        info.continueDay = po.continueDay;
        return info;
    }
}
