/*
 * Holds the seven views of the tvu_comment_chatting layout as final fields, plus two bindable
 * variables: a CustomSettings and a CommentModel. Callers get an instance only through the static
 * inflate and bind methods. These all reach ViewDataBinding with R.layout.tvu_comment_chatting and
 * fall back to DataBindingUtil's default component when none is passed. A concrete subclass must
 * implement the two abstract setters that store the variables and refresh the views.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_comment_chatting (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuCommentChattingBindingImpl implements.
 */
public abstract class TvuCommentChattingBinding extends ViewDataBinding {

    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    /**
     * The property is exposed as commonCommentModel, not commentModel, so its BR id differs from
     * the one the hot-comment binding uses for the same model type.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.CommentModel mCommonCommentModel;

    /**
     * Returns the last value handed to setCustomSettings, or null before any call.
     */
    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    /**
     * Returns the last value handed to setCommonCommentModel, or null before any call.
     */
    public com.bytedance.live.sdk.player.model.CommentModel getCommonCommentModel() {
        return mCommonCommentModel;
    }

    /**
     * The views arrive already located by the subclass. _localFieldCount tells ViewDataBinding how
     * many observable registration slots to reserve.
     */
    protected TvuCommentChattingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView commentList,
        android.widget.ImageView expendTopBtn,
        android.widget.TextView newMessageCount,
        android.widget.LinearLayout newMessageTip,
        android.widget.ImageView thumbImage,
        android.widget.TextView topCommentText,
        android.widget.TextView topTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentList = commentList;
        this.expendTopBtn = expendTopBtn;
        this.newMessageCount = newMessageCount;
        this.newMessageTip = newMessageTip;
        this.thumbImage = thumbImage;
        this.topCommentText = topCommentText;
        this.topTag = topTag;
    }

    /**
     * Nullable, so callers may clear the settings. What a null does to the views is up to the
     * implementing class.
     */
    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    /**
     * Accepts null to detach the model from this layout.
     */
    public abstract void setCommonCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommonCommentModel);

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentList;
    @NonNull
    public final android.widget.ImageView expendTopBtn;
    @NonNull
    public final android.widget.TextView newMessageCount;
    @NonNull
    public final android.widget.LinearLayout newMessageTip;
    @NonNull
    public final android.widget.ImageView thumbImage;
    @NonNull
    public final android.widget.TextView topCommentText;
    @NonNull
    public final android.widget.TextView topTag;

    /**
     * Resolves the root's layout params against root. When attachToRoot is true, it also adds the
     * root to that parent.
     */
    @NonNull
    public static TvuCommentChattingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the three-argument inflate, but with a caller-chosen binding component, which may be
     * null.
     */
    @NonNull
    @Deprecated
    public static TvuCommentChattingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TvuCommentChattingBinding>inflateInternal(inflater, R.layout.tvu_comment_chatting, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent: the two-argument overload passes a null root and attachToRoot
     * false.
     */
    @NonNull
    public static TvuCommentChattingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuCommentChattingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TvuCommentChattingBinding>inflateInternal(inflater, R.layout.tvu_comment_chatting, null, false, component);
    }
    /**
     * Wraps a view already inflated from tvu_comment_chatting instead of inflating a new one.
     */
    @NonNull
    public static TvuCommentChattingBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuCommentChattingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds because the lookup is keyed by R.layout.tvu_comment_chatting.
        return (TvuCommentChattingBinding)bind(component, view, R.layout.tvu_comment_chatting);
    }
}
