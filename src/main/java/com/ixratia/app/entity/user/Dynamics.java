/*
 * Models a feed of user activity events. Each Event records an action (follow, comment or publish)
 * plus a follow_type, and getType folds these, the template business type and the Extra
 * entity_type into one int code. Extra carries the target's details. Its getEntityType combines
 * commentable_type with the goods, free and tovc values from a nested PostExtra through
 * ContentHelper.getType. String getters mostly map null to "", and getExtra substitutes a new
 * empty Extra when the field is null.
 */
package com.ixratia.app.entity.user;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class Dynamics {

    private List<Event> items = new ArrayList<>();

    public List<Event> getItems() {
        return items == null ? new ArrayList<Event>() : items;
    }

    public static class Event {

        private String id = "";
        private String follow_type = "";
        private String action = "";
        private String created_at = "";
        private String state = "";
        public String basic_comment_state = "";
        public String follow_id = "";
        private Extra extra = new Extra();
        public String entity_type;
        public String entity_id;
        public String vtype;
        public TemplateInfo template_info;

        public String getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        /**
         * Checks the action first, then the sub-type. Follow gives 2 for user, 3 for tag, 4 for
         * column, 6 for album, and 8 for motif, or 10 for a motif whose template business_type is
         * not "normal". Comment gives 5. Publish gives 7 for video and 9 for vc_dynamic. Anything
         * else, such as a follow of "reply_comment" or a publish of another entity type, falls
         * through to 1. Example: action "follow", follow_type "motif" and a template_extra whose
         * business_type is null give 10, because null is not "normal"; without template_info the
         * result is 8.
         */
        public int getType() {
            if ("follow".equals(action)) {
                if ("user".equals(follow_type)) {
                    return 2;
                } else if ("column".equals(follow_type)) {
                    return 4;
                } else if ("tag".equals(follow_type)) {
                    return 3;
                } else if ("album".equals(follow_type)) {
                    return 6;
                } else if ("motif".equals(follow_type)) {
                    if (template_info != null && template_info.template_extra != null &&
                            !"normal".equals(template_info.template_extra.business_type)) {
                        // 即策动态
                        return 10;
                    }
                    return 8;
                }
            } else if ("comment".equals(action)) {
                return 5;
            } else if ("publish".equals(action) && extra != null) {
                if ("video".equals(extra.entity_type) ) {
                    // 视频动态
                    return 7;
                } else if ("vc_dynamic".equals(extra.entity_type) ) {
                    // 视c动态
                    return 9;
                }
            }
            return 1;
        }

        public boolean isReplyComment() {
            return "reply_comment".equals(follow_type);
        }

        public Extra getExtra() {
            return extra == null ? new Extra() : extra;
        }

        /**
         * Follows the same parse-then-format path as the article time, but with the
         * TimeUtils.DATE_FORMAT pattern.
         */
        public String getTime() {
            return TimeUtils.formatTime(TimeUtils.stringToLong(created_at), TimeUtils.DATE_FORMAT);
        }

        /**
         * Goes through getExtra, so a null extra reports false rather than throwing.
         */
        public boolean isAuthor() {
            return getExtra().isAuthor();
        }
    }

    public static class Extra {

        private String id = "";
        private String title = "";
        private String column_name = "";
        private String cover = "";
        private String avatar_url = "";
        public String name = "";
        public String content = "";
        private int is_author;
        private String commentable_type = "";
        private String commentable_id = "";
        /**
         * Holds the goods id, free flag and tovc value; when it is null, the private helpers below
         * return 0, false and 0.
         */
        private PostExtra extra;
        private String type;

        public String entity_type;

        public String album_name = "";

        /**评论回复者名字和内容*/
        public String parent_user_name;
        public String parent_content;

        private static class PostExtra {
            private long goods_id;
            private int is_free;
            private int is_tovc;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getColumnName() {
            return column_name == null ? "" : column_name;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getAvatar() {
            return avatar_url == null ? "" : avatar_url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * Returns commentable_id, the target of the comment, not this record's own id.
         */
        public String getEntityId() {
            return commentable_id == null ? "" : commentable_id;
        }

        /**
         * Example: commentable_type "post" and a nested extra with goods_id 12, is_free 1 and
         * is_tovc 0 become ContentHelper.getType("post", 12L, true, 0). With no nested extra, the
         * call is getType(type, 0L, false, 0).
         */
        public String getEntityType() {
            return ContentHelper.getType(getType(), goodsId(), isFree(), isToVC());
        }

        public boolean isAuthor() {
            return is_author == 1;
        }

        private boolean isFree() {
            return extra != null && extra.is_free == 1;
        }

        private long goodsId() {
            return extra == null ? 0 : extra.goods_id;
        }

        private int isToVC() {
            return extra == null ? 0 : extra.is_tovc;
        }

        public String getType() {
            return commentable_type == null ? "" : commentable_type;
        }

        /**
         * Falls back to the comment_name_default string when parent_user_name is null or empty,
         * then formats the name into the cmm_reply_suffix resource.
         */
        public String getReplayName() {
            return ResourceUtils.getString(R.string.cmm_reply_suffix,TextUtils.isEmpty(parent_user_name) ? ResourceUtils.getString(R.string.comment_name_default) : parent_user_name);
        }

        public String getReplayContent() {
            return parent_content == null ? "" : parent_content;
        }

        /**
         * Tests the private type field, while isVideo tests commentable_type.
         */
        public boolean isAudioColumn() {
            return "audio".equals(type);
        }

        public boolean isVideo() {
            return "video".equals(commentable_type);
        }
    }
}
