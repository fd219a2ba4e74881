/*
 * Serializable link attached to a short content post. Its title falls back from the new title to
 * the original, and its int type is tested against the three audio, video and live constants of
 * ShortContentLinkType.
 */
package com.ixratia.app.entity.shortContent;

import android.text.TextUtils;

import java.io.Serializable;

public class ShortContentLinkInfo implements Serializable {
    /**
     * 链接ID，目前用来放置直播热点id
     */
    public long linkId;
    public String linkTitle;
    public String linkNewTitle;
    public String linkUrl;
    public String linkImg;
    /***资源类型
     * 0 资讯
     * 50 音频
     * 60 视频
     * 100 热点直播 */
    public int linkType;  //用于判断跳转音视频详情Activity
    /**
     * 链接的作者
     */
    public String linkAuthor;
    public String ringName; //动态详情跳转用的字段

    /**
     * 优先使用新标题，为空时使用原标题
     */
    public String getRealTitle() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so either makes this fall
        // back to linkTitle, which may itself be null.
        return !TextUtils.isEmpty(linkNewTitle) ? linkNewTitle : linkTitle;
    }

    /**
     * True for 50, 60 or 100; type 0 and any other value give false.
     */
    public boolean isAudioVideoLiveLinkType() {
        return linkType == ShortContentLinkType.TYPE_AUDIO || linkType == ShortContentLinkType.TYPE_VIDEO || linkType == ShortContentLinkType.TYPE_LIVE;
    }
}
