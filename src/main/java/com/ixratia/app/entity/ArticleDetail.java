/*
 * A data holder for one article, covering titles, covers, summary, content, tags, counters,
 * author, audios, related posts and company, and its linked column and goods. Most fields are
 * public, but the free status, rights flag and goods are private and can only be read through
 * getters.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleDetail {

    public String cover;
    public int user_id;
    public String cover_mobile;
    public String title_mobile;
    public String title;
    public String updated_at;
    public String summary;
    public int id;
    public int column_id;
    public String created_at;
    public String published_at;
    public String extraction_tags;


    public String related_company_id;
    public String related_company_name;
    public String related_company_type;
    public String related_post_ids;
    public List<RelatedPost> related_posts;

    public String source_urls;

    public String source_type;
    public int close_comment;
    public Map<String, Tag> tags;


    public Counter counters;


    public AuthorDetail user;

    public List<AudioDetail> audios;


    public String extra;

    public String content;

    public String catch_title;
    public List<Tag> tagList;
    /* 关联专栏 */
    public Monographic monographic;

    public Advertisement newsDetailAdv;

    public RelatedCompanyData relatedCompanyData;

    public String open_ct_url;

    public String download_ct_url;

    public String extraction_tags_extend;

    public Column column;

    /**
     * Defaults to true, so sharing stays enabled unless something sets this field to false.
     */
    public boolean showShare = true;

    public List<AudioDetail> getAudios() {
        // Returns a fresh empty list when audios is null, so callers can iterate without a null
        // check. That list is not stored, so adding to it leaves the article unchanged.
        return audios == null ? new ArrayList<>() : audios;
    }

    private int is_free;
    private boolean has_rights_goods;

    public boolean isHasRights() {
        return has_rights_goods;
    }

    /**
     * @return true 免费
     */
    public boolean isFree() {
        // Only the value 1 counts as free. A value of 0, which is the default when nothing sets
        // the field, or any other number returns false.
        return is_free == 1;
    }

    private Goods goods;

    public Goods getGoods() {
        return goods;
    }
}
