/*
 * Holds a video's detail fields and exposes them through getters that mostly turn missing values
 * into empty strings, empty lists or new objects, so callers seldom need null checks. getUrl picks
 * a playback address from a remote switch, the network type and which source URLs are filled,
 * while counters feed the formatted like and comment counts.
 */
package com.ixratia.app.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixratia.app.config.video.VideoSwitchConfig;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {
    private String id;
    private String url_512;
    private String url_1152;
    private String url;
    /** 第三方平台的视频地址 */
    private String third_party_video_url;
    public Counters counters;
    public User user;
    private TemplateInfo template_info;
    private String title;
    public String summary;
    private Columns column;
    private String published_at;
    private List<Tag> extraction_tags_arr;
    private ShareData share_data;


    public String getId() {
        return id;
    }

    /**
     * 优先顺序：
     * 开关开启时使用第三方url
     * 1.wifi下优先url_1152
     * 2.其次url_512、url_1152
     * 3.最后url
     */
    public String getUrl() {
        // 1.开关可用，不为null即可
        if (VideoSwitchConfig.checkVideoUrlSwitch()) {
            // With the switch on, the third-party address is returned even when empty, and the
            // other URLs are never consulted; null becomes an empty string.
            return third_party_video_url == null ? "" : third_party_video_url;
        }
        // 2.wifi优先1152,2.2移动端的片源地址
        if (NetworkUtils.isWifi() && !TextUtils.isEmpty(url_1152)) {
            // Off wifi, url_1152 loses to url_512: with both set, wifi returns url_1152 and mobile
            // returns url_512, and url_1152 is used off wifi only when url_512 is empty.
            return url_1152;
        } else if (!TextUtils.isEmpty(url_512)){
            return url_512;
        }
        // 3.最后是url
        else if (!TextUtils.isEmpty(url_1152)) {
            return url_1152;
        } else {
            // Unlike the other getters, this value is returned as stored, so it can be null.
            return url;
        }
    }

    public String getCover() {
        return template_info == null ? "" : template_info.getCover();
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    @Nullable
    public Columns getColumns() {
        return column;
    }

    public String getColumnName() {
        if (column == null) {
            return "";
        }
        return column.name != null ? column.name : "";
    }

    public String getPublishedAt() {
        return published_at == null ? "" : published_at;
    }

    public List<Tag> getExtractionTags() {
        // A fresh list is returned when the field is null, so adding to it changes nothing stored
        // here.
        return extraction_tags_arr == null ? new ArrayList<Tag>() : extraction_tags_arr;
    }

    public String getLike() {
        if (counters == null) return "";
        return ContentHelper.convertCount(counters.getLike());
    }

    public String getComment() {
        if (counters == null) return "";
        return ContentHelper.convertCount(counters.getComment());
    }

    public ShareData getShareData() {
        return share_data != null ? share_data : new ShareData();
    }

    /**
     * Gives the same result as getComment.
     */
    public String getCommentCount() {
        if (counters == null) return "";
        return ContentHelper.convertCount(counters.getComment());
    }

    public static class TemplateInfo {
        private List<String> template_cover;

        public String getCover() {
            // Only the first cover is used; a null or empty list gives an empty string.
            return CollectionUtils.isEmpty(template_cover) ? "" : template_cover.get(0);
        }
    }

    public static class Tag {
        private int id;
        private String name;

        public String getId() {
            // The int id is turned into text, so 42 gives "42" and an unset field gives "0".
            return String.valueOf(id);
        }

        public String getName() {
            return name == null ? "" : name;
        }
    }
}
