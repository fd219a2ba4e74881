/*
 * One item in a news update list: content, int flags, counts, header data, a related project and a
 * related article.
 */
package com.ixratia.app.entity;

public class NewsUpdateInfo {

    public long publishTime;

    public String widgetImage;

    public String widgetTitle;

    public String widgetContent;

    public String itemId;

    public int hasRed;

    public int hasPraise;

    public int statPraise;

    public long statComment;

    public int hasBold;

    public RelevantProjectInfo relevantProject;

    public long headerId;
    public String headerTitle;

    /**
     * isPlaying and isOpen are plain booleans that stay false until set.
     */
    public boolean isPlaying;
    public boolean isOpen;
    public String sourceUrlRoute;

    public NewsUpdateArticleInfo relevantArticle;

}
