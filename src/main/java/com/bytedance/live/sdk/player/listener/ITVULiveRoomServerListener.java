package com.bytedance.live.sdk.player.listener;

import org.json.JSONObject;

/**
 * TVULiveRoomServer 通知宿主页面的事件：房间数据获取结果、房间状态与播放状态变化，以及播放器上的全屏、倍速、重播按钮。
 */
public interface ITVULiveRoomServerListener {

    void onGetRoomDataSuccess(JSONObject roomData);

    /**
     * @param code 0 房间数据为空，1 仅支持 PC 观看或解析失败，其它为请求返回的错误码
     */
    void onGetRoomDataFailed(int code, String message);

    /**
     * @param status FusionPlayerModel.PlayStatus 的 value
     */
    void liveRoomStatusChange(int status);

    /**
     * @param state 1 播放中，0 未播放
     */
    void playerStatusChange(int state);

    void onFullScreenChange();

    void onSpeedButtonDidTouch();

    void onReplayButtonDidTouch();
}
