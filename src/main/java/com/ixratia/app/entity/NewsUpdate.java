/*
 * Holds one news update with its post, column, user, counters and display fields. The getters turn
 * null strings into empty strings and a missing post into id 0, so callers never receive null from
 * them. getCommentCount formats the comment count through ContentHelper.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import com.ixratia.app.module.common.ContentHelper;

/**
 * desc  : 消息实体
 */

public class NewsUpdate {

	public int id;
	public String news_url;
	public String updated_at;
	public int column_id;
	public String published_at;
	public String title;
	public Column column;

	public Post post;

	public User user;

	public String description;
	public String cover;
	public int user_id;
	public int is_top;
	public int hasImg; // 是否含图片 0：无，1：有

	/**
	 * 点赞、踩
	 */
	public Counters counters;

	public String created_at;  // 时间戳

	public String news_url_title; // 新闻的url地址，如果该字段的值为空 则不可点击
	public String news_url_type;  // url的类型  post/group
	public String catch_title; // 快讯的标题
	public String state;

	/**
	 * publishTime is a long kept apart from the string published_at. Nothing in this class
	 * converts one into the other or keeps them in step.
	 */
	public long publishTime; // 时间戳

	public int pin;
 	public String finished_at;
 	public int user_id_edited;
	public String originalLink;
	public boolean isOpen;

	public String widgetTitle;//体育直播 评论数
	public String widgetImage;
	public String widgetContent;

	public String getTitle() {
		return title != null ? title : "";
	}

	public String getPublishedAt() {
		return published_at != null ? published_at : "";
	}

	public String getDescription() {
		return description != null ? description : "";
	}

	public String getNewsUrlTitle() {
		return news_url_title != null ? news_url_title : "";
	}

	public String getNewsUrl() {
		return news_url != null ? news_url : "";
	}

	/**
	 * Returns 0 when there is no post, so a caller cannot tell a missing post from a post whose id
	 * is 0.
	 */
	public int getPostId() {
		return post == null ? 0 : post.id;
	}

	/**
	 * Checks post first and then its title; if either is missing, the result is an empty string.
	 */
	public String getPostTitle() {
		return post == null ? "" : post.title != null ? post.title : "";
	}

	/**
	 * Follows the same null chain as getPostTitle, but reads the post's cover.
	 */
	public String getPostCover() {
		return post == null ? "" : post.cover != null ? post.cover : "";
	}

	public String getCover() {
		return cover != null ? cover : "";
	}

	public String getCommentCount() {
		// Empty when counters is null; ContentHelper.convertCount is not reached in that case.
		return counters == null ? "" : ContentHelper.convertCount(counters.getComment());
	}

}
