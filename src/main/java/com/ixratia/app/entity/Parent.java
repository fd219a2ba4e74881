/*
 * Plain holder for the comment a reply answers: ids, content, state flags, timestamps and its
 * author. NewsComment.getReply reads only user.
 */
package com.ixratia.app.entity;

public class Parent {
    public int id;
    public int commentable_id;
    public String commentable_type;
    public int user_id;
    public int user_id_edited;
    public String ancestry;
    public String content;
    public String state;
    public int is_long;
    public int is_excellent;
    public String created_at;
    public String updated_at;
    public User user;
}
