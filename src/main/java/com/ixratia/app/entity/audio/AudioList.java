/*
 * A page of audio items together with the total count.
 */
package com.ixratia.app.entity.audio;

import com.ixratia.app.entity.detail.AudioDetail;

import java.util.ArrayList;
import java.util.List;

public class AudioList {
    private List<AudioDetail> items = new ArrayList<>();
    private int total_count;

    public List<AudioDetail> getItems() {
        // Gson can set items to null despite the initializer; in that case a new empty list is
        // returned, and changes made to it are not kept.
        return items == null ? new ArrayList<>() : items;
    }

    public int getTotalCount() {
        return total_count;
    }
}
