/*
 * Database row for an article saved to read later, keyed by an auto-increment id, with at most one
 * row per articleId.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("LaterOnSeeArticle")
public class LaterOnSeeArticle extends OrmEntity implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    /**
     * Shared by the column annotation below, so code that names this column uses the same text as
     * the table.
     */
    public static final String COLUMN_NAME_ARTICLE_ID = "articleId";
    /**
     * NotNull and Unique together: every row needs an articleId, and a second row with the same id
     * conflicts with the first.
     */
    @Column(COLUMN_NAME_ARTICLE_ID)
    @NotNull
    @Unique
    public String articleId;

    @Column("articleTitle")
    @NotNull
    public String articleTitle;

    @Column("createTime")
    public long createTime;


    public LaterOnSeeArticle() {
    }

    public LaterOnSeeArticle(String articleId, String articleTitle, long createTime) {
        this.articleId = articleId;
        this.articleTitle = articleTitle;
        this.createTime = createTime;
    }

    /**
     * Leaves articleTitle null, so inserting this object breaks its NotNull rule.
     */
    public LaterOnSeeArticle(String articleId) {
        this.articleId = articleId;
    }
}
