/*
 * One day in a sign-in run: signed flag, score and gift flag.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class SignDayItem implements Serializable {

    public int is_signed;
    public int score;
    public int is_gift;
}
