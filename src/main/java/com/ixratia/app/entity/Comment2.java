/*
 * Comment node that links a parent comment with its child replies. Helpers derive the display
 * name, like state and counter, and whether the writer or the replied-to writer is the content's
 * author, or the signed-in user, by comparing user id strings.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 评论
 */
public class Comment2 {

	public String id;//评论id
	public String state;
	public String user_id = "";
	public String commentable_user_id = "";
	public String content;
	public int like_status;// 点赞状态0或1(Int类型)
	public int ancestry;//嵌套层级
	public String child_total_string;//回复总数(String类型)
	public int child_total;//回复总数(Int类型)
	public String created_at = "";
	public String updated_at = "";

	public User user;// 用户信息
	public boolean deleted;
	public Counters counters;//点赞计数
	public List<Comment2> child;//子评论列表
	public Comment2 parent;//子评论对应的主评论
	public boolean isChild;
	public boolean isFirstChild = false;
	public int answer_level_one;
	public String first_level_id;// 一级评论id
	public int position;

	public String getUserName() {
		if (user != null && !TextUtils.isEmpty(user.getName())) {
			return user.getName();
		} else {
			return ResourceUtils.getString(R.string.comment_name_default);
		}
	}

	public boolean isLike() {
		return like_status == 1;
	}

	public void setLikeStatus(boolean isLike) {
		// counters may be absent, so it is created on demand. Each call moves the like count by
		// one, so calling twice with true adds two.
		if (counters == null) counters = new Counters();
		if (isLike) {
			counters.like++;
		} else {
			counters.like--;
		}
		like_status = isLike ? 1 : 0;
	}

	/**
	 * 文章作者
	 */
	public boolean isAuthor() {
		// An empty commentable_user_id always yields false, so two blank ids never count as a
		// match.
		return !TextUtils.isEmpty(commentable_user_id) && commentable_user_id.equals(user_id);
	}

	/**
	 * 回复作者
	 */
	public boolean parentIsAuthor() {
		return parent != null
			   && !TextUtils.isEmpty(commentable_user_id)
			   && commentable_user_id.equals(parent.user_id);
	}

	public boolean isSelf() {
		String userId = UserManager.getInstance().getUserId();
		// String.valueOf turns a null user_id into "null", which avoids a null pointer exception
		// on equals.
		return String.valueOf(user_id).equals(userId);
	}


}
