/*
 * Models one comment on a piece of content, with its author, the parent comment it answers and
 * data about the commented item. Most getters turn null fields into empty strings or a localized
 * default name. Item data sits in CommentTableData and TemplateInfo, whose getters fall back to
 * fresh empty instances when fields are absent. getEntityType passes their goods id, free and
 * is_tovc flags to ContentHelper.getType.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ResourceUtils;

public class NewsComment {

    public int id;

    public String state;

    private String commentable_type;
    private String commentable_id;
    private int commentable_user_id;
    private CommentTableData commentable_data;

    public int user_id;

    public String ancestry;

    public String content;

    public String created_at;
    public User user;
    public Parent parent;

    public NewsComment root;

    public String getAvatar() {
        return user == null ? "" : user.avatar_url == null ? "" : user.avatar_url;
    }

    public String getName() {
        String defaultName = ResourceUtils.getString(R.string.comment_name_default);
        // user.getName() is checked for null here, and filterName then maps an empty name to the
        // same default string.
        return user == null || user.getName() == null ? defaultName : filterName(user.getName());
    }


    private String filterName(String name) {
        return TextUtils.isEmpty(name) ? ResourceUtils.getString(R.string.comment_name_default) : name;
    }

    /**
     * True when the commenter's user_id equals the owner id of the commented content. Both ints
     * default to 0, so an entry lacking both counts as the author.
     */
    public boolean isAuthor() {
        return commentable_user_id == user_id;
    }

    public String getId() {
        return String.valueOf(id);
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getTime() {
        return created_at == null ? "" : created_at;
    }

    public String getReply() {
        // An ancestry of "0" yields no label even when a parent is present. A parent whose user is
        // null or has an empty name also yields "".
        if (parent == null || "0".equals(ancestry)) return "";
        return parent.user == null ? "" :
                TextUtils.isEmpty(parent.user.getName()) ? ""
                        : ResourceUtils.getString(R.string.comment_reply_prefix, filterName(parent.user.getName()));
    }

    public String getCover() {
        return getData().getTemplateCover();
    }

    private CommentTableData getData() {
        // A missing commentable_data is replaced by a new empty instance on each call, so getCover
        // and getTitle return "" instead of throwing. The new instance is not stored.
        return commentable_data == null ? new CommentTableData() : commentable_data;
    }

    public String getTitle() {
        return getData().getTitle();
    }

    public String getEntityId() {
        return commentable_id;
    }

    public String getEntityType() {
        return ContentHelper.getType(commentable_type, goodsId(), isFree(), isToVC());
    }

    /**
     * Only is_free equal to 1 counts as free; any other value, or no data, gives false.
     */
    private boolean isFree() {
        return commentable_data != null && commentable_data.is_free == 1;
    }

    private long goodsId() {
        return commentable_data == null ? 0 : commentable_data.goods_id;
    }

    private int isToVC() {
        return commentable_data == null ? 0 : commentable_data.is_tovc;
    }

    public String getVtype() {
        return getData().vtype;
    }

    private static class CommentTableData {
        private String cover;
        private TemplateInfo template_info;
        private int is_free;
        private long goods_id;
        private int is_tovc;
        private String vtype;

        /**
         * 获取封面图
         *
         * @return 如果 null 返回 ""
         */
        public String getCover() {
            return cover == null ? "" : cover;
        }

        private TemplateInfo getTemplateInfo() {
            return template_info == null ? new TemplateInfo() : template_info;
        }

        public String getTitle() {
            return getTemplateInfo().getTitle();
        }

        /**
         * Returns the template cover unless ArrayUtils.isEmpty reports it empty. In that case the
         * plain cover, or "", is used.
         */
        public String getTemplateCover() {
            return ArrayUtils.isEmpty(getTemplateInfo().getTemplate_cover())
                    ? getCover()
                    : getTemplateInfo().getTemplate_cover();
        }

        public String getVtype() {
            return vtype;
        }
    }

    private static class TemplateInfo {
        private String template_title;
        private String[] template_cover;

        /**
         * 获取标题
         *
         * @return 如果 null 返回 ""
         */
        public String getTitle() {
            return template_title == null ? "" : template_title;
        }

        public String getTemplate_cover() {
            // Only the first array element is used; a null or zero-length array yields "".
            return template_cover != null && template_cover.length > 0 ? template_cover[0] : "";
        }
    }
}
