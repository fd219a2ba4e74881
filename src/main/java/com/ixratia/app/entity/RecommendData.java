/*
 * Describes one home-page recommendation entry. It can stand for an article, a news flash, a cover
 * image, audio or a 24-hour hot list. Fields such as template, entity_type, flag and the boolean
 * is-flags tell these cases apart. getTemplateForSensor works out one template name through a
 * fallback chain, and toString puts most fields into one string.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import android.text.TextUtils;

import com.ixratia.app.player.model.Audio;

import java.util.List;

/**
 * 首页推荐数据实体类
 */
public class RecommendData {

	public int order;

    public String id;
    public String entity_id; // cover图通用字段 有则表示是cover 可根据entity_id所表示的id做页面跳转
    public int is_hot; // 标识当前推荐下哪条文章是 24热门  1代表是热门24小时
	public String template; // all_horizontal – 事件流
	public String entity_flag; // magazine – 36氪周刊；36kr_focalpoint – 36氪焦点；article_topic – 事件流；daily – 36氪日刊
	public Column column;   // 所有的结构体中都存在column
	public String published_at;

	public String updated_at; // 快讯的最新时间
	public String columnPublishAt; // 文章的上线时间
	public int favourite_num;
	public TemplateInfo template_info;
	public String title;

	/**
	 * images holds article cover URLs, while imageUrl holds the single image for a cover-type
	 * entry. The two are kept apart.
	 */
	public List<String> images; // 文章的封面图
	public String imageUrl;      // cover类型的图片

	public String flag; // news 代表快讯
	public boolean isRead; // 是否是已读(用于APP端脏数据判断) 默认： false

	public String vtype; // 当type是link的时候 该链接是第三方链接
	public boolean isNewsFlash = false;
	public boolean isVideo = false;
	public boolean isAudio = false;
	public boolean isAd = false;
	public int is_top; // 置顶字段 如果为1 最上 单独处理

    public String entity_type; // 列表页中entity_type=="post" 代表的是文章 点击就跳转到文章，如果是user/motif/column 代表是专栏


    public String type; // 如果type是ofo(启动页下带摩拜单车)  type是http(首页焦点图片带有外链)
    public String tagFirst;    // 第一个tag
    public String tagSecond;   // 第二个tag
    public Counters counters;
    /**
     * counter is a plain int separate from counters; nothing in this class keeps the two in step.
     */
    public int counter;     // 文章的评论数

    public String url;

	public String follow_type; // 关注类型 like:话题 column 专栏 user 用户
	public FollowUser follow_user;
	public Tag tag;

    public String focusTitle; // 焦点图的title

	public boolean abtest;

	public Audio audio; // 音频实体
	/**
	 * Filled for 24-hour hot lists, where each HotListData carries its own title, id and counters.
	 */
	public List<HotListData> items; // 24热门列表

	/**
	 * Checks template first, then template_info.template_type, and otherwise returns "other". In
	 * both of the first two branches, "unfold_text" is renamed to "spead_topic". For example, an
	 * empty template with template_type "unfold_text" gives "spead_topic", and a template of
	 * "all_horizontal" comes back unchanged.
	 */
	public String getTemplateForSensor() {
		// TextUtils.isEmpty treats null and "" the same way, so an empty template falls through to
		// template_info.
		if (!TextUtils.isEmpty(template)) {
 			if ("unfold_text".equals(template)) {
				return "spead_topic";
			} else {
				return template;
			}
		} else if (template_info != null && !TextUtils.isEmpty(template_info.template_type)) {
			if ("unfold_text".equals(template_info.template_type)) {
				return "spead_topic";
			} else {
				return template_info.template_type;
			}
		} else {
			return "other";
		}
	}

	/**
	 * The output does not include vtype or items.
	 */
	@Override
    public String toString() {
		return "RecommendData{" +
				"order=" + order +
				", id='" + id + '\'' +
				", entity_id='" + entity_id + '\'' +
				", is_hot=" + is_hot +
				", template='" + template + '\'' +
				", entity_flag='" + entity_flag + '\'' +
				", column=" + column +
				", published_at='" + published_at + '\'' +
				", updated_at='" + updated_at + '\'' +
				", columnPublishAt='" + columnPublishAt + '\'' +
				", favourite_num=" + favourite_num +
				", template_info=" + template_info +
				", title='" + title + '\'' +
				", images=" + images +
				", imageUrl='" + imageUrl + '\'' +
				", flag='" + flag + '\'' +
				", isNewsFlash=" + isNewsFlash +
				", isVideo=" + isVideo +
				", isAudio=" + isAudio +
				", isAd=" + isAd +
				", is_top=" + is_top +
				", entity_type='" + entity_type + '\'' +
				", type='" + type + '\'' +
				", tagFirst='" + tagFirst + '\'' +
				", tagSecond='" + tagSecond + '\'' +
				", counters=" + counters +
				", counter=" + counter +
				", url='" + url + '\'' +
				", follow_type='" + follow_type + '\'' +
				", follow_user=" + follow_user +
				", itemBgResId=" + tag +
				", focusTitle='" + focusTitle + '\'' +
				", isRead=" + isRead +
				", audio=" + audio +
				", abtest=" + abtest +
				'}';
	}
}
