/*
 * Tag name with its start and end positions.
 */
package com.ixratia.app.entity;

public class TagInfo {
    public int start;
    public int end;
    public String tagName;
}
