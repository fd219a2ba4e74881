/*
 * Models one page of a favorites list: paging fields plus a list of favorite items, each wrapping
 * a post_tovc record that in turn wraps a post, its company and its author. Getters exist only for
 * some parts, and each object or string getter returns an empty default in place of null, so
 * callers can chain getItems(), then getPostToVC().getPost().getCompanyInfo().getName(), with no
 * null checks. Numeric ids are exposed as strings through String.valueOf.
 */
package com.ixratia.app.entity.reference;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ReferenceFavoriteList {

    /**
     * The paging fields have no getters; only items is exposed.
     */
    private int last;
    private int total_items;
    private List<ReferenceBean> items;
    private int current;
    private int total_pages;
    private int before;
    private int first;
    private int limit;
    private int next;

    @NonNull
    public List<ReferenceBean> getItems() {
        // Returns a new empty list when items is missing, so adding to that list does not change
        // this object.
        return items == null ? new ArrayList<ReferenceBean>() : items;
    }

    public static class ReferenceBean {
        private String created_at;
        private PostToVCBean post_tovc;
        private String user_id;
        /**
         * Read as text through getFavoritableId; favoritable_type has no getter.
         */
        private int favoritable_id;
        private String updated_at;
        private int id;
        private String favoritable_type;


        /**
         * A missing id stays at the int default 0, so this returns "0" rather than an empty
         * string.
         */
        @NonNull
        public String getId() {
            return String.valueOf(id);
        }

        @NonNull
        public String getFavoritableId() {
            return String.valueOf(favoritable_id);
        }

        @NonNull
        public PostToVCBean getPostToVC() {
            // Returns a fresh empty PostToVCBean when absent, and its getters in turn return empty
            // values.
            return post_tovc == null ? new PostToVCBean() : post_tovc;
        }

        public static class PostToVCBean {
            private String created_at;
            private int post_id;
            private String state;
            private int secret_days_num;
            private int id;
            private String published_at;
            private String updated_at;
            private PostBean post;

            /**
             * Raw day count with no null mapping; 0 when absent.
             */
            public int getSecretDaysNum() {
                return secret_days_num;
            }

            @NonNull
            public String getPublishedAt() {
                return published_at == null ? "" : published_at;
            }

            @NonNull
            public PostBean getPost() {
                // Same empty-default pattern: a missing post yields a PostBean whose title and
                // cover read as empty strings.
                return post == null ? new PostBean() : post;
            }

            public static class PostBean {
                private String title;
                private String cover;
                private int id;
                private String summary;
                private String created_at;
                private String updated_at;
                private int monographic_id;
                private CompanyBean company_info;

                private int close_comment;
                /**
                 * Declared as Object, so any value type is accepted, and nothing in this class
                 * reads it.
                 */
                private Object cover_mobile;
                private Object published_at;

                /**
                 * Public and typed from ReferenceList's nested PostBean, so this model shares that
                 * class; no getter guards it against null.
                 */
                public ReferenceList.ReferenceBean.PostBean.CompanyFundInfo company_fund_info;

                private Object title_mobile;
                private int user_id;
                private int column_id;
                private String catch_title;
                private String extra;
                private String extraction_tags;
                private int total_words;
                private Object counters;
                private int related_company_id;
                private String related_company_name;
                private String related_company_type;
                private String related_post_ids;
                private Object related_posts;
                private UserBean user;

                /**
                 * The CompanyBean getters each return "" for a missing value, so an empty company
                 * shows as blank text.
                 */
                @NonNull
                public CompanyBean getCompanyInfo() {
                    return company_info == null ? new CompanyBean() : company_info;
                }

                @NonNull
                public String getTitle() {
                    return title == null ? "" : title;
                }

                @NonNull
                public String getCover() {
                    return cover == null ? "" : cover;
                }

                public static class CompanyBean {

                    private String name;
                    private String brief;
                    private String logo;
                    private String industry;
                    private String fund_status;
                    private int crmid;

                    /**
                     * Has only private fields and no getters; company_member below holds one
                     * instance.
                     */
                    public static class CompanyMemberBean {
                        private String name;
                        private String position;
                        private int is_valid;
                        private int cid;
                    }

                    @NonNull
                    public String getBrief() {
                        return brief == null ? "" : brief;
                    }

                    @NonNull
                    public String getFundStatus() {
                        return fund_status == null ? "" : fund_status;
                    }

                    @NonNull
                    public String getLogo() {
                        return logo == null ? "" : logo;
                    }

                    @NonNull
                    public String getName() {
                        return name == null ? "" : name;
                    }

                    /**
                     * company_member and has_bp are declared after the getters and have no
                     * accessors.
                     */
                    private CompanyMemberBean company_member;
                    private int has_bp;
                }


                /**
                 * Only getId is exposed; all the other fields are private with no accessor.
                 */
                public static class UserBean {
                    private String created_at;
                    private String crm_email;
                    private String last_login_at;
                    private String realname;
                    private String refresh_token;
                    private Object counters;
                    private int role_id;
                    private int user_id_edited_old;
                    private String last_login_ip;
                    private String authentication_token;
                    private int user_id_edited;
                    private int token_expires_at;
                    private int id;
                    private int old_id;
                    private Object last_posts_ids;
                    private int user_id_old;
                    private String name;
                    private Object tovc_avatar_url;
                    private String email;
                    private String avatar_url;
                    private String phone;
                    private Object has_tovc_rights;
                    private String updated_at;
                    private String slug;
                    private int version;
                    private String nickname;
                    private String introduction;
                    private Object wechat;
                    private String password;
                    private int comment_forbidden;
                    private Object tovc_analyst_intro;
                    private Object bp_recieve_email;
                    private int login_count;
                    private int institution_id;

                    /**
                     * Returns 0 when the id was absent, since it is a primitive int.
                     */
                    public int getId() {
                        return id;
                    }
                }

            }
        }
    }
}
