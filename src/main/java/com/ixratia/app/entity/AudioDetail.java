/*
 * Holds one audio item with its column, counters, template and post, and gives getters that return
 * empty strings or defaults in place of null for most text. Size and duration each have three
 * stored variants, and the getters pick the first non-zero one in a fixed order. The nested
 * TemplateInfo and Post classes follow the same null-to-empty pattern. getArticleType combines the
 * post's goods id with the free flags of both good and post before passing them to ContentHelper.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.module.common.ContentHelper;

import java.util.List;

public class AudioDetail {

    private String id;
    private String url;
    private String url_64;
    private String url_128;
    private String title;
    public String className;
    private String published_at;
    public long filesize;
    private long filesize_64;
    private long filesize_128;
    public long duration;
    private long duration_64;
    private long duration_128;
    private Columns column;
    public Counters counters;
    private TemplateInfo template_info;
    private Post post;

    private boolean favorite_status;
    private ShareData share_data;
    private long entity_id;
    public boolean isLast;
    public Goods good;
    public int goods_id;
    public int column_id;
    /**
     * Starts at -1 and changes only through setIndex, so -1 means no position has been assigned
     * yet.
     */
    private int index = -1;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getUrl64() {
        // Unlike getUrl, this and getUrl128 return the raw field and may return null.
        return url_64;
    }

    public String getUrl128() {
        return url_128;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public Columns getColumns() {
        return column;
    }

    public String getColumnName() {
        if (column == null) {
            return "";
        }
        // Both the missing column and a column with a null name give "", so callers can bind the
        // result without a null check.
        return column.name != null ? column.name : "";
    }

    public String getPublishedAt() {
        return published_at == null ? "" : published_at;
    }

    public String getCommentCount() {
        if (counters == null) {
            return "";
        }
        // With no counters object the result is "" rather than a formatted zero, so an absent
        // count and a zero count can render differently.
        return ContentHelper.convertCount(counters.getComment());
    }

    public boolean isFavorite() {
        return favorite_status;
    }

    public ShareData getShareData() {
        // A fresh ShareData is built on each call when the field is null and is never stored, so
        // changes made to the returned object are lost.
        return share_data == null ? new ShareData() : share_data;
    }

    public long getFileSize() {
        // Zero means the variant is absent, and the order is 128, then 64, then the base value.
        // For example, filesize_128 = 0 and filesize_64 = 2048 give 2048; all three zero gives 0.
        return filesize_128 != 0 ? filesize_128 : (filesize_64 != 0 ? filesize_64 : filesize);
    }

    public long getDuration() {
        return duration_128 != 0 ? duration_128 : (duration_64 != 0 ? duration_64 : duration);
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
        return (post == null) ? 0 : post.getGoodsId();
    }

    /**
     * True if either source marks the item free: good.is_free == 1, or the post's own is_free ==
     * 1. A null good or post simply drops its side of the test.
     */
    private boolean isFree() {
        return (good != null && good.is_free == 1) || (post != null && post.isFree());
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getArticleType() {
        // Goods id 0 is passed when there is no post, and the last argument is always 0.
        return ContentHelper.getType("post", getGoodsId(), isFree(), 0);
    }

    public String getArticleCover() {
        return post == null ? "" : post.getCover();
    }

    public static class TemplateInfo {
        private List<String> template_cover;
        private String template_title;

        public String getCover() {
            // Only the first cover in the list is used; a null or empty list gives "".
            return template_cover != null && !template_cover.isEmpty() ? template_cover.get(0) : "";
        }

        public String getTitle() {
            return template_title == null ? "" : template_title;
        }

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

}
