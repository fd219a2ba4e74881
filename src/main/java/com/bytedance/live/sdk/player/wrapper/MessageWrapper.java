package com.bytedance.live.sdk.player.wrapper;

/**
 * 直播间内部事件：播放器、ServiceApi、轮询器和评论模块通过房间自己的 EventBus 发出，
 * TVULiveRoomServer（或演示页）按 mCode 处理，mData 为各事件约定的负载。
 */
public class MessageWrapper {

    public enum Code {
        /** 轮询到的房间数据（JSON 字符串） */
        POLLING_DATA,
        /** 轮询到的评论（JSONObject） */
        POLLING_COMMENT,
        /** 播放结束（Boolean，true 为正常结束） */
        PlAY_COMPLETION,
        /** 播放或暂停（Boolean，true 为播放） */
        PLAY_OR_PAUSE,
        /** 房间状态切换 */
        STATUS_CHANGED,
        /** 点击全屏 */
        FULL_SCREEN,
        /** 点击倍速 */
        SHOW_SPEED_DIALOG,
        /** 点击重播 */
        USER_REPLAY,
        /** 视频准备完成 */
        VIDEO_PREPARED,
        /** 视频状态异常（提示文字） */
        VIDEO_STATUS_EXCEPTION,
        /** 打开外部链接（URL） */
        OPEN_BROWSER,
        /** 发送评论 */
        COMMENT_SEND,
        /** 需要先填写昵称（确认回调） */
        SHOW_REGISTER_DIALOG,
        /** 搜索评论 */
        SEARCH_COMMENT,
        /** 评论搜索结果 */
        SEARCHED_COMMENT,
        /** 点赞评论（Pair<消息 id, 是否点赞>） */
        ON_THUMB_COMMENT,
        /** 点赞热门评论（Pair<消息 id, 是否点赞>） */
        ON_THUMB_HOT_COMMENT,
        /** 展开置顶评论 */
        SHOW_EXPENDED_TOP_COMMENT
    }

    public final Code mCode;
    public final Object mData;

    public MessageWrapper(Code code, Object data) {
        this.mCode = code;
        this.mData = data;
    }
}
