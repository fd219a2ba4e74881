/*
 * Holds a column's detail fields. Getters turn null strings into empty ones, pass the introduction
 * through ContentHelper.filterSpecial, and return the follower count as text.
 */
package com.ixratia.app.entity.column;

import com.ixratia.app.module.common.ContentHelper;

public class ColumnDetail {

    private String id = "";
    private String name = "";
    private String introduction = "";
    private String cover = "";
    private int fan;
    private boolean follow_status;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIntro() {
        return introduction == null ? "" : ContentHelper.filterSpecial(introduction);
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    /**
     * A fan value of 120 gives "120"; an unset value gives "0".
     */
    public String getFollowCount() {
        return String.valueOf(fan);
    }

    public boolean isFollow() {
        return follow_status;
    }
}
