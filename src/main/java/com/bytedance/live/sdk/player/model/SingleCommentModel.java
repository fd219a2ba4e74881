/*
 * Represents one chat comment for data binding and handles its thumb-up toggle. Once the
 * ServiceApi confirms the user is registered, a tap flips the local state at once, announces it on
 * the event bus and sends the like request. It does not wait for the reply before doing so.
 */
package com.bytedance.live.sdk.player.model;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.ServiceApi;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import org.greenrobot.eventbus.EventBus;

public class SingleCommentModel extends BaseObservable {

    protected final long mMsgId;
    @Bindable
    protected final String mContent;
    @Bindable
    protected final String mNickname;
    @Bindable
    protected final boolean mIsPresenter;
    @Bindable
    protected boolean mThumbed;

    protected final ServiceApi mHelper;
    private EventBus mEventBus;

    public SingleCommentModel(String content, String nickname, boolean thumbed, boolean isPresenter, long msgId, ServiceApi helper) {
        this.mContent = content;
        this.mNickname = nickname;
        this.mThumbed = thumbed;
        this.mIsPresenter = isPresenter;
        this.mMsgId = msgId;

        this.mHelper = helper;
        // The bus is read from the helper once, here. If the helper later holds a different bus,
        // this model keeps the old one.
        this.mEventBus = mHelper.getEventBus();
    }

    public void onThumb(View v) {
        // When the check fails, nothing changes and no request is sent.
        if (mHelper.checkHasRegistered(v.getContext())) {
            mThumbed = !mThumbed;

            if (mEventBus != null) {
                // The payload pairs the message id with the new thumbed state.
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.ON_THUMB_COMMENT, new Pair<>(mMsgId, mThumbed)));
            }
            // The server gets 1 for a thumb and 0 for removing it. On failure only a toast is
            // shown, and mThumbed keeps its flipped value.
            mHelper.likeComment(mMsgId, mThumbed ? 1 : 0, new ServiceApi.ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("likeComment", "like comment success");
                }

                @Override
                public void onFailed(int code, String errMsg) {
                    Toast.makeText(v.getContext(), "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });
            // The change is notified right after the request is sent, not in its callback, so the
            // view updates immediately.
            notifyPropertyChanged(BR.thumbed);
        }
    }


    public String getContent() {
        return mContent;
    }

    public String getNickname() {
        return mNickname;
    }

    public boolean isThumbed() {
        return mThumbed;
    }

    public boolean isPresenter() {
        return mIsPresenter;
    }

    /**
     * Sends no request and posts no event; it only updates the bound state.
     */
    public void setThumbed(boolean thumbed) {
        this.mThumbed = thumbed;
        notifyPropertyChanged(BR.thumbed);
    }

    public long getMsgId() {
        return mMsgId;
    }
}
