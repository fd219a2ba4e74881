/*
 * Holds a hot rule title with its list of remark lines.
 */
package com.ixratia.app.entity;

import java.util.List;

public class HomeHotRule {
    public String title;
    public List<String> remarkList;
}
