package com.ixratia.app.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of AudioDetail with a total count.
 */
public class AudioList {
    private List<AudioDetail> items = new ArrayList<>();
    private int total_count;

    public List<AudioDetail> getItems() {
        // Returns a new empty list when the field is null; that list is not stored, so items added
        // to it are dropped.
        return items == null ? new ArrayList<AudioDetail>() : items;
    }

    public int getTotalCount() {
        return total_count;
    }

}
