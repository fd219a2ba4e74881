/*
 * Record for one dated entry: type, goods name, tips, taboos, history text, a suitable flag, and
 * user ids; times are kept as strings.
 */
package com.ixratia.app.entity;

/***
 * <p>
 * 描述：包含一些传入的参数
 */
public class Sentence {

    public String type;

    public String date;

    public String goods_name;

    public String tips;

    public String taboos;

    public String history_today;

    public String created_at;

    public String updated_at;

    public int user_id_edited;

    public int id;

    public int user_id;

    public int suitable;

}
