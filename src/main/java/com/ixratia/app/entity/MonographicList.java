/*
 * Page holder with public fields, where items stays null until assigned.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * 专题列表的一页；next 为下一页的页码。
 */
public class MonographicList {
    public List<Monographic> items;
    public int next;
}
