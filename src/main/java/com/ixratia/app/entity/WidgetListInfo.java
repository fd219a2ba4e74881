/*
 * Describes one list widget whose fields cover articles, videos, audio episodes and live items. It
 * therefore carries media URLs, file sizes, video orientation and live status together.
 */
package com.ixratia.app.entity;

public class WidgetListInfo {
    public String route;
    public String widgetTitle;
    public String widgetImage;
    public String widgetId;
    public String themeTitle;
    public String themeId;
    public int widgetType; // 1是文章 2是视频
    public int index_position;
    public String authorName;
    public String publishTime;
    public String mark;
    public String widgetRoute;
    public String themeRoute;
    public long duration;//	播放时长（秒）
    public long filesize128;//	128kps音频文件大小（字节）
    public long filesize;//	同filesize128，兼容老版本字段
    public long filesize64;//	64kps音频文件大小（字节）
    public long filesize32;//	32kps音频文件大小（字节）
    public String url;//	同url32，兼容老版本字段
    public String url32;//	32kps音频文件播放地址
    public String url64;//	64kps音频文件播放地址
    public String url128;//	128kps音频文件播放地址
    public String themeImage;//单集所属专栏的图片
    public String vtype;// 视频的类型 "vtype": "vertical" 垂直类型 "horizontal" 横向类型
    public int widgetStatus;//直播的状态，0 不是最新的直播，1：最新的直播，
    public long liveTime;
    public String watchStat;//直播参加人数

    /**
     * Returns the 128 kbps size if non-zero, else the 64 kbps size, else the legacy filesize,
     * which its note ties to the 128 kbps size. filesize32 is not used.
     */
    public long getFileSize() {
        if (filesize128 != 0) {
            return filesize128;
        } else if (filesize64 != 0) {
            return filesize64;
        } else {
            return filesize;
        }
    }
}
