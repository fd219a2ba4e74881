/*
 * Holds one goods category with its id, name, timestamps, a more-items flag and its Goods list.
 */
package com.ixratia.app.entity;

import java.util.List;

/**
 * <pre>
 * 分类对象
 * </pre>
 */
public class GoodsOperation {
    public int id;
    public String name;
    public String category;
    public boolean is_more;
    public String updated_at;
    public String created_at;
    public List<Goods> items;

}
