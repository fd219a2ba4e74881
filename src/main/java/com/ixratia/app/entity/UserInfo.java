/*
 * Carries a user's public profile along with flags for which content sections the user has. Most
 * int flags become booleans where only the value 1 means true. isHasAuthor is the exception: it is
 * keyed off userType, not a has-flag. getProjectInfo never returns null.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 用户信息
 */

public class UserInfo {

    public String companyCertifyNick;//职位 用户的认证信息
    public String userFace;//用户头像
    public String userNick;//用户的昵称
    public String landPage;
    public String label;
    public int followStatus;//用户是否被当前用户关注 0：未关注 1：已关注 /
    public String company;
    public String sex;//性别 0：未知  1：男  2：女
    public String job;//职位
    public String summary;//用户简介
    public String address;//用户所在地
    public String constellation;//用户的星座
    public String registerFormat;
    //参与过的项目
    public ProjectItemInfo project;//参与的项目 暂时只有一个项目
    public String industry2;//所在的行业
    public String unionidWeibo;//用户的微博链接
    public AchieveBarInfo achievement;//创业者的成就条
    public int completeInfo;//是否完善了个人信息和创业者成就条（先填写个人信息才能添加成就） 0：未完善 1：已完善
    private int hasArticle;//是否有最近文章
    private int hasProject;//有没有投资的项目
    private int hasShare;//是否有简介
    private int hasLive;//是否有行情
    private int hasCopartner;//是否有合伙人
    private int hasAuthor;
    private ProjectInfo projectInfo; //是否有产品(其实是项目)
    public String articleNumber;//发文数量
    public String videoNumber;//视频数
    private int hasVideo;//是否有发视频
    public String liveNumber;//直播数量
    public String audioNumber;//音频数
    public int hasAudio;//是否有听单的专栏
    public int hasFollow;//是否有关注的数据
    public List<String> industryLabels;//擅长的行业
    public int userType;//用户类型
    public int hasDynamic;//是否发布过动态
    public int hasMoments;//是否有时刻
    public String dynamicNumber;//动态数量

    public int hasCanFollow;
    public String authIntro;

    public String userAuthSummary;

    public String cityLabel;

    /**
     * 1 means followed; any other value, including the default 0, means not followed.
     */
    public boolean isFollow() {
        return followStatus == 1;
    }

    public boolean isHasArticle() {
        return hasArticle == 1;
    }

    public boolean isHasVideo() {
        return hasVideo == 1;
    }

    public boolean isHasAudio() {
        return hasAudio == 1;
    }

    public boolean isHasShare() {
        return hasShare == 1;
    }

    /**
     * Ignores the hasAuthor field. It returns true for every userType other than 1, including 0
     * when the field was never set.
     */
    public boolean isHasAuthor() {
        return 1 != userType;
    }

    /**
     * Reads the hasCopartner flag, not hasProject.
     */
    public boolean isHasInvest() {
        return hasCopartner == 1;
    }

    public boolean isHasProject() {
        return hasProject == 1;
    }

    public boolean isHasDynamic() {
        return hasDynamic == 1;
    }

    public boolean isHasMoments() {
        return hasMoments == 1;
    }

    /**
     * Returns a fresh empty ProjectInfo when none is set. The new object is not stored, so each
     * such call gives a different instance and changes made to it are lost.
     */
    public ProjectInfo getProjectInfo() {
        return projectInfo == null ? new ProjectInfo() : projectInfo;
    }

    public boolean isHasLive() {
        return hasLive == 1;
    }

}
