/*
 * Full article record with author, column, cover, source and company data, counters and audios;
 * most dates and id lists are kept as strings.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import java.util.List;

public class Post {
    
    public int id;

    public String updated_at;

    public String user_id;

    public String created_at;

    public Column column;

    public String title;

    public String title_mobile;

    public String summary;

    public String content;

    public String cover;

    public String cover_mobile;

    public String published_at;

    public String related_posts;

    public String related_company_id;

    public String related_company_name;

    public String related_company_type;

    public String source_urls;

    public int column_id;

    public String source_type;

    public String catch_title;

    public String related_post_ids;

    public int total_words;

    public List<Counter> db_counters;
    // stats from company account
    public List<CompanyDbCounter> company_db_counters;

    public List<CompanyContactRecords> company_contact_records;

    public CompanyMember company_contact_info;
    public RelatedCompanyCounters related_company_counters;

    public String extraction_tags;

    /**
     * A single counter object, separate from the db_counters list above.
     */
    public Counter counters;

    public String close_comment;
    public String download_ct_url;
    public String open_ct_url;

    public List<AudioDetailNoContent> audios;

    /**
     * 视频 笔记 音频 会员文章 id
     */
    public String monographic_id;

    public AuthorDetail user;

    /**
     * No code here assigns goods_id, so getGoodsId returns 0 unless the field is set from outside,
     * for example by reflection.
     */
    private int goods_id;

    public int getGoodsId() {
        return goods_id;
    }
}
