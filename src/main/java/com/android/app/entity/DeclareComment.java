/*
 * Standalone result with public code, msg and a Comment payload; it does not extend KrBaseEntity.
 */
package com.android.app.entity;

import com.ixratia.app.entity.Comment;

/**
 * 介绍：报名成功的实体 在列表中赋上相关相应的数据
 */

public class DeclareComment {
    public int code;
    public String msg;

    public Comment data;
}
