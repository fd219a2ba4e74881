/*
 * Declares the abstract binding for one hot comment row. It holds final references to the six row
 * views and the bindable comment model. A concrete subclass implements setCommentModel and writes
 * the views. Both inflate overloads and both bind overloads end in ViewDataBinding calls that name
 * R.layout.tvu_single_hot_comment. The shorter overload of each passes DataBindingUtil's default
 * component.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_single_hot_comment: one hot comment: rank, nickname (with a host tag), content, like count and a like button.
 */
public abstract class TvuSingleHotCommentBinding extends ViewDataBinding {

    /**
     * Read through getCommentModel and written only by subclasses in setCommentModel; null is
     * accepted.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.SingleHotCommentModel mCommentModel;

    public com.bytedance.live.sdk.player.model.SingleHotCommentModel getCommentModel() {
        return mCommentModel;
    }

    /**
     * The subclass has already located the views, so the constructor only stores them; each
     * argument must have the view type of the field with the same name.
     */
    protected TvuSingleHotCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView content,
            android.widget.TextView likeNum,
            android.widget.TextView nickname,
            android.widget.TextView presenterTag,
            android.widget.TextView rank,
            android.widget.ImageView thumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.likeNum = likeNum;
        this.nickname = nickname;
        this.presenterTag = presenterTag;
        this.rank = rank;
        this.thumb = thumb;
    }

    /**
     * In TvuSingleHotCommentBindingImpl this registers the model for property changes, marks the
     * binding dirty and requests a rebind.
     */
    public abstract void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.SingleHotCommentModel CommentModel);

    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView likeNum;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView presenterTag;
    @NonNull
    public final android.widget.TextView rank;
    @NonNull
    public final android.widget.ImageView thumb;

    @NonNull
    public static TvuSingleHotCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSingleHotCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the view tree from the layout and returns its binding; the
        // generic type assumes this layout produces this binding class.
        return ViewDataBinding.<TvuSingleHotCommentBinding>inflateInternal(inflater, R.layout.tvu_single_hot_comment, root, attachToRoot, component);
    }

    @NonNull
    public static TvuSingleHotCommentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSingleHotCommentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from tvu_single_hot_comment, since bind looks up
        // the binding registered for that layout id.
        return (TvuSingleHotCommentBinding) bind(component, view, R.layout.tvu_single_hot_comment);
    }
}
