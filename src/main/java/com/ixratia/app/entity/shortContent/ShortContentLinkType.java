/*
 * Source-retained annotation whose int constants name the link types; ShortContentLinkInfo
 * compares linkType against them, and RetentionPolicy.SOURCE keeps the annotation out of the class
 * files.
 */
package com.ixratia.app.entity.shortContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  50  音频
 *  60  视频 //和音频使用同一个
 * 100 热点直播
 *
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ShortContentLinkType {
    int TYPE_AUDIO = 50;
    int TYPE_VIDEO = 60;
    int TYPE_LIVE = 100;
}
