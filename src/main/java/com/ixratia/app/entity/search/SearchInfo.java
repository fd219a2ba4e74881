/*
 * Holds one search result item as a flat set of public fields covering article, author, column,
 * tag, company and goods data. The no-argument constructor leaves every default in place. The
 * count constructor marks an item of type 1 that carries a total count.
 */
package com.ixratia.app.entity.search;

import com.ixratia.app.entity.column.Column;
import com.ixratia.app.entity.CouponData;
import com.ixratia.app.entity.Goods;
import com.ixratia.app.entity.User;

public class SearchInfo {
    public int id;
    public String extraction_tags;
    public String column_type;
    public String published_at;
    public int sortType;
    public String title;
    public Column column;
    public boolean isRead;
    public boolean isSubscribe;
    public String item_tags_name;
    public String item_author_introduction;
    public String item_column_name;
    public int item_type;
    public boolean item_tags_can_click;
    public int index_number;
    public String item_author_name;
    public String item_column_brief;
    public String catch_title;
    public String updated_at;
    public int column_id;
    public String item_author_description;
    public String[] tags_hit;
    public String summary;
    public boolean item_tags_fav;
    public String type;
    public int formatType;
    public String created_at;
    public String item_author_avatar_url;
    public String cover_mobile;
    public int user_id;
    public int close_comment;
    public String title_mobile;
    public User user;
    public int item_totle_count;
    public String related_company_type;
    public String cover;
    public String related_company_name;
    public String related_company_id;
    public int goods_detail_bg;
    public String goods_id;
    public CouponData coupon;
    public String brand_cover;
    public String related_post_ids;
    /**
     * Private with no setter here, so only getColumnName exposes it.
     */
    private Goods goods;

    public SearchInfo() {
    }

    public SearchInfo(int item_totle_count) {
        this.item_type = 1;
        this.item_totle_count = item_totle_count;
    }

    /**
     * Reads the name from the private goods object, not from column, and returns an empty string
     * when no goods are attached. For example, a result with only column set still gives an empty
     * string.
     */
    public String getColumnName() {
        return this.goods == null ? "" : goods.getNameMobile();
    }
}
