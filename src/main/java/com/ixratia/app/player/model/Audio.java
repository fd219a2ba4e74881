/*
 * Holds one audio entry's metadata, including the address to play and the network address. The
 * entry crosses process boundaries as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same types, and CREATOR routes
 * unparcelling to that constructor. The class is also Serializable, and setColumnId has a String
 * overload for ids that arrive as text.
 */
package com.ixratia.app.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 播放器使用的音频条目。url 为实际播放地址（已下载时是本地文件），rawUrl 始终是网络地址。
 * 经 AIDL 在播放服务与界面之间传递，所以是 Parcelable。
 */
public class Audio implements Parcelable, Serializable {

    /** 从哪里进入播放的（稍后听等据此区分来源） */
    public String fromSource;
    /** 快讯音频所在的快讯 tab */
    public int flashTabId;

    /**
     * Only the public fields above and these private fields make up the parcel; the getters and
     * setters are plain accessors.
     */
    private long id;
    private String title;
    private String cover;
    private String columnName;
    private long columnId;
    private String column;
    private long articleId;
    private String articleTitle;
    private long duration;
    private boolean download;
    /**
     * time is a separate string and is never derived from duration here, so setting one does not
     * update the other; the same holds for fileSizeFormat and fileSize.
     */
    private String time;
    private long fileSize;
    private String fileSizeFormat;
    private String rawUrl;
    private String url;
    private boolean highlight;
    private String route;
    /** 所属付费专栏名 */
    private String kkName;
    /** 是否来自已订阅的付费专栏 */
    private boolean subscribe;

    public Audio() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * at a different position shifts every field read after it.
     */
    protected Audio(Parcel in) {
        fromSource = in.readString();
        flashTabId = in.readInt();
        id = in.readLong();
        title = in.readString();
        cover = in.readString();
        columnName = in.readString();
        columnId = in.readLong();
        column = in.readString();
        articleId = in.readLong();
        articleTitle = in.readString();
        duration = in.readLong();
        // A byte comes back as true for any nonzero value, matching the 1 or 0 written on the
        // other side.
        download = in.readByte() != 0;
        time = in.readString();
        fileSize = in.readLong();
        fileSizeFormat = in.readString();
        rawUrl = in.readString();
        url = in.readString();
        highlight = in.readByte() != 0;
        route = in.readString();
        kkName = in.readString();
        subscribe = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that Audio(Parcel) reads back, starting with the two
        // public fields.
        dest.writeString(fromSource);
        dest.writeInt(flashTabId);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(columnName);
        dest.writeLong(columnId);
        dest.writeString(column);
        dest.writeLong(articleId);
        dest.writeString(articleTitle);
        dest.writeLong(duration);
        // Booleans are written as a single byte, 1 or 0, because the reader uses readByte.
        dest.writeByte((byte) (download ? 1 : 0));
        dest.writeString(time);
        dest.writeLong(fileSize);
        dest.writeString(fileSizeFormat);
        dest.writeString(rawUrl);
        dest.writeString(url);
        dest.writeByte((byte) (highlight ? 1 : 0));
        dest.writeString(route);
        dest.writeString(kkName);
        dest.writeByte((byte) (subscribe ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires a public static field with this exact name; newArray lets the platform
     * allocate typed arrays.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public long getColumnId() {
        return columnId;
    }

    /**
     * Returns the same columnId as getColumnId under a second, underscore-style name.
     */
    public long getColumn_id() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    /**
     * 栏目 id 为字符串时，非数字按 0 处理
     */
    public void setColumnId(String columnId) {
        try {
            // For example, "123" gives 123, while null or "abc" gives 0. " 123" with a leading
            // space also gives 0, because Long.parseLong does not trim.
            this.columnId = columnId == null ? 0 : Long.parseLong(columnId);
        } catch (NumberFormatException e) {
            this.columnId = 0;
        }
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSizeFormat() {
        return fileSizeFormat;
    }

    public void setFileSizeFormat(String fileSizeFormat) {
        this.fileSizeFormat = fileSizeFormat;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getKkName() {
        return kkName;
    }

    public void setKkName(String kkName) {
        this.kkName = kkName;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
