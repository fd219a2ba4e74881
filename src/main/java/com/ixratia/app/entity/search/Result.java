/*
 * Holds one search response split by entity kind: posts, news flashes, videos, audio,
 * monographics, themes, votes and users. Each kind is an EntityList with a total count and an item
 * list. Every list getter replaces a null field with a new empty EntityList, whose getItems in
 * turn yields an empty list, so callers see no null at either level. Item classes share one
 * pattern: a plain title, a highlighted title taken from the first Highlight entry, and a publish
 * time passed through ContentHelper.convertTimeForSearch. Header and Footer are built in code from
 * strings.
 */
package com.ixratia.app.entity.search;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class Result {

    private EntityList<Post> post;
    private EntityList<NewsFlash> newsflash;
    private EntityList<Video> video;
    private EntityList<Audio> audio;
    private EntityList<Monographic> monographic;
    private EntityList<Theme> theme;
    private EntityList<Vote> vote;
    private EntityList<User> user;

    /**
     * The fallback is a new object on each call, with a count of 0 and no items; anything added to
     * it is not kept here.
     */
    public EntityList<Post> getPost() {
        return post == null ? new EntityList<Post>() : post;
    }

    public EntityList<NewsFlash> getNewsflash() {
        return newsflash == null ? new EntityList<NewsFlash>() : newsflash;
    }

    public EntityList<Video> getVideo() {
        return video == null ? new EntityList<Video>() : video;
    }

    public EntityList<Audio> getAudio() {
        return audio == null ? new EntityList<Audio>() : audio;
    }

    public EntityList<Monographic> getMonographic() {
        return monographic == null ? new EntityList<Monographic>() : monographic;
    }

    public EntityList<Theme> getTheme() {
        return theme == null ? new EntityList<Theme>() : theme;
    }

    public EntityList<Vote> getVote() {
        return vote == null ? new EntityList<Vote>() : vote;
    }

    public EntityList<User> getUser() {
        return user == null ? new EntityList<User>() : user;
    }

    /**
     * Each field is a list of which only the first string is used; a null or empty list gives "".
     */
    private static class Highlight {
        private List<String> title;
        private List<String> content;
        private List<String> content_light;

        /**
         * Example: a title list ["t1", "t2"] returns "t1"; null or [] returns "".
         */
        public String getTitleLight() {
            return title == null ? "" : title.isEmpty() ? "" : title.get(0);
        }

        //高亮优先
        private String getContentLight() {
            return content_light == null ? "" : content_light.isEmpty() ? "" : content_light.get(0);
        }

        /**
         * content_light wins when its first string is non-empty. If that string is null or "", the
         * first entry of content is used instead, and the result is "" when that list is also null
         * or empty.
         */
        public String getContent() {
            String light = getContentLight();
            if (TextUtils.isEmpty(light))
                return content == null ? "" : content.isEmpty() ? "" : content.get(0);
            return light;
        }
    }

    /**
     * getTotalCount returns the stored count as is and does not look at items, so it is not
     * derived from the list size.
     */
    public static class EntityList<T> {
        private int total_count;
        private List<T> items;

        public int getTotalCount() {
            return total_count;
        }

        /**
         * Returns a new ArrayList when items is null, so adding to the result then does not change
         * this object.
         */
        public List<T> getItems() {
            return items == null ? new ArrayList<T>() : items;
        }
    }

    public static class Monographic {
        private String id;
        private String title;
        private String published_at;
        public String entity_flag;
        private Highlight highlight;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * Returns "" both when highlight is missing and when it has no title entry; an empty
         * result does not fall back to getTitle here.
         */
        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        /**
         * A null time gives "" without calling ContentHelper; any other string, "" included, goes
         * to convertTimeForSearch.
         */
        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }
    }

    public static class Theme {
        private String id;
        private String title;
        private String column_name;
        private String published_at;
        private Highlight highlight;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }
    }

    public static class Vote {
        private String id;
        private String title;
        private String column_name;
        private String published_at;
        private Highlight highlight;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }
    }

    public static class Audio {
        private String id;
        private String title;
        private String column_name;
        private String published_at;
        private Highlight highlight;
        private TemplateInfo template_info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }

        /**
         * The cover is the first template_cover entry, or "" when template_info or its list is
         * null or empty.
         */
        public String getCover() {
            return template_info == null ? "" : template_info.getCover();
        }
    }

    public static class Video {
        private String title;
        private String id;
        private String column_name;
        private String published_at;
        private TemplateInfo template_info;
        private Highlight highlight;
        private String vtype;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }

        public String getCover() {
            return template_info == null ? "" : template_info.getCover();
        }

        /**
         * The literal is on the left, so a null vtype gives false rather than throwing.
         */
        public boolean isVerticalVideo() {
            return "vertical".equals(vtype);
        }
    }

    public static class NewsFlash {
        private String id;
        private String title;
        private String published_at;
        private Highlight highlight;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }
    }

    public static class Post {
        private String id;
        private String title;
        private String column_name;
        private String content;
        private String cover;
        private String published_at;
        private Highlight highlight;
        private int goods_id;
        private int is_free;
        private int is_tovc;
        public String entity_flag;

        /**
         * Widens the int field to the long that ContentHelper.getType takes.
         */
        private long goodsId() {
            return goods_id;
        }

        /**
         * Only 1 counts as free; any other value, including the default 0, means not free.
         */
        private boolean isFree() {
            return is_free == 1;
        }

        private int isToVC() {
            return is_tovc;
        }

        /**
         * Example: goods_id 0, is_free 1 and is_tovc 0 become ContentHelper.getType("post", 0L,
         * true, 0); the mapping to a type string lives in ContentHelper.
         */
        public String getType() {
            return ContentHelper.getType("post", goodsId(), isFree(), isToVC());
        }
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        /**
         * Takes the highlight content, with content_light preferred over content, and runs it
         * through ContentHelper.filterSpecial. With no highlight it returns "" without calling the
         * filter. The plain content field is not read here.
         */
        public String getContent() {
            return highlight == null ? "" : ContentHelper.filterSpecial(highlight.getContent());
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getPublishedAt() {
            return published_at == null ? "" : ContentHelper.convertTimeForSearch(published_at);
        }

        /**
         * Unlike the other getters, returns cover as stored, so the result can be null.
         */
        public String getCover() {
            return cover;
        }
    }

    public static class User {
        private String id;
        private String avatar_url;
        private String name;
        private String title;
        private Highlight highlight;
        /**
         * Read and changed through isFollow and setFollow, so the follow state can be changed
         * locally on an existing item.
         */
        private boolean isFollow;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar_url == null ? "" : avatar_url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * The highlighted name comes from the highlight title list, since Highlight has no name
         * field.
         */
        public String getNameHigh() {
            return highlight == null ? "" : highlight.getTitleLight();
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

    }

    /**
     * Carries a search keyword and a type string; both are declared non-null in the constructor
     * and returned unchanged.
     */
    public static class Footer {

        private String keyword;
        private String type;

        public Footer(@NonNull String keyword, @NonNull String type) {
            this.keyword = keyword;
            this.type = type;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }
    }

    public static class Header {
        private String title;

        public Header(@NonNull String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Private, so it is reached only through the getCover methods of Audio and Video.
     */
    private static class TemplateInfo {
        private List<String> template_cover;

        public String getCover() {
            return template_cover == null ? "" : template_cover.isEmpty() ? "" : template_cover.get(0);
        }
    }
}
