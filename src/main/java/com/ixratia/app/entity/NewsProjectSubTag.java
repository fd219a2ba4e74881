/*
 * Holds a single public name field and nothing else.
 */
package com.ixratia.app.entity;

/**
 * 项目标签下的子标签。
 */
public class NewsProjectSubTag {
    public String name;
}
