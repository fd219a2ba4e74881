/*
 * Describes one audio episode, with URLs and file sizes at several bit rates. Its helpers pick a
 * file size, map the selected tab index to an audio type, and choose a type label from widgetType.
 */
package com.ixratia.app.entity;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class WidgetAudioInfo {
    public String themeRoute; // 所属专栏路由
    public String url32;//32kps，低清音频文件播放地址
    public String url;//同url32，兼容老版本字段
    public String url64;//64kps，普通音频文件播放地址
    public String widgetTitle; // 单集的标题
    public String themeTitle; // 所属专栏的标题
    public String widgetImage; //图片
    public String categoryName; //所属栏目名称
    public String authorName; //作者名称
    public int widgetType; // 10 文章有声版（听单） 20 快讯（听单）
    public String themeId; // 所属专栏的id
    public long duration;//播放时长（秒）
    public long filesize32;//32kps，低清音频文件大小（字节）
    public long filesize;//同filesize32，兼容老版本字段
    public long filesize64;//64kps，普通音频文件大小（字节）
    public long filesize128;//128kps，高清音频文件大小（字节）
    public String url128;//128kps，高清音频文件播放地址
    public long widgetId;
    public String route;
    public String columnRoute;
    public int index_position;
    public String widgetRoute;
    public String publishTime;
    public String themeImage;//所属专栏图片
    public int tabSelectIndex;//有声的栏目下标

    /**
     * Prefers the 128 kbps size, then the 64 kbps size, then the legacy filesize, treating zero as
     * absent. For example, filesize128 0 and filesize64 2048 return 2048. filesize32 is never
     * consulted.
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

    /**
     * 音频类型
     * 1 音频 2 快讯 3 听单
     */
    public int getAudioType() {
        // Tabs 0, 1 and 2 map to types 1, 2 and 3; any other index, including a negative one,
        // falls back to 1.
        if (tabSelectIndex == 0) {
            return 1;
        } else if (tabSelectIndex == 1) {
            return 2;
        } else if (tabSelectIndex == 2) {
            return 3;
        }
        return 1;
    }

    /**
     * 10 gives the article label, 20 gives the flash label, and every other value gives the
     * generic audio label.
     */
    public String getTypeName() {
        String typeName = ResourceUtils.getString(R.string.listen_article_title);
        if (widgetType == 10) {
            typeName = ResourceUtils.getString(R.string.listen_article_title);
        } else if (widgetType == 20) {
            typeName = ResourceUtils.getString(R.string.listen_flash_title);
        } else {
            typeName = ResourceUtils.getString(R.string.listen_audio_title);
        }
        return typeName;
    }
}
