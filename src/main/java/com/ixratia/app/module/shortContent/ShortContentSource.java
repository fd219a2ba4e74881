/*
 * Lists ten short-content source values with no attached data or behaviour, so callers can only
 * compare or switch on them.
 */
package com.ixratia.app.module.shortContent;

public enum ShortContentSource {
    SHORT_CONTENT_LIST,
    SHORT_CONTENT_DETAIL,
    SHORT_CONTENT_POSTER_SHARE,
    SHORT_CONTENT_FOLLOW,
    SHORT_CONTENT_DYNAMICS,
    SHORT_CONTENT_SEARCH_TAB,
    SHORT_CONTENT_TOPIC_TAG_MIDDLE,
    SHORT_CONTENT_TOPIC_TAG_BOTTOM_TAB,
    SHORT_CONTENT_DYNAMIC,
    SHORT_CONTENT_CIRCLE_DETAIL
}
