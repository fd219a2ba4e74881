/*
 * Stores one article's content and update time in a LiteOrm table keyed by a caller-supplied
 * string id. queryById fetches one row by that id. queryList loads only the id and updateTime
 * columns of every row into a map, so callers can compare cached update times without reading any
 * content.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.utils.StringUtils;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.HashMap;
import java.util.List;

/**
 * Description:文章详情缓存
 */
@Table("ArticleItemInfo")
public class ArticleItemInfo extends OrmEntity {

    private static final String QUERY_ID = "id";

    /**
     * BY_MYSELF means the ORM does not generate the key, so id must already be set before a row is
     * saved, as the constructor does.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;

    @Column("content")
    public String content;

    @Column("updateTime")
    public String updateTime;

    public ArticleItemInfo(String id, String content, String updateTime) {
        this.id = id;
        this.content = content;
        this.updateTime = updateTime;
    }

    /**
     * id查询
     */
    public static ArticleItemInfo queryById(String id) {
        return LiteOrmManager.INSTANCE.getQueryByValue(ArticleItemInfo.class, QUERY_ID, id);
    }

    /**
     * 查询数据库中所有的数据
     *
     * @return key :id   value: 上次更新的时间
     */
    public static HashMap<String, String> queryList() {
        HashMap<String, String> map = new HashMap<>();
        List<ArticleItemInfo> list =
                LiteOrmManager.INSTANCE.getQueryAnyUwant(ArticleItemInfo.class, new String[]{QUERY_ID, "updateTime"});
        // A null or empty result returns the empty map, so callers never receive null.
        if (StringUtils.isEmpty(list)) return map;
        for (ArticleItemInfo info : list) {
            // id is the primary key, so each row contributes exactly one map entry.
            map.put(info.id, info.updateTime);
        }
        list.clear();
        return map;
    }
}
