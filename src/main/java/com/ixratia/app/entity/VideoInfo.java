/*
 * Describes one video item, including ad data, author details, counts and several quality-specific
 * URLs. getVideoUrl chooses a URL by network type and by what VideoCacheManager already holds. Its
 * candidates come from getWifiUrl and getMobileUrl, which prefer the definitionBean URLs and fall
 * back to url1152, url512 and then url. The count getters cap the display at "999+" and show a
 * label resource when a count is zero or below. isMe compares the author with the current user
 * from UserManager.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class VideoInfo {
    public boolean isAd;
    public String filesize1152;
    public String url1152;
    public long duration;
    public String format;
    public String filesize512;
    public String url512;
    public Definition definitionBean;
    public AdInfo adInfo;
    public String itemId;
    public String introduction;//介绍
    public String filesize;//大小
    public String url;//视频地址
    public String authorName;//视频链接作者名
    public String authorFace;//视频链接作者头像
    public String authorRoute;//视频链接作者路由
    public long publishTime;//视频链接作者发布时间
    public String userLabel;//视频链接作者的标签
    public String mark;//视频短说内容
    public int hasTop;//该留言是否置顶（0：未置顶，1：已置顶）
    public int hasPraise;//是否点赞（0：未点赞，1：已点赞）
    public int hasCollect;//是否收藏（0：未收藏，1：已收藏）

    public int statCommon;
    public int statCollect;
    public int statPraise;
    public int statComment;
    public String filesize384;
    public String url384;
    public int positionId;
    public String disclaimer;//免责声明内容
    public String followType;//关注的类型 1为关注类型，0为取消关注类型
    public int hasCanFollow;//视频内容是否可关注 1表示可关注，0标示不可以关注不显示
    public String followTitle;//关注的标题
    public int hasFollow;//是否已经关注
    public String flag;//视频分类标签
    public String disclaimers;//video adapter类型才返回的免责声明
    public int hasCommentShield;//是否有留言的数据保护
    public String authorId;//作者id
    public int authorHasFollow;//作者是否已经关注 1：关注 0：未关注
    public int userType;

    public String vType;

    public String widgetTitle;
    public String widgetContent;
    public String vtype;
    public String widgetImage;

    /**
     * TextUtils.equals treats two nulls as equal, so a null authorId matches whenever the current
     * user id is also null.
     */
    public boolean isMe() {
        return TextUtils.equals(UserManager.getInstance().getUserId(), authorId);
    }

    public boolean hasFollow() {
        return hasFollow == 1;
    }

    public boolean isIntroExpand = true;

    public String btnDesc;
    public int index_position;
    public String templateType;
    public String foldRoute;
    public String foldContent;
    public int hasFold;
    public int position;
    public String adSdk;//广告sdk类型
    public String adJsonContent;//广告数据
    public List<String> adExposureUrlList;//广告监测地址集合
    public List<String> adClickUrlList;//广告点击地址集合
    public String firstFrame;
    public int videoWidth;
    public int videoHeight;
    public String companyLeafletUrl;

    /**
     * Counts above 999 become "999+", so 1200 gives "999+" and 42 gives "42". Zero or a negative
     * count shows the comment label string instead of a number.
     */
    public String getStatCommentInfo() {
        if (statComment > 0) {
            return statComment > 999 ? "999+" : (statComment + "");
        }
        return ResourceUtils.getString(R.string.video_list_comment);
    }

    /**
     * Prefers statCommon over statComment and returns "" when neither is positive. Unlike
     * getStatCommentInfo, it applies no cap and shows no label.
     */
    public String getStatComment() {
        if (statCommon > 0) {
            return String.valueOf(statCommon);
        } else if (statComment > 0) {
            return String.valueOf(statComment);
        }
        return "";
    }

    public boolean hasComment() {
        return statComment > 0;
    }

    /**
     * True for any non-zero value, not just 1.
     */
    public boolean hasPraise() {
        return hasPraise != 0;
    }

    public boolean hasCollect() {
        return hasCollect != 0;
    }

    /**
     * Same capping as getStatCommentInfo, but shows the collection label when the count is zero or
     * below.
     */
    public String getStatCollectInfo() {
        if (statCollect > 0) {
            return statCollect > 999 ? "999+" : (statCollect + "");
        }
        return ResourceUtils.getString(R.string.video_list_collection);
    }

    /**
     * Same capping rule, so 1000 praises show as "999+"; zero or below shows the praise label.
     */
    public String getStatPraiseInfo() {
        if (statPraise > 0) {
            return statPraise > 999 ? "999+" : (statPraise + "");
        }
        return ResourceUtils.getString(R.string.video_list_praise);
    }

    public boolean hasFold() {
        return hasFold == 1;
    }

    /**
     * On mobile data, the wifi URL is used only when VideoCacheManager reports it fully cached;
     * otherwise, or if that check throws, the mobile URL is used. On wifi, the wifi URL is always
     * returned. On neither network, a cached wifi URL is tried first, then a cached mobile URL,
     * and otherwise the wifi URL is returned.
     */
    public String getVideoUrl() {
        String wifiUrl = getWifiUrl();
        String mobileUrl = getMobileUrl();
        if (NetworkUtils.isMobile()) {
            try {
                if (VideoCacheManager.isCacheComplete(wifiUrl)) {
                    return wifiUrl;
                } else {
                    return mobileUrl;
                }
            } catch (Exception e) {
                return mobileUrl;
            }

        } else if (NetworkUtils.isWifi()) {
            return wifiUrl;
        } else {
            if (VideoCacheManager.isCached(wifiUrl)) {
                return wifiUrl;
            } else if (VideoCacheManager.isCached(mobileUrl)) {
                return mobileUrl;
            } else {
                return wifiUrl;
            }
        }
    }

    /**
     * With a definitionBean, it prefers urlSD, then urlLD, then urlOrigin even if that is empty.
     * Without one, it prefers url1152, then url512, then url. The result may be null or empty when
     * every candidate is.
     */
    private String getMobileUrl() {
        if (definitionBean != null) {
            if (StringUtils.notEmpty(definitionBean.urlSD)) {
                return definitionBean.urlSD;
            } else if (StringUtils.notEmpty(definitionBean.urlLD)) {
                return definitionBean.urlLD;
            } else {
                return definitionBean.urlOrigin;
            }
        }
        if (StringUtils.notEmpty(url1152)) {
            return url1152;
        } else if (StringUtils.notEmpty(url512)) {
            return url512;
        } else {
            return url;
        }
    }

    /**
     * Chooses in the same order as getMobileUrl: the bean's urlSD, urlLD and urlOrigin when the
     * bean exists, otherwise url1152, url512 and url.
     */
    private String getWifiUrl() {
        if (definitionBean != null) {
            if (StringUtils.notEmpty(definitionBean.urlSD)) {
                return definitionBean.urlSD;
            } else if (StringUtils.notEmpty(definitionBean.urlLD)) {
                return definitionBean.urlLD;
            } else {
                return definitionBean.urlOrigin;
            }
        }
        if (StringUtils.notEmpty(url1152)) {
            return url1152;
        } else if (StringUtils.notEmpty(url512)) {
            return url512;
        } else {
            return url;
        }
    }

    /**
     * Reads vtype when it is non-empty and falls back to vType otherwise. Only the exact lowercase
     * string "vertical" counts, so "Vertical" or null gives false.
     */
    public boolean isVerticalVideo() {
        return StringUtils.isEmpty(vtype) ? "vertical".equals(vType) : "vertical".equals(vtype);
    }
}
