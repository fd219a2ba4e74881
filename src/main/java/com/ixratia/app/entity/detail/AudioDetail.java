/*
 * Single audio item. Getters turn missing strings into "" and missing objects into fresh defaults.
 * File size and duration come from the first variant with a non-zero value, checked in the order
 * 128, 64, then base. The article title, cover and type are taken from the linked post and goods,
 * and the cover and title from template_info. index starts at -1 until setIndex assigns it.
 */
package com.ixratia.app.entity.detail;

import android.support.annotation.Nullable;

import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.Counters;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.module.common.ContentHelper;

import java.util.List;

/**
 * 单个音频实体
 */
public class AudioDetail {
    /**
     * -1 marks an item that has not been given a list position.
     */
    private int index = -1;
    private boolean favorite_status;
    private String id;
    private String title;
    private Post post;//关联文章， 可以为null表示没有关联文章
    private Columns column;
    private TemplateInfo template_info;

    private String url;
    private String url_128;
    private String url_64;

    public long filesize;
    private long filesize_128;
    private long filesize_64;
    public long duration;
    private long duration_128;
    private long duration_64;
    private String published_at;
    public Counters counters;
    private ShareData share_data;

    public Goods good;

    private long entity_id;
    public int column_id;
    public String className;
    public boolean isLast;


    public String getId() {
        return id;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getUrl64() {
        return url_64;
    }

    public String getUrl128() {
        return url_128;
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

    public String getCommentCount() {
        // Null counters give "" rather than "0"; otherwise ContentHelper formats the comment
        // count.
        return counters == null ? "" : ContentHelper.convertCount(counters.getComment());
    }

    public boolean isFavorite() {
        return favorite_status;
    }

    public ShareData getShareData() {
        return share_data == null ? new ShareData() : share_data;
    }

    public long getFileSize() {
        // 0 counts as missing. For example, with filesize_128 = 0, filesize_64 = 500 and filesize
        // = 900, the result is 500; if both variants are 0, the result is 900.
        return filesize_128 == 0 ? filesize_64 == 0 ? filesize : filesize_64 : filesize_128;
    }

    public long getDuration() {
        // Uses the same order as getFileSize: with duration_128 = 0, duration_64 = 0 and duration
        // = 300, the result is 300.
        return duration_128 == 0 ? duration_64 == 0 ? duration : duration_64 : duration_128;
    }

    public String getCover() {
        return template_info == null ? "" : template_info.getCover();
    }

    public String getTemplateTitle() {
        return template_info == null ? "" : template_info.getTitle();
    }

    public long getEntityId() {
        return entity_id;
    }

    public String getEntityTitle() {
        return post == null ? "" : post.getTitle();
    }

    private long getGoodsId() {
        return post == null ? 0 : post.getGoodsId();
    }

    private boolean isFree() {
        // The item is free if either the goods or the linked post has is_free equal to 1; null
        // objects count as not free.
        return (good != null && good.is_free == 1) || (post != null && post.isFree());
    }

    public String getArticleType() {
        // Without a post, the goods id is 0, and that value is passed to ContentHelper.getType
        // together with the free flag.
        return ContentHelper.getType("post", getGoodsId(), isFree(), 0);
    }

    public String getArticleCover() {
        return post == null ? "" : post.getCover();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class Post {
        private String title;
        private long goods_id;
        private int is_free;
        private String cover;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public long getGoodsId() {
            return goods_id;
        }

        public boolean isFree() {
            return is_free == 1;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }
    }

    public static class TemplateInfo {
        private List<String> template_cover;
        private String template_title;

        public String getCover() {
            // Returns the first template cover, or "" when the list is null or empty.
            return template_cover == null ? "" : template_cover.isEmpty() ? "" : template_cover.get(0);
        }

        public String getTitle() {
            return template_title == null ? "" : template_title;
        }
    }

}
