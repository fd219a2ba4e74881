/*
 * Public fields, where column's type is entity.column.Column and not the ORM annotation.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;

/**
 * 文章详情里的相关文章。
 */
public class RelatedPost {
    public long id;
    public String title;
    public String cover;
    public Column column;
}
