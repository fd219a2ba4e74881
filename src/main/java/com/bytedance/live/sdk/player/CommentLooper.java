/*
 * Polls new comments for one activity on a background thread every TTL seconds, moves a message-id
 * cursor forward from each batch and posts the batch to an EventBus. The constructor starts the
 * loop at once. ServiceApi delivers callbacks on the main thread, so the cursor is written there
 * and read by the polling thread. Batches that arrive before setEventBus are not posted.
 * stopPolling ends the loop after its current sleep, and requestComment issues one extra pull with
 * the same cursor.
 */
package com.bytedance.live.sdk.player;

import android.util.Log;

import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentLooper {
    private static final String TAG = "PlayStateManager";
    private volatile ServiceApi mServiceApi;

    //写在轮询参数里面
    private long mNewestCommentId;
    /**
     * Set once, from the first non-empty batch, and read through firstCommentId; it stays -1 until
     * then.
     */
    private long mOldestCommentId = -1;//最早获取到的评论id

    private final int mPullCommentCount;

    private volatile boolean mStopPolling;
    private volatile EventBus mEventBus;

    public CommentLooper(ServiceApi serviceApi) {
        mServiceApi = serviceApi;
        int pullCommentCount = CustomSettings.Holder.mSettings.getPullCommentCount();
        // A configured count of 0 falls back to 20 comments per pull.
        mPullCommentCount = pullCommentCount == 0 ? 20 : pullCommentCount;
        startPolling();
    }

    private void startPolling() {
        new Thread() {
            @Override
            public void run() {
                while (!mStopPolling) {
                    mServiceApi.requestComments(mNewestCommentId, mPullCommentCount, mPollCallback);
                    try {
                        // With TTL 3 the thread waits 3000 ms between requests; an interrupt only
                        // prints a stack trace and the loop goes on.
                        sleep(mServiceApi.getTTL() * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void stopPolling() {
        mStopPolling = true;
    }

    private final ServiceApi.ResultCallback<String> mPollCallback = new ServiceApi.ResultCallback<String>() {
        @Override
        public void onSuccess(String result) {
            try {
                EventBus eventBus = mEventBus;
                // Without a bus the cursor is left as is, so the same batch is pulled again later.
                if (eventBus == null) return;
                JSONObject jsonObject = new JSONObject(result);
                JSONObject baseResult = jsonObject.optJSONObject("Result");
                if (baseResult == null) return;
                JSONArray allCommentArray = baseResult.optJSONArray("Data");
                if (allCommentArray != null && allCommentArray.length() > 0) {
                    // The cursor takes the MsgId of the last entry in Data and the oldest id takes
                    // the first. For example, a batch with ids 101 to 120 moves the cursor to 120
                    // and, on the first batch, sets the oldest to 101.
                    mNewestCommentId = allCommentArray.getJSONObject(allCommentArray.length() - 1).optJSONObject("Common").optLong("MsgId");
                    if (mOldestCommentId == -1) {
                        mOldestCommentId = allCommentArray.getJSONObject(0).optJSONObject("Common").optLong("MsgId");
                    }
                }

                // The whole Result object is posted, even when its Data array is empty.
                if (!mStopPolling) eventBus.post(new MessageWrapper(MessageWrapper.Code.POLLING_COMMENT, baseResult));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            Log.d(TAG, "pull comment fail: errCode: " + errCode + ", errMsg: " + errMsg);
        }
    };

    public long firstCommentId() {
        return mOldestCommentId;
    }

    public void requestComment() {
        mServiceApi.requestComments(mNewestCommentId, mPullCommentCount, mPollCallback);
    }

    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }
}
