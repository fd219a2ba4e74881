/*
 * Polls the room data endpoint on a background thread every TTL seconds and posts each raw JSON
 * response to the EventBus as POLLING_DATA, if a bus is set. stopPolling sets a flag that the loop
 * checks after each sleep. continuePolling clears the flag and starts a new thread with the stored
 * activity id and token. The generation counter makes any loop still sleeping from before exit
 * instead of running alongside the new one.
 */
package com.bytedance.live.sdk.player;

import android.util.Log;

import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:轮询房间中的其余信息
 */
public class RoomDataLooper {
    private static final String TAG = "RoomDataLooper";

    private volatile int mTTL;

    private volatile boolean mStopPolling;

    private EventBus mEventBus;

    private long mActivityId;

    private String mToken;

    private volatile int mGeneration;

    public RoomDataLooper(int ttl, long activityId, String token) {
        // A TTL below 3 is raised to 3, so a ttl of 1 polls every 3 seconds.
        mTTL = Math.max(ttl, 3);
        startPolling(activityId, token);
    }

    private void startPolling(final long activityId, final String token) {
        mActivityId = activityId;
        mToken = token;
        // Incremented before the thread starts, so this thread's copy equals mGeneration until the
        // next startPolling.
        final int generation = ++mGeneration;
        new Thread() {
            @Override
            public void run() {
                // Each call starts a new loop; an older loop exits once a newer one has started.
                while (!mStopPolling && generation == mGeneration) {
                    ServiceApi.getRoomData(activityId, token, mCallback);
                    try {
                        sleep(mTTL * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private final ServiceApi.ResultCallback<String> mCallback = new ServiceApi.ResultCallback<String>() {
        @Override
        public void onSuccess(String data) {
            Log.d(TAG, "Request room data success");
            if(null != mEventBus){
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.POLLING_DATA, data));
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            Log.d(TAG, "Request room data error:" + errCode + ": " + errMsg);
        }
    };


    public void stopPolling() {
        mStopPolling = true;
    }

    /**
     * The method is synchronized around the flag check, so two concurrent calls start at most one
     * new loop.
     */
    public synchronized void continuePolling() {
        if (mStopPolling) {
            mStopPolling = false;
            startPolling(mActivityId, mToken);
        }
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }
}
