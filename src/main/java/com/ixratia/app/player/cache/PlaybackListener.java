package com.ixratia.app.player.cache;

/**
 * Callbacks from the playback engine. The interface is package-private, so only classes in this
 * package can implement it.
 */
interface PlaybackListener {

    /**
     * 播放状态监听
     *
     * @param status false 暂停  true 播放
     */
    void playStateChanged(boolean status, int now);

    /**
     * 播放完毕
     */
    void playEnd();

    /**
     * 播放停止
     */
    void playStop();

    /**
     * 缓冲开始
     */
    void bufferingStart();

    /**
     * 缓冲结束
     */
    void bufferingEnd();

    /**
     * 拖动变化状态
     */
    void seekChange(boolean now, long duration);

    /**
     * 播放错误监听
     */
    void playError(String msg, String msgCode, boolean now);

    /**
     * 视频播放时间进度
     */

    void timeProgress(long position, long duration);

    /**
     * 视频大小
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    void videoSize(int width, int height);

    /**
     * 数据请求变化
     *
     * @param isBuffering true 正在缓冲 false 缓冲完成
     */
    void dataRequest(boolean isBuffering);
}
