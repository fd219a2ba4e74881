/*
 * A public-field holder for a home feed entry, covering article fields, ad images, collection
 * actions, paging values, a position and an author. Counters and column are read through getters
 * that never return null.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NewsHome {

    public String id;
    public String cover;
    public String summary;
    public String catch_title;
    public String published_at;
    public String cover_mobile;
    public String title_mobile;
    public String related_company_id;
    public String related_company_name;
    public String related_company_type;
    public String related_post_ids;
    public String updated_at;
    public String created_at;
    public String user_id;

    public String type;

    public String title;

    /**
     * Starts as an empty list, so items is non-null unless something assigns null to it.
     */
    public List<NewsEarlyCompany> items = new ArrayList<>();
    public int total_count;
    public Column column;
    public String column_id;
    public String close_comment;

    // 文章标签化
    public String extraction_tags;

    public boolean is_favorite;
    public String adUrl;
    public String imgUrl;
    public String smallImgUrl;
    public String collectionActionName;
    public String collectionMoreAction;
    // 参与人数文案
    public String participantCount;
    public int position;

    public Author user;

    public String name;

    public int page;

    public int page_size;

    public String slug;
    public int index_number;
    private Counters counters;
    public String ts;

    @NonNull
    public Counters getCounters() {
        // When none is set, this returns a new Counters on each call without storing it, so
        // changes to that object are lost.
        return counters == null ? new Counters() : counters;
    }

    @NonNull
    public Column getColumn() {
        // Unlike getCounters, this stores the new Column, so later calls and the public field
        // share the same object.
        if (column == null) column = new Column();
        return column;
    }
}
