/*
 * Declares the binding for one chat comment row: an observable comment model and four views looked
 * up from the layout, for nickname, host tag, comment text and like icon. The static inflate and
 * bind factories produce the concrete binding. Callers pass the model through setCommentModel or
 * setVariable, and the subclass fills the views when bindings run.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_single_comment: one comment in the chat list: nickname (with a host tag), content and a like button.
 */
public abstract class TvuSingleCommentBinding extends ViewDataBinding {

    /**
     * The last comment model that was set. The subclass also registers it, so its property changes
     * redraw the row.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.SingleCommentModel mCommentModel;

    public com.bytedance.live.sdk.player.model.SingleCommentModel getCommentModel() {
        return mCommentModel;
    }

    /**
     * The views arrive in the order content, nickname, tag, thumb, which the subclass takes from
     * its binding slots 3, 1, 2 and 4.
     */
    protected TvuSingleCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView content,
            android.widget.TextView nickname,
            android.widget.TextView presenterTag,
            android.widget.ImageView thumb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.nickname = nickname;
        this.presenterTag = presenterTag;
        this.thumb = thumb;
    }

    /**
     * Implementations store the model, observe it and request a rebind.
     */
    public abstract void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.SingleCommentModel CommentModel);

    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView presenterTag;
    @NonNull
    public final android.widget.ImageView thumb;

    @NonNull
    public static TvuSingleCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSingleCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the single comment layout and returns the binding produced for it.
        return ViewDataBinding.<TvuSingleCommentBinding>inflateInternal(inflater, R.layout.tvu_single_comment, root, attachToRoot, component);
    }

    @NonNull
    public static TvuSingleCommentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuSingleCommentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from the single comment layout; the cast relies on that
        // layout mapping to this binding class.
        return (TvuSingleCommentBinding) bind(component, view, R.layout.tvu_single_comment);
    }
}
