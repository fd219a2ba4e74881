/*
 * Holds a user's favorites, each pointing at an entity by favoritable_type and favoritable_id. The
 * type string comes from ContentHelper.getType, using that kind plus the goods id, free flag and
 * tovc value stored in the nested data. getTypeText turns that string into display text through
 * ContentHelper. The title is read from the nested template info.
 */
package com.ixratia.app.entity.user;

import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class Favorites {

    /**
     * Public with no getter, so unlike the other list holders it has no null fallback when read.
     */
    public List<Favorite> items = new ArrayList<>();

    public static class Favorite {
        private String id;
        private String favoritable_type;
        private String favoritable_id;
        private Data favoritable_data;

        public String getId() {
            return id;
        }

        public String getEntityId() {
            return favoritable_id;
        }

        public String getTitle() {
            return favoritable_data == null ? "" : favoritable_data.getTitle();
        }

        private boolean isFree() {
            return favoritable_data != null && favoritable_data.is_free == 1;
        }

        private long goodsId(){
            return favoritable_data == null ? 0 : favoritable_data.goods_id;
        }
        private int isToVC(){
            return favoritable_data == null ? 0 : favoritable_data.is_tovc;
        }
        /**
         * When favoritable_data is null, the helpers pass 0, false and 0 along with the kind.
         */
        public String getType() {
            return ContentHelper.getType(favoritable_type, goodsId(), isFree(), isToVC());
        }

        public String getTypeText() {
            return ContentHelper.getTypeText(getType());
        }

        private static class Data {
            private long goods_id;
            private int is_free;
            private int is_tovc;
            private TemplateInfo template_info;

            /**
             * Returns "" when template_info or its title is null.
             */
            public String getTitle() {
                return template_info == null ? "" : template_info.template_title == null ? "" : template_info.template_title;
            }

            private static class TemplateInfo {
                String template_title;
            }
        }
    }
}
