/*
 * Implements the hot comment row binding. At construction it maps the layout's views into a
 * seven-slot array, hands them to the base class and schedules a first bind. Setting the model, or
 * any property change on the observed model, sets one dirty bit and requests a rebind.
 * executeBindings then clears the bit and writes every view from the model in one pass. The dirty
 * flag is only read or written inside synchronized blocks.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.model.SingleHotCommentModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Binding of tvu_single_hot_comment: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuSingleHotCommentBindingImpl extends TvuSingleHotCommentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 of the array built by mapBindings hold the six row views; the private
        // constructor reads them back by these same numbers.
        sViewsWithIds.put(R.id.rank, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.presenter_tag, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.like_num, 5);
        sViewsWithIds.put(R.id.thumb, 6);
    }

    /**
     * Starts with every bit set so a binding is pending from the start; after invalidateAll only
     * the lowest bit is ever used.
     */
    private long mDirtyFlags = -1L;

    public TvuSingleHotCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TvuSingleHotCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable field, the comment model registered as local field 0 in
        // setCommentModel. Arguments follow the base constructor's order: slot 4 content, 5
        // likeNum, 2 nickname, 3 presenterTag, 1 rank, 6 thumb.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]);
        setRootTag(root);
        // Schedules the first executeBindings; until a model is set, that pass exits early.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false so the caller learns this binding has no such variable.
        if (BR.commentModel == variableId) {
            // The cast throws ClassCastException for a value that is not a SingleHotCommentModel.
            setCommentModel((com.bytedance.live.sdk.player.model.SingleHotCommentModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.SingleHotCommentModel CommentModel) {
        // Moves the change observer from the previous model to the new one, or drops it on null,
        // so the old model's changes no longer trigger rebinds here.
        updateRegistration(0, CommentModel == null ? null : CommentModel);
        this.mCommentModel = CommentModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The changed field and property id are ignored: any change on the model dirties the
            // whole row, and returning true asks the framework to schedule a rebind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change that arrives while views are
            // being written marks the binding dirty again and is not lost.
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.model.SingleHotCommentModel mCommentModel = this.mCommentModel;
// Read from the shared settings on every pass, so a changed setting shows up at the next rebind.
int mCustomSettingsColor = com.bytedance.live.sdk.player.CustomSettings.Holder.mSettings.getCommentNicknameFontColor();
        final SingleHotCommentModel model = mCommentModel;
        if (model == null) {
            // With no model, the views keep what they last showed.
            return;
        }
        this.nickname.setText(model.getNickname());
        this.presenterTag.setVisibility(model.isPresenter() ? View.VISIBLE : View.GONE);
        this.content.setText(model.getContent());
        // A color of 0 means none was configured, so the nickname keeps the color from the layout.
        if (mCustomSettingsColor != 0) {
            this.nickname.setTextColor(mCustomSettingsColor);
        }
        this.thumb.setSelected(model.isThumbed());
        // Each pass replaces the listener and captures the model current at that pass, so clicks
        // go to the row's latest model.
        this.thumb.setOnClickListener(v -> {
            model.onThumb(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Numbers are shown as plain decimal text; a like count of 1200 appears as "1200".
        this.rank.setText(String.valueOf(model.getRank()));
        this.likeNum.setText(String.valueOf(model.getLikeNum()));
    }

}
