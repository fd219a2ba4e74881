package com.ixratia.app.module.collect.mycollect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 收藏类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CollectionType {
    /**
     * 资讯
     */
    int ARTICLE = 1;
    /**
     * 视频
     */
    int VIDEO = 2;
}
