/*
 * Video detail. getUrl picks the stream to play from a config switch, the network type and the
 * URLs that are present. The other getters turn missing strings into "" and a missing list into an
 * empty one, format counter values through ContentHelper, and return a fresh ShareData when
 * share_data is absent.
 */
package com.ixratia.app.entity.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixratia.app.config.video.VideoSwitchConfig;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.Counters;
import com.ixratia.app.entity.User;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 */
public class VideoDetail {
    private String id;

    private Columns column;
    public Counters counters;
    public User user;
    private TemplateInfo template_info;
    private String title;
    private String url;
    private String url_512;
    private String url_1152;
    private String third_party_video_url;
    private String published_at;
    private ShareData share_data;
    private List<Tag> extraction_tags_arr;
    public String summary;

    public String getId() {
        return id;
    }

    public String getUrl() {
        // When the switch is on, the third-party URL (or "") is used. Otherwise the order is:
        // url_1152 on Wi-Fi, then url_512, then url_1152, then url. For example, off Wi-Fi with
        // url_512 empty and url_1152 "x", the result is "x". The final fallback url may be null.
        return VideoSwitchConfig.checkVideoUrlSwitch()
                ? third_party_video_url == null ? "" : third_party_video_url
                : NetworkUtils.isWifi() && !TextUtils.isEmpty(url_1152) ? url_1152
                : !TextUtils.isEmpty(url_512) ? url_512
                : !TextUtils.isEmpty(url_1152) ? url_1152 : url;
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
        return column == null ? "" : column.name == null ? "" : column.name;
    }

    public String getPublishedAt() {
        return published_at == null ? "" : published_at;
    }

    public List<Tag> getExtractionTags() {
        // The empty list returned here is new and not stored, so items added to it are lost.
        return extraction_tags_arr == null ? new ArrayList<>() : extraction_tags_arr;
    }

    public String getLike() {
        return counters == null ? "" : ContentHelper.convertCount(counters.getLike());
    }


    public String getComment() {
        return counters == null ? "" : ContentHelper.convertCount(counters.getComment());
    }

    public ShareData getShareData() {
        return share_data == null ? new ShareData() : share_data;
    }

    public static class Tag {
        private int id;
        private String name;

        public String getId() {
            // An id missing from the JSON stays 0 and becomes "0".
            return String.valueOf(id);
        }

        public String getName() {
            return name == null ? "" : name;
        }
    }

    public static class TemplateInfo {
        private List<String> template_cover;

        public String getCover() {
            return template_cover == null ? "" : template_cover.isEmpty() ? "" : template_cover.get(0);
        }
    }

    /**
     * Returns the same value as getComment.
     */
    public String getCommentCount() {
        return counters == null ? "" : ContentHelper.convertCount(counters.getComment());
    }
}
