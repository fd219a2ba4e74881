/*
 * Carries sign-in status: today's flag, totals, the current run, tomorrow's score, cycle messages,
 * login state, the integral counter and a per-day list of SignDayItem. It and its items are
 * Serializable; toString prints every field.
 */
package com.ixratia.app.entity;

import java.io.Serializable;
import java.util.List;

public class SignDetail implements Serializable {

    public String message;
    public int is_sign_today;
    public int sign_sum;
    public int continue_day;
    public int is_break_sign;
    public int tomorrow_score;
    public int is_cycle_node;
    public String cycle_message;
    public String no_login_img;
    public int is_login;
    public Counters counters;
    public List<SignDayItem> continue_array;

    /**
     * Counters is an inner, non-static class, so Java serialization of it also writes the
     * enclosing SignDetail. integral is kept as a string.
     */
    public class Counters implements Serializable {
        public String integral;
    }

    @Override
    public String toString() {
        return "SignDetail{" +
                "message='" + message + '\'' +
                ", is_sign_today=" + is_sign_today +
                ", sign_sum=" + sign_sum +
                ", continue_day=" + continue_day +
                ", is_break_sign=" + is_break_sign +
                ", tomorrow_score=" + tomorrow_score +
                ", is_cycle_node=" + is_cycle_node +
                ", cycle_message='" + cycle_message + '\'' +
                ", no_login_img='" + no_login_img + '\'' +
                ", is_login=" + is_login +
                ", counters=" + counters +
                ", continue_array=" + continue_array +
                '}';
    }
}
