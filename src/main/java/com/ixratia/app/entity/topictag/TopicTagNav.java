/*
 * Serializable holder for a tag's id, name, content, three int flags, a browse statistic string,
 * an image and an attached VoteLocalInfo.
 */
package com.ixratia.app.entity.topictag;

import com.ixratia.app.entity.VoteLocalInfo;

import java.io.Serializable;

public class TopicTagNav implements Serializable {
    public long tagId;
    public String tagName;
    public String content;
    public int articleFlag;
    public int newsflashFlag;
    public int videoFlag;
    public String browseStat;
    public String widgetImage;
    public VoteLocalInfo vote;
}
