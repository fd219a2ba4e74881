/*
 * Holds a project tag with a name, a cover and sub-tags. Name and cover start as empty strings,
 * and the sub-tag list is created on first read.
 */
package com.ixratia.app.entity;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NewsProjectTag {

    /**
     * Starting as empty strings keeps the getters from returning null unless a null value is
     * assigned.
     */
    private String name = "";
    private String cover = "";
    private List<NewsProjectSubTag> sub_tags;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    @NonNull
    public List<NewsProjectSubTag> getSubTags() {
        // The list is created once and stored, so additions through the returned list persist.
        // toString still prints null if getSubTags has not been called yet.
        if (sub_tags == null) {
            sub_tags = new ArrayList<>();
        }
        return sub_tags;
    }

    @Override
    public String toString() {
        return "NewsProjectTag{" +
                "name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", sub_tags=" + sub_tags +
                '}';
    }
}
