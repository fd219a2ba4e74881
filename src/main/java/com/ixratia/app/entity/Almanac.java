/*
 * A public-field data holder for one almanac day, with text for the suitable and taboo lists,
 * history and tips, solar and lunar years, and like and dislike counts and flags.
 */
package com.ixratia.app.entity;

public class Almanac {

    public int position;
    public int id;
    public String date;
    public String suitable;
    public String taboos;
    public String history_today;
    public String tips;
    public String created_at;
    public String updated_at;
    public String solarYear;
    public String lunarYear;
    public int user_id;
    public int user_id_edited;
    public int day;
    public String week;
    public int like_count;
    public int dislike_count;
    public boolean is_like;
    public boolean is_dislike;
}
