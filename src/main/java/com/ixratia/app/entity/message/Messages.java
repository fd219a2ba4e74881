/*
 * Models a page of notification messages. Each Item carries its sender, content, time, read flag
 * and an Extra describing the commented entity. Its getters substitute defaults for nulls by
 * building fresh User or Extra instances. getType maps the action to a number, and getRealType
 * passes Extra's type, goods id, free and is_tovc flags to ContentHelper.getType. setRead changes
 * only the local flag.
 */
package com.ixratia.app.entity.message;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class Messages {

    /**
     * The initial empty list can later be replaced by null. getItems therefore still maps null to
     * a new empty list, which is not stored.
     */
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public static class Item {
        public int id;

        private String state = "";
        private String action;
        public String basic_comment_state = "";
        private User user_created = new User();
        private String content = "";
        private String published_at = "";

        private String url = "";

        private int is_read;

        private Extra extra = new Extra();

        public String entity_type = "";
        public String entity_id = "";

        public String getId() {
            return String.valueOf(id);
        }

        /**
         * 根据 action 类型返回不同的数字
         *
         * @return like 为 2，follow 为 3，其余为 1
         */
        public int getType() {
            // For example, action "like" gives 2, "follow" gives 3, and "comment", null or any
            // other value gives 1.
            if ("like".equals(action)) {
                return 2;
            }
            if ("follow".equals(action)) {
                return 3;
            }
            return 1;
        }

        public String getState() {
            return state;
        }

        public String getCommentType() {
            return entity_type;
        }

        private User getUser() {
            return user_created == null ? new User() : user_created;
        }

        public String getUserId() {
            return getUser().getId();
        }

        /**
         * @return 不会 null
         */
        public String getUserName() {
            String name = getUser().getName();
            // An empty or missing sender name becomes the localized default name.
            return TextUtils.isEmpty(name) ? ResourceUtils.getString(R.string.message_user_name_default) : name;
        }

        /**
         * @return 不会 null
         */
        public String getUserAvatar() {
            return getUser().getAvatar();
        }

        /**
         * @return 不会 null
         */
        public String getContent() {
            return content == null ? "" : content;
        }

        public String getTime() {
            return ContentHelper.convertTime(published_at);
        }

        /**
         * @return 不会 null
         */
        public String getUrl() {
            return url == null ? "" : url;
        }

        /**
         * @return true——已读；false-未读
         */
        public boolean isRead() {
            // Any nonzero is_read means read, for example 1 or 2. setRead writes 1 only in this
            // object.
            return is_read != 0;
        }

        public void setRead() {
            is_read = 1;
        }

        private Extra getExtra() {
            // As with getUser, a null extra is replaced by a new Extra on each call, which gives
            // entity id "0" and type "post".
            return extra == null ? new Extra() : extra;
        }

        public String getEntityId() {
            return getExtra().getEntityId();
        }

        public String getEntityType() {
            return getExtra().getEntityType();
        }

        public String getRealType() {
            return getExtra().getRealType();
        }

    }

    /**
     * Sender fields start as "", and each getter maps null back to "", so none of them returns
     * null.
     */
    private static class User {
        private String id = "";
        private String name = "";
        private String avatar_url = "";

        String getId() {
            return id == null ? "" : id;
        }

        String getName() {
            return name == null ? "" : name;
        }

        String getAvatar() {
            return avatar_url == null ? "" : avatar_url;
        }
    }

    private static class Extra {
        private int commentable_id;
        private String commentable_type;
        private ExtraInternal extra;

        String getEntityId() {
            return String.valueOf(commentable_id);
        }

        String getEntityType() {
            // A missing type defaults to "post" here. getRealType instead passes the raw, possibly
            // null, commentable_type to ContentHelper.getType.
            return commentable_type == null ? "post" : commentable_type;
        }

        private boolean isFree() {
            // With no nested extra, the flags are false, 0 and 0. Only is_free equal to 1 counts
            // as free.
            return extra != null && extra.isFree();
        }

        private long goodsId() {
            return extra == null ? 0 : extra.goodsId();
        }

        private int isToVC() {
            return extra == null ? 0 : extra.isToVC();
        }

        String getRealType() {
            return ContentHelper.getType(commentable_type, goodsId(), isFree(), isToVC());
        }
    }

    private static class ExtraInternal {
        private int is_free;
        private long goods_id;
        private int is_tovc;

        boolean isFree() {
            return is_free == 1;
        }

        long goodsId() {
            return goods_id;
        }

        int isToVC() {
            return is_tovc;
        }
    }

}
