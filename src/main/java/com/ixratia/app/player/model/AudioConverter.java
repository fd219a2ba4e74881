/*
 * Turns the app's various server and database audio entities into player Audio objects. Most
 * converters share one path: fetch the locally stored AudioInfo row for the item's id, and count
 * the item as downloaded only when that row's status is 105 and its file still exists. They then
 * set Url to the local file path or else to a stream URL, while RawUrl keeps the stream URL. Most
 * of them choose that stream URL by network type and mark the result highlighted when its id
 * equals KrAudioPlayer's current audio id. The converters share no state, and each call builds a
 * fresh Audio.
 */
package com.ixratia.app.player.model;

import android.text.TextUtils;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioDetailInfo;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.AudioOperInfo;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.StringUtils;

import java.io.File;

public final class AudioConverter {
    private AudioConverter() {
    }

    /**
     * Converts an AudioDetail whose id is a numeric string. The string is used as-is for the local
     * lookup and parsed to a long for the Audio id and the highlight check.
     */
    public static Audio convertAudioDetail(AudioDetail audioDetail) {
        String widgetId = audioDetail.getId();
        // One local lookup per converted item, so converting a list costs one lookup per entry.
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        // A missing row, or any status other than 105, leaves the item to be streamed.
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        // Stays empty when there is no row or when the row stores no path.
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        // A row can still report status 105 after its file was removed. Clearing the flag here
        // makes playback fall back to the stream URL instead of a missing file.
        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        // Throws NumberFormatException for a null or non-numeric id, after the lookup has already
        // run.
        long id = Long.parseLong(widgetId);


        audio.setId(id);
        audio.setTitle(audioDetail.getTitle());
        audio.setCover(audioDetail.getCover());
        Columns columns = audioDetail.getColumns();
        // The column name is left unset when the detail has no column object.
        if (columns != null) {
            audio.setColumnName(columns.name);
        }
        audio.setArticleId(audioDetail.getEntityId());
        audio.setArticleTitle(audioDetail.getEntityTitle());
        audio.setDuration(audioDetail.getDuration());
        audio.setColumnId(audioDetail.column_id);
        audio.setDownload(downloaded);
        audio.setTime(ContentHelper.convertTime(audioDetail.getPublishedAt()));
        audio.setFileSize(audioDetail.getFileSize());

        // Wi-Fi prefers url128 and other networks prefer url64, each falling back to url when
        // empty. For example, on mobile data with url64 empty and url set, url is chosen; on Wi-Fi
        // with url128 set, url128 wins regardless of url.
        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(audioDetail.getUrl128()) ? audioDetail.getUrl() : audioDetail.getUrl128()
                : TextUtils.isEmpty(audioDetail.getUrl64()) ? audioDetail.getUrl() : audioDetail.getUrl64();
        if (TextUtils.isEmpty(picUrl)) {
        }
        // RawUrl keeps the network URL even when Url below is switched to the local file, so the
        // remote source stays recorded.
        audio.setRawUrl(picUrl);

        // Downloaded items play from disk, and the file path is also written to the error log.
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        // The highlight reflects the current track only at conversion time and does not follow
        // later track changes.
        if (id == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * @explain dao层转化为原生逻辑类
     */
    public static Audio convertAudioInfo(AudioInfo audioInfo) {
        Audio audio = new Audio();
        audio.setId(audioInfo.getId());
        audio.setTitle(audioInfo.getAudioTitle());
        audio.setCover(audioInfo.getCover());
        audio.setArticleId(audioInfo.getArticleId());
        audio.setArticleTitle(audioInfo.getArticleTitle());
        audio.setDuration(audioInfo.getDuration());
        audio.setFileSize(audioInfo.getCapacity());
        audio.setRoute(audioInfo.getRoute());
        //校验本地缓存
        String filePath = audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
        File file = new File(filePath);
        // A stored path whose file is gone falls back to the row's remote url.
        if (file.exists()) {
            audio.setUrl(filePath);
        } else {
            audio.setUrl(audioInfo.getUrl());
        }
        return audio;
    }

    // //////////////////////////////////// 以下为不同实体类型的转换器 //////////////////////////////////////


    public static Audio toAudio(WidgetAudioInfo widgetAudioInfo) {
        // Delegates with isArticle false, so the article id is left unset.
        return toAudio(widgetAudioInfo, false);
    }

    /**
     * @explain isArticle 为 true 时以 widgetId 作为文章ID
     */
    public static Audio toAudio(WidgetAudioInfo widgetAudioInfo, boolean isArticle) {
        // Null input returns null, so callers must handle a null Audio.
        if (widgetAudioInfo == null) {
            return null;
        }
        // widgetId is already a long here, so no parsing step can fail.
        long widgetId = widgetAudioInfo.widgetId;
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        // Only when the item is itself an article does its widget id double as the article id.
        if (isArticle) {
            audio.setArticleId(widgetId);
        }
        audio.setId(widgetId);
        audio.setTitle(widgetAudioInfo.widgetTitle);
        audio.setCover(widgetAudioInfo.widgetImage);
        // Falls back to themeImage when StringUtils reports widgetImage empty. For example, an
        // item with no widget image shows its theme image as the cover.
        if (StringUtils.isEmpty(widgetAudioInfo.widgetImage)) {
            audio.setCover(widgetAudioInfo.themeImage);
        }
        audio.setRoute(widgetAudioInfo.route);
        audio.setFileSize(widgetAudioInfo.getFileSize());
        audio.setDuration(widgetAudioInfo.duration);
        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(widgetAudioInfo.url128) ? widgetAudioInfo.url : widgetAudioInfo.url128
                : TextUtils.isEmpty(widgetAudioInfo.url64) ? widgetAudioInfo.url : widgetAudioInfo.url64;
        if (TextUtils.isEmpty(picUrl)) {
        }
        audio.setRawUrl(picUrl);
        // Url points to the local file only after both download checks have passed.
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * @explain 适用于没有articleId的实体
     */
    public static Audio recommendToAudio(WidgetAudioInfo widgetAudioInfo) {
        if (widgetAudioInfo == null) {
            return null;
        }
        long widgetId = widgetAudioInfo.widgetId;
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setTitle(widgetAudioInfo.widgetTitle);
        audio.setCover(widgetAudioInfo.widgetImage);
        audio.setRoute(widgetAudioInfo.themeRoute);
        audio.setFileSize(widgetAudioInfo.getFileSize());
        audio.setDuration(widgetAudioInfo.duration);
        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(widgetAudioInfo.url128) ? widgetAudioInfo.url : widgetAudioInfo.url128 : TextUtils.isEmpty
                (widgetAudioInfo.url64) ? widgetAudioInfo.url : widgetAudioInfo.url64;
        if (TextUtils.isEmpty(picUrl)) {
        }
        audio.setRawUrl(picUrl);
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * @explain 应对音频详情
     */
    public static Audio toAudio(AudioDetailInfo audioDetailInfo) {

        long widgetId = audioDetailInfo.widgetId;
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setTitle(audioDetailInfo.widgetTitle);
        audio.setCover(audioDetailInfo.widgetImage);
        audio.setRoute(audioDetailInfo.route);
        audio.setDuration(audioDetailInfo.duration);
        audio.setDownload(downloaded);
        audio.setTime(DateTimeUtils.formatTime(audioDetailInfo.publishTime));
        audio.setFileSize(audioDetailInfo.filesize);

        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(audioDetailInfo.url128) ? audioDetailInfo.url : audioDetailInfo.url128 : TextUtils.isEmpty
                (audioDetailInfo.url64) ? audioDetailInfo.url : audioDetailInfo.url64;
        if (TextUtils.isEmpty(picUrl)) {
        }

        audio.setColumn(audioDetailInfo.column);

        audio.setRawUrl(picUrl);
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * 应对接口复用模版——音频单品流
     */

    public static Audio convertAudioFlowInfo(AudioFlowInfo.AudioFlowItemList flowItemList) {

        long widgetId = flowItemList.itemId;
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setTitle(flowItemList.templateMaterial.widgetTitle);
        audio.setCover(flowItemList.templateMaterial.widgetImage);
        // The category title and category id fill the column fields.
        audio.setColumnName(flowItemList.templateMaterial.categoryTitle);
        audio.setColumnId(flowItemList.templateMaterial.categoryId);
        audio.setDownload(downloaded);
        audio.setDuration(flowItemList.templateMaterial.duration);
        audio.setTime(DateTimeUtils.formatTime(flowItemList.templateMaterial.publishTime));
        audio.setFileSize(flowItemList.templateMaterial.getFileSize());
        audio.setRoute(flowItemList.route);
        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(flowItemList.templateMaterial.url128) ? flowItemList.templateMaterial.url : flowItemList
                .templateMaterial.url128
                : TextUtils.isEmpty(flowItemList.templateMaterial.url64) ? flowItemList.templateMaterial.url : flowItemList
                .templateMaterial.url64;

        if (TextUtils.isEmpty(picUrl)) {
        }

        audio.setRawUrl(picUrl);
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * Works like the flow converter, but the stream URL is taken directly from audioUrl with no
     * network-based choice. The size also goes to setFileSizeFormat instead of a numeric file
     * size.
     */
    public static Audio convertAudioOperInfo(AudioOperInfo.AudioOperItemList flowItemList) {

        long widgetId = flowItemList.itemId;
        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        boolean downloaded = false;
        if (audioInfo != null && audioInfo.getStatus() == 105) {
            downloaded = true;
        }
        String filePath = "";
        if (audioInfo != null && audioInfo.getFilePath() != null) {
            filePath = audioInfo.getFilePath();
        }

        File file = new File(filePath);

        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setTitle(flowItemList.templateMaterial.itemTitle);
        audio.setCover(flowItemList.templateMaterial.itemImage);
        audio.setDownload(downloaded);
        audio.setDuration(flowItemList.templateMaterial.duration);
        audio.setTime(DateTimeUtils.formatTime(flowItemList.templateMaterial.publishTime));
        audio.setFileSizeFormat(flowItemList.templateMaterial.size);
        audio.setRoute(flowItemList.route);
        String picUrl = flowItemList.templateMaterial.audioUrl;

        if (TextUtils.isEmpty(picUrl)) {
        }

        audio.setRawUrl(picUrl);
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * Does no local lookup: Url and RawUrl both get the remote audioUrl, and the download flag is
     * never set. widgetId fills both the id and the article id.
     */
    public static Audio convertAudioFlowInfo(AudioFlowInfo2.AudioInfo flowItemList) {

        long widgetId = flowItemList.widgetId;
        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setArticleId(widgetId);
        audio.setTitle(flowItemList.widgetTitle);
        audio.setCover(flowItemList.widgetImage);
        audio.setDuration(flowItemList.duration);

        audio.setRawUrl(flowItemList.audioUrl);
        audio.setUrl(flowItemList.audioUrl);

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * Keyed by articleId rather than widgetId, so the Audio id, the article id and the highlight
     * check all use the article id. articleTitle fills both title fields, and the route is copied.
     */
    public static Audio convertAudioFlowInfoOld(AudioFlowInfo2.AudioInfo flowItemList) {

        long widgetId = flowItemList.articleId;
        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setArticleId(widgetId);
        audio.setTitle(flowItemList.articleTitle);
        audio.setArticleTitle(flowItemList.articleTitle);
        audio.setCover(flowItemList.widgetImage);
        audio.setDuration(flowItemList.duration);

        audio.setRawUrl(flowItemList.audioUrl);
        audio.setUrl(flowItemList.audioUrl);
        audio.setRoute(flowItemList.route);

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }

    /**
     * Null input returns null. A widgetId string that is null or not numeric throws
     * NumberFormatException before the lookup.
     */
    public static Audio widgetListInfoToAudio(WidgetListInfo audioInfo) {
        if (audioInfo == null) {
            return null;
        }
        long widgetId = Long.parseLong(audioInfo.widgetId);
        AudioInfo localAudioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, widgetId);
        // Applies the same downloaded rule as the other converters, written here as a single
        // expression.
        boolean downloaded = localAudioInfo != null && localAudioInfo.getStatus() == 105;
        String filePath = "";
        if (localAudioInfo != null && localAudioInfo.getFilePath() != null) {
            filePath = localAudioInfo.getFilePath();
        }

        File file = new File(filePath);
        if (downloaded && !file.exists()) {
            downloaded = false;
        }

        Audio audio = new Audio();
        audio.setId(widgetId);
        audio.setTitle(audioInfo.widgetTitle);
        // Cover and route come only from the theme fields here, with no widget-image fallback.
        audio.setCover(audioInfo.themeImage);
        audio.setRoute(audioInfo.themeRoute);
        audio.setFileSize(audioInfo.getFileSize());
        audio.setDuration(audioInfo.duration);
        String picUrl = NetworkUtils.isWifi()
                ? TextUtils.isEmpty(audioInfo.url128) ? audioInfo.url : audioInfo.url128
                : TextUtils.isEmpty(audioInfo.url64) ? audioInfo.url : audioInfo.url64;
        if (TextUtils.isEmpty(picUrl)) {
        }
        audio.setRawUrl(picUrl);
        if (downloaded) {
            audio.setUrl(filePath);
            com.ixratia.app.widget.Logger.e("File path: " + filePath);
        } else {
            audio.setUrl(picUrl);
        }

        if (widgetId == KrAudioPlayer.getAudioId()) {
            audio.setHighlight(true);
        }

        return audio;
    }
}
