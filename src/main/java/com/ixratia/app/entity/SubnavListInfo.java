/*
 * Shown and extra sub-navigation feeds, plus a default nav id.
 */
package com.ixratia.app.entity;

import java.util.ArrayList;
import java.util.List;

public class SubnavListInfo {

    public long defaultNavId = -1L;
    private List<FeedInfo> subnavList;

    private List<FeedInfo> moreSubnavList;

    public List<FeedInfo> getShowSubnavList() {
        // A null list yields a fresh empty list, so items added to it are not kept.
        return subnavList == null ? new ArrayList<FeedInfo>() : subnavList;
    }

    public List<FeedInfo> getMoreSubnavList() {
        return moreSubnavList == null ? new ArrayList<FeedInfo>() : moreSubnavList;
    }
}
