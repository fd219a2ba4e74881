package com.ixratia.app.entity;

/**
 * 公司的融资信息，fundsId 为 0 表示没有融资中的项目。
 */
public class Fund {
    public long fundsId;
}
