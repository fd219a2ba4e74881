/*
 * Plain field holder for an account exception: an integer type plus message and title text.
 */
package com.ixratia.app.entity;

public class AccountExceptionBean {
    public int exceptionType;
    public String msg;
    public String title;
}
