/*
 * Holds one credit change record: its id, reason, change type, score and timestamps.
 */
package com.ixratia.app.entity;

public class UserCreditItem {

    public int id;
    public String change_reason;
    public String change_type;
    public int score;
    public String created_at; // 时间
    public String updated_at;

}
