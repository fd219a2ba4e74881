/*
 * Holds a page of followers. Each Fan wraps a nested User and forwards the id, avatar, name, title
 * and author flag to it. getUser swaps a null user for a new empty User, so these getters give ""
 * or false instead of throwing. The follow state is a local flag that setFollow can change, and
 * isMe compares the wrapped user's id with the one UserManager reports.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.app.UserManager;

import java.util.ArrayList;
import java.util.List;

public class Fans {

    private List<Fan> items = new ArrayList<>();

    public List<Fan> getItems() {
        return items == null ? new ArrayList<Fan>() : items;
    }

    public static class Fan {

        /**
         * The Fan record's own id, which is separate from getUserId, since that reads the nested
         * user.
         */
        public String id = "";
        private User user = new User();
        private boolean follow_status;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getUserId() {
            return getUser().getId();
        }

        public String getAvatar() {
            return getUser().getAvatar();
        }

        public String getName() {
            return getUser().getName();
        }

        public String getTitle() {
            return getUser().getTitle();
        }

        private User getUser() {
            return user == null ? new User() : user;
        }

        public boolean isFollow() {
            return follow_status;
        }

        public void setFollow(boolean follow_status) {
            this.follow_status = follow_status;
        }

        public boolean isAuthor() {
            return getUser().isAuthor();
        }

        /**
         * getUserId never returns null, so equals always runs on a real string. The result is true
         * only when UserManager reports the same id, which includes both being "".
         */
        public boolean isMe() {
            return getUserId().equals(UserManager.getInstance().getUserId());
        }
    }

    public static class User {

        private String id = "";
        private String avatar_url = "";
        private String name = "";
        private String title = "";
        private int is_author;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getAvatar() {
            return avatar_url == null ? "" : avatar_url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * Only 1 means author.
         */
        public boolean isAuthor() {
            return is_author == 1;
        }
    }
}
