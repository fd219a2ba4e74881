/*
 * String constants for stats action types; ActionMarker is a member-less annotation nested in the
 * interface.
 */
package com.ixratia.app.stats.event;

/**
 * action
 */
public interface ActionType {
    String CLICK = "click";
    String COMMENT = "comment";
    String LIKE = "like";
    String DISLIKE = "dislike";
    String FOLLOW = "follow";
    String COLLECT = "collect";
    String SHARE = "share";
    String SHOW = "show";

    @interface ActionMarker {
    }
}
