package com.ixratia.app.module.detail.column;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//专栏类型
@Retention(RetentionPolicy.SOURCE)
public @interface ColumnType {
    /**
     * 默认类型
     */
    int TYPE_DEFAULT = 0;
    /**
     * 不加载更多，列表末尾附加栏目头部
     */
    int TYPE_WITH_HEADER = 1;
    /**
     * 不请求栏目头部信息
     */
    int TYPE_LOADING_ONLY = 2;
}
