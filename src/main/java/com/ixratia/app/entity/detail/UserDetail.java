/*
 * User profile for the signed-in user or another user. When the id matches UserManager's user id,
 * the name and avatar come from UserManager's cached user info instead of this object. The
 * counters are strings that fall back to "0" when they are missing. The share data may be null.
 */
package com.ixratia.app.entity.detail;

import android.support.annotation.Nullable;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.entity.UserBaseInfo;

/**
 * 用户详情信息（我/他）
 */
public class UserDetail {
	private int id;
	private String name;
	private String title;
	private String avatar_url;
	private String introduction;
	private boolean follow_status;// 该用户与我的关注状态
	private int is_author;// 是否作者
	private int is_video_author;// 是否为视频作者
	private ShareData share_data;// 分享数据
	private Counters counters;// 用户计数属性
	private String unionid_weibo;// 微博unionid
	public SignData sign;

	public int getId() {
		return id;
	}

	public String getAvatar() {
		String avatar;
		// For the signed-in user, the avatar is read from UserManager's user info, or "" if that
		// is null; avatar_url is ignored here.
		if (isMe()) {
			UserBaseInfo userCurrent = UserManager.getInstance().getUserInfo();
			avatar = userCurrent != null ? userCurrent.getAvatar() : "";
		} else {
			avatar = avatar_url == null ? "" : avatar_url;
		}
		return avatar;
	}

	public String getName() {
		String userName;
		if (isMe()) {
			UserBaseInfo userCurrent = UserManager.getInstance().getUserInfo();
			userName = userCurrent != null ? userCurrent.getName() : "";
		} else {
			userName = name == null ? "" : name;
		}
		return userName;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public String getIntroduction() {
		return introduction == null ? "" : introduction;
	}

	public boolean isAuthor() {
		return is_author == 1;
	}

	public boolean isVideoAuthor() {
		return is_video_author == 1;
	}

	public String getArticleCount() {
		// Gives "0" when counters or the field is missing; the value is returned as the string it
		// came as.
		return counters == null ? "0" : counters.post_create == null ? "0" : counters.post_create;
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
		// The int id is turned into a string and compared; a null user id from UserManager never
		// matches.
		return String.valueOf(id).equals(UserManager.getInstance().getUserId());
	}

	public boolean isFollow() {
		return follow_status;
	}

	@Nullable
	public ShareData getShareData() {
		// Unlike the getters in AudioDetail and VideoDetail, this one returns null rather than a
		// fresh ShareData.
		return share_data;
	}

	public String getWeiboUID() {
		return unionid_weibo;
	}

	/**
	 * A private holder with string counts, separate from the Counters entity used elsewhere.
	 */
	private static class Counters {
		private String post_create;// 文章量计数
		private String fan;// 粉丝量计数
		private String follow;// 关注量计数
		private String dynamic;// 动态量计数
		private String integral;// 积分量计数
	}

	public static class SignData {
		public int sign_state;
		public int next_sign_integral;
	}

}
