/*
 * Holds only a title string.
 */
package com.ixratia.app.entity;

/**
 * <p>
 * 描述：和TOKEN一起显示的内容详细说明
 */
public class Server {
    public String title;
}
