/*
 * Download record for one audio item, persisted through the LiteOrm annotations: each field maps
 * to its named column, and playing lives in memory only. The Audio constructor copies the
 * metadata, picks a URL and stamps the start time. Download code then updates status, progress,
 * path and size through setters. The key is not generated, so id must hold the audio's id before
 * saving.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.player.model.Audio;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 音频下载记录（数据库表）。status：102 等待/暂停、104 下载中、105 已下载、106 新建、108 失败；
 * 主键是音频 id。
 */
@Table("AudioInfo")
public class AudioInfo extends OrmEntity implements Serializable {

    /**
     * With AssignType.BY_MYSELF the ORM does not generate the key, so it is whatever id holds,
     * which the Audio constructor copies from the audio.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("id")
    private long id;

    @Column("audioTitle")
    private String audioTitle;

    @Column("cover")
    private String cover;

    @Column("articleId")
    private long articleId;

    @Column("articleTitle")
    private String articleTitle;

    @Column("duration")
    private long duration;

    @Column("url")
    private String url;

    @Column("route")
    private String route;

    /** 文件大小（字节） */
    @Column("capacity")
    private long capacity;

    @Column("filePath")
    private String filePath;

    @Column("status")
    private int status;

    @Column("progress")
    private int progress;

    @Column("downloadPerSize")
    private String downloadPerSize;

    @Column("finishTime")
    private long finishTime;

    /** 开始下载的时间 */
    @Column("startTime")
    private long startTime;

    /** 是否是播放器当前的音频，不入库 */
    @Ignore
    private boolean playing;

    /**
     * Leaves every field at its default, so id and startTime are 0 until they are set.
     */
    public AudioInfo() {
    }

    public AudioInfo(Audio audio) {
        this.id = audio.getId();
        this.audioTitle = audio.getTitle();
        this.cover = audio.getCover();
        this.articleId = audio.getArticleId();
        this.articleTitle = audio.getArticleTitle();
        this.duration = audio.getDuration();
        // Prefers the raw URL and falls back to getUrl when getRawUrl is null or has length 0.
        this.url = audio.getRawUrl() == null || audio.getRawUrl().length() == 0 ? audio.getUrl() : audio.getRawUrl();
        this.route = audio.getRoute();
        this.capacity = audio.getFileSize();
        // Set at construction from System.currentTimeMillis, in epoch milliseconds.
        this.startTime = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Entering status 105 stamps finishTime only while it is 0. A later 105, or a record
        // loaded with a nonzero finishTime, keeps the first stamp, and other statuses never clear
        // it. Example: finishTime 0 and setStatus(105) at time T sets it to T, and then
        // setStatus(104) followed by setStatus(105) leaves it at T.
        if (status == 105 && finishTime == 0) {
            finishTime = System.currentTimeMillis();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * This setter bypasses the once-only rule, so setFinishTime(0) lets the next setStatus(105)
     * stamp the time again.
     */
    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
