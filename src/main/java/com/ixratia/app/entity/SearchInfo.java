/*
 * Holds one search result row; besides the fields filled from result data, it can also stand for a
 * row that carries only a total count.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;

public class SearchInfo {
    public String summary;
    public Column column;
    public String catch_title;
    public String related_company_type;
    public String related_company_id;
    public int sortType;
    public int item_type;
    public int item_totle_count;//总数
    public String title_mobile;//移动端标题
    public String title;
    public String[] tags_hit;
    public String published_at;
    public String updated_at;
    public String created_at;
    public int index_number;
    public String type;
    public String extraction_tags;
    public String column_type;
    public String item_column_name;
    public String item_column_brief;
    public String item_author_avatar_url;
    public String item_author_name;
    public String item_author_description;
    public String item_author_introduction;
    public boolean item_tags_can_click;
    public String item_tags_name;
    public boolean item_tags_fav;// 是否已关注
    public boolean isSubscribe; // 作者是否已经关注
    public int goods_detail_bg;
    public String brand_cover;

    /**
     * Private, and read only by getColumnName.
     */
    private Goods goods;
    public int id;
    public CouponData coupon;
    public String goods_id;
    public int user_id;
    public User user;
    public String cover;
    public String cover_mobile;
    public int formatType;
    public int close_comment;
    public boolean isRead;
    public String related_post_ids;

    public SearchInfo() {

    }

    /**
     * Builds a count row marked by item_type 1; for example, SearchInfo(12) gives item_type 1 and
     * item_totle_count 12, with every other field left at its default.
     */
    public SearchInfo(int totalCount) {
        item_type = 1;
        item_totle_count = totalCount;
    }

    /**
     * Returns an empty string when goods is null rather than failing, and otherwise delegates to
     * the goods object.
     */
    public String getColumnName() {
        return goods != null ? goods.getNameMobile() : "";
    }
}
