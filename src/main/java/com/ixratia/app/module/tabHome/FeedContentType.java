package com.ixratia.app.module.tabHome;

/**
 * Kinds of feed content: video, short content, and short content with a GIF.
 */
public enum FeedContentType {
    // 视频
    VIDEO,
    // 短内容
    SHORT_CONTENT,
    // 短内容GIF
    SHORT_CONTENT_GIF,

}
