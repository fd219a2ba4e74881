/*
 * Models a paged list of reference entries: pagination numbers plus a list of ReferenceBean. Each
 * ReferenceBean wraps a PostBean, which in turn holds a CompanyBean, a CompanyFundInfo and a
 * UserBean. Getters marked @NonNull turn null strings into empty strings and null nested objects
 * into freshly built empty instances. A chain such as getItems(), getPost(), getCompanyInfo(),
 * getName() therefore cannot hit a null at any step. Only some fields have getters;
 * company_fund_info and isRead are public and are read directly.
 */
package com.ixratia.app.entity.reference;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ReferenceList {

    public static class ReferenceBean {

        private int id;
        private String post_id;
        private String published_at;
        private int secret_days_num;
        private PostBean post;
        private String state;
        private String created_at;
        private String updated_at;
        private Object bp;
        private int user_id;
        private String content;
        private int user_id_edited;
        /**
         * The only public field of the bean; it is read and written directly, with no getter, and
         * defaults to false.
         */
        public boolean isRead;

        @NonNull
        public String getId() {
            // The int id is converted to text, so an unset id gives "0" rather than an empty
            // string.
            return String.valueOf(id);
        }

        @NonNull
        public String getPostId() {
            return post_id == null ? "" : post_id;
        }

        @NonNull
        public String getPublishedAt() {
            return published_at == null ? "" : published_at;
        }

        /**
         * Returns the raw int; 0 when the value was absent.
         */
        public int getSecretDaysNum() {
            return secret_days_num;
        }

        /**
         * A missing post yields a new empty PostBean on each call, and it is not stored back. Two
         * calls therefore return different objects, and changes made to the fallback are lost.
         */
        @NonNull
        public PostBean getPost() {
            return post == null ? new PostBean() : post;
        }

        public static class PostBean {

            private int id;
            private int column_id;
            private String title;
            private String catch_title;
            private String summary;
            private String cover;
            private Object cover_mobile;
            private int monographic_id;
            private int user_id;
            private String created_at;
            private String updated_at;
            private Object published_at;
            private String extra;
            private int total_words;
            private int close_comment;
            private String extraction_tags;
            private String related_post_ids;
            private int related_company_id;
            private String related_company_name;
            private String related_company_type;
            private CompanyBean company_info;
            private Object related_posts;
            private Object title_mobile;
            private UserBean user;
            private Object counters;
            /**
             * Has no null-safe getter, unlike company_info, so readers must check it for null
             * themselves.
             */
            public CompanyFundInfo company_fund_info;

            @NonNull
            public String getCover() {
                return cover == null ? "" : cover;
            }

            @NonNull
            public String getTitle() {
                return title == null ? "" : title;
            }

            @NonNull
            public CompanyBean getCompanyInfo() {
                // Uses the same fallback as getPost: a fresh CompanyBean whose getters all return
                // empty strings.
                return company_info == null ? new CompanyBean() : company_info;
            }

            public static class CompanyBean {

                private String fund_status;
                private String brief;
                private String name;
                private String industry;
                private String logo;
                private int has_bp;
                private int crmid;

                @NonNull
                public String getLogo() {
                    return logo == null ? "" : logo;
                }

                @NonNull
                public String getName() {
                    return name == null ? "" : name;
                }

                @NonNull
                public String getFundStatus() {
                    return fund_status == null ? "" : fund_status;
                }

                @NonNull
                public String getBrief() {
                    return brief == null ? "" : brief;
                }
            }

            /**
             * Exposes its fields publicly with no null handling; is_start reads false when absent.
             */
            public static class CompanyFundInfo {
                public String fund_rounds;  // 融资轮次
                public String fund_status; // 融资状态
                public boolean is_start;
            }

            /**
             * Only id has a getter here, and it returns 0 when the id was absent.
             */
            public static class UserBean {

                private int id;
                private String name;
                private String password;
                private int institution_id;
                private String realname;
                private int role_id;
                private String refresh_token;
                private String updated_at;
                private String created_at;
                private String last_login_at;
                private String email;
                private int user_id_old;
                private int user_id_edited_old;
                private Object bp_recieve_email;
                private String nickname;
                private int version;
                private int login_count;
                private String authentication_token;
                private Object last_posts_ids;
                private Object counters;
                private String last_login_ip;
                private Object tovc_analyst_intro;
                private String phone;
                private String slug;
                private String introduction;
                private String avatar_url;
                private int old_id;
                private int user_id_edited;
                private int token_expires_at;
                private String crm_email;
                private Object tovc_avatar_url;
                private Object has_tovc_rights;
                private Object wechat;
                private int comment_forbidden;

                public int getId() {
                    return id;
                }
            }
        }
    }

    /**
     * Paging numbers kept next to the items; none of them is used when getItems builds its result,
     * and each reads 0 when absent.
     */
    private int total_items;
    private int first;
    private int last;
    private int before;
    private int next;
    private int total_pages;
    private int current;
    private int limit;
    private List<ReferenceBean> items;

    @NonNull
    public List<ReferenceBean> getItems() {
        // A null list gives a new empty list that is not stored, so additions to it are not kept.
        return items == null ? new ArrayList<>() : items;
    }
}
