/*
 * Holds a user's profile: identity, introduction, author flags, counters, share data, sign-in
 * state and follow status. When isMe matches this id against the logged-in user id, name and
 * avatar come from UserManager's current user info. Otherwise they come from this object's own
 * fields. Every counter getter returns a string, falling back to "0" when counters or that single
 * field is null.
 */
package com.ixratia.app.entity;

import android.support.annotation.Nullable;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.ShareData;

public class UserDetail {

    private int id;
    private String name;
    private String introduction;
    private String avatar_url;
    private int is_author;
    private int is_video_author;
    private Counters counters;
    private ShareData share_data;
    public SignData sign;
    private String title;
    private boolean follow_status;
    private String unionid_weibo;

    public int getId() {
        return id;
    }

    /**
     * 获取头像
     *
     * @return 如果是我，就返回 UserCurrent 的头像 ， 否则为当前 user 的头像
     */
    public String getAvatar() {
        // Because isMe is checked on each call, a profile of the logged-in user shows the locally
        // held avatar. If UserManager has no user info, the result is "", not avatar_url.
        if (isMe()) {
            UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
            return userInfo == null ? "" : userInfo.getAvatar();
        } else {
            return avatar_url == null ? "" : avatar_url;
        }
    }

    /**
     * 获取昵称
     *
     * @return 如果是我，就返回 UserCurrent 的  昵称
     */
    public String getName() {
        if (isMe()) {
            UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
            return userInfo == null ? "" : userInfo.getName();
        } else {
            return name == null ? "" : name;
        }
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getIntroduction() {
        // Only introduction is trimmed; the other strings are returned as stored, apart from null
        // becoming "".
        return introduction == null ? "" : introduction.trim();
    }

    public boolean isAuthor() {
        // Only the value 1 counts; 0 or any other number gives false.
        return is_author == 1;
    }

    public boolean isVideoAuthor() {
        return is_video_author == 1;
    }

    public String getArticleCount() {
        return counters == null ? "0" : counters.post_create == null ? "0" : counters.post_create;
    }

    public String getVideoCount() {
        return counters == null ? "0" : counters.video_create == null ? "0" : counters.video_create;
    }

    public String getFansCount() {
        return counters == null ? "0" : counters.fan == null ? "0" : counters.fan;
    }

    public String getFollowCount() {
        return counters == null ? "0" : counters.follow == null ? "0" : counters.follow;
    }

    public String getDynamicCount() {
        return counters == null ? "0" : counters.dynamic == null ? "0" : counters.dynamic;
    }

    public String getIntegral() {
        return counters == null ? "0" : counters.integral == null ? "0" : counters.integral;
    }

    public boolean isMe() {
        // Turns the int id into a string before comparing, so an id of 42 matches a user id of
        // "42". A null user id from UserManager never matches.
        return String.valueOf(id).equals(UserManager.getInstance().getUserId());
    }

    public boolean isFollow() {
        return follow_status;
    }

    @Nullable
    public ShareData getShareData() {
        return share_data;
    }

    private static class Counters {

        private String post_create;
        private String follow;
        private String dynamic;
        private String fan;
        private String integral;
        private String video_create;

    }

    public static class SignData {
        public int sign_state;
        public int next_sign_integral;
    }

    public String getWeiboUID() {
        return unionid_weibo;
    }
}
