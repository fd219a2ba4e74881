/*
 * Holds one audio item for the detail screen: stream URLs in three variants, title, cover, column
 * name, formatted time and raw publishTime, size, duration, linked article and share data, plus
 * source and show-notes fields. Most fields are private with accessors, while several are public
 * and set directly, as toRawAudio does. covertAudioDetailInfos turns the item back into an
 * AudioDetailInfos, the reverse of toRawAudio for the fields both carry.
 */
package com.ixratia.app.module.tabHome.listAudio.detail;

import com.ixratia.app.entity.AudioDetailInfos;
import com.ixratia.app.entity.AudioDetailInfos.Article;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.module.common.share.bean.ShareInfo;

public class RawAudio {

    /**
     * These first string fields start as empty strings rather than null; later string fields
     * without an initializer start as null.
     */
    private String id = "";
    private String url = "";
    private String url64 = "";
    private String url128 = "";
    private String cover = "";
    private String title = "";
    private String columnName = "";
    private Columns columns;
    private String time = "";
    private String commentCount;
    private boolean favorite;
    private boolean audio;
    /**
     * Public, yet also reached through getFileSize and setFileSize; both paths read and write the
     * same field.
     */
    public long fileSize;//语音大小
    public long duration;//语音时长
    /**
     * toRawAudio fills this from the article's widgetId; it stays 0 when there is no article.
     */
    private long articleId;//语音关联文章ID
    private String articleTitle;//语音关联文章标题
    private String articleType;//语音关联文章类型
    private String articleCover;//关联文章图片
    private String categoryId;//关联专栏Id
    private Article article;
    /**
     * Starts as a new ShareInfo, so getShare returns non-null unless setShare is given null.
     */
    private ShareInfo share = new ShareInfo();
    public String widgetImage;
    public String widgetContent;
    /**
     * Kept raw next to the formatted time text; covertAudioDetailInfos copies this raw value, not
     * time.
     */
    public long publishTime;

    public String route;
    public String categoryName; //专栏名称
    public String copyright;
    public String sourceUrl;
    public String sourceName;
    public int rssFlag;
    public String showNotes;
    public String showNotesRoute;
    public String detailTitle;
    public String detailUrl;

    /**
     * Lists the private fields plus fileSize and duration; the other public fields, such as route,
     * categoryName and publishTime, are left out.
     */
    @Override
    public String toString() {
        return "RawAudio{" + "id='" + id + '\'' + ", url='" + url + '\'' + ", url_64='" + url64 + '\'' + ", url_128='"
                + url128 + '\'' + ", cover='" + cover + '\'' + ", title='" + title + '\'' + ", columnName='" + columnName
                + '\'' + ", columns=" + columns + ", time='" + time + '\'' + ", commentCount='" + commentCount + '\''
                + ", favorite=" + favorite + ", isAudio=" + audio + ", fileSize=" + fileSize + ", duration=" + duration + ", articleId="
                + articleId + ", articleTitle='" + articleTitle + '\'' + ", articleType='" + articleType + '\''
                + ", articleCover='" + articleCover + '\'' + ", share=" + share + '}';
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setIsAudio(boolean audio) {
        this.audio = audio;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWidgetImage() {
        return widgetImage;
    }

    public void setWidgetImage(String widgetImage) {
        this.widgetImage = widgetImage;
    }

    public String getWidgetContent() {
        return widgetContent;
    }

    public void setWidgetContent(String widgetContent) {
        this.widgetContent = widgetContent;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Columns getColumns() {
        return columns;
    }

    public void setColumns(Columns columns) {
        this.columns = columns;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getUrl64() {
        return url64;
    }

    public void setUrl64(String url64) {
        this.url64 = url64;
    }

    public String getUrl128() {
        return url128;
    }

    public void setUrl128(String url128) {
        this.url128 = url128;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleCover() {
        return articleCover;
    }

    public void setArticleCover(String articleCover) {
        this.articleCover = articleCover;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public ShareInfo getShare() {
        return share;
    }

    /**
     * Maps title to widgetTitle, columnName to categoryTitle and cover to widgetImage, mirroring
     * toRawAudio. id, time, favorite, commentCount, share, the public widgetImage field, articleId
     * and the article title, type and cover are not carried over.
     */
    public AudioDetailInfos covertAudioDetailInfos() {
        AudioDetailInfos audio = new AudioDetailInfos();
        audio.url = url;
        audio.url64 = url64;
        audio.url128 = url128;
        audio.widgetTitle = title;
        audio.categoryTitle = columnName;
        audio.publishTime = publishTime;
        audio.filesize = fileSize;
        audio.duration = duration;
        audio.widgetImage = cover;
        audio.categoryId = categoryId;
        audio.route = route;
        audio.categoryName = categoryName;
        audio.copyright = copyright;
        audio.sourceUrl = sourceUrl;
        audio.sourceName = sourceName;
        audio.rssFlag = rssFlag;
        audio.showNotes = showNotes;
        audio.showNotesRoute = showNotesRoute;
        // widgetId comes from the article, not from articleId: an article whose widgetId is "42"
        // gives "42" even if setArticleId stored another number. Without an article, widgetId is
        // left unset.
        if (null != article) {
            audio.widgetId = article.widgetId;
            audio.article = article;
        }
        return audio;
    }

}
