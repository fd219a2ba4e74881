/*
 * Extends the comment model with a rank and a live like count for a hot-comment list. Its thumb
 * toggle follows the parent's flow, but it also moves the count by one and posts under its own
 * event code.
 */
package com.bytedance.live.sdk.player.model;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.Bindable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.ServiceApi;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SingleHotCommentModel extends SingleCommentModel {
    @Bindable
    private final int mRank;
    @Bindable
    private int mLikeNum;

    /**
     * A separate field from the parent's private bus, filled from the same helper.
     */
    private EventBus mEventBus;

    public SingleHotCommentModel(String content, String nickname, boolean thumbed, boolean isPresenter, long msgId, ServiceApi helper, int likeNum, int rank) {
        super(content, nickname, thumbed, isPresenter, msgId, helper);
        this.mRank = rank;
        this.mLikeNum = likeNum;
        this.mEventBus = helper.getEventBus();

    }


    @Override
    public void onThumb(final View v) {
        if (mHelper.checkHasRegistered(v.getContext())) {
            mThumbed = !mThumbed;

            // The count follows the toggle: with 10 likes a thumb gives 11, and removing it
            // returns the count to 10.
            setLikeNum(mLikeNum + (mThumbed ? 1 : -1));

            //通知点赞事件
            if (mEventBus != null) {
                // Uses ON_THUMB_HOT_COMMENT instead of the parent's ON_THUMB_COMMENT, with the
                // same id-and-state payload.
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.ON_THUMB_HOT_COMMENT, new Pair<>(mMsgId, mThumbed)));
            }

            mHelper.likeComment(mMsgId, mThumbed ? 1 : 0, new ServiceApi.ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailed(int code, String errMsg) {
                    // Failure only shows a toast; the flipped state and the adjusted count stay as
                    // they are.
                    Toast.makeText(v.getContext(), "点赞失败", Toast.LENGTH_SHORT).show();
                }
            });

            notifyPropertyChanged(BR.thumbed);
        }
    }

    public int getRank() {
        return mRank;
    }

    public int getLikeNum() {
        return mLikeNum;
    }

    public void setLikeNum(int likeNum) {
        this.mLikeNum = likeNum;
        notifyPropertyChanged(BR.likeNum);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SingleHotCommentModel that = (SingleHotCommentModel) o;
        // Equality covers rank, like count, presenter flag, thumbed state, nickname and content,
        // but not the message id. Because a thumb changes the count and the state, it also changes
        // equality.
        return mRank == that.mRank &&
                mLikeNum == that.mLikeNum &&
                mIsPresenter == that.mIsPresenter &&
                mThumbed == that.mThumbed &&
                mNickname.equals(that.mNickname) &&
                mContent.equals(that.mContent);
    }

    @Override
    public int hashCode() {
        // Hashes only rank and like count, both of which equals checks, so equal objects hash
        // alike. A thumb changes the hash.
        return Objects.hash(mRank, mLikeNum);
    }
}
