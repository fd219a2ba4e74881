/*
 * Four public list fields, each null until assigned, and no logic.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 发现页数据：栏目、热文榜、专题、作者榜。
 */
public class FoundData {
    public List<Columns> columns;
    public List<TopNews> topNews;
    public List<Monographic> monographics;
    public List<TopWriters> topWriters;
}
