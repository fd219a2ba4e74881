/*
 * Abstract base binding for the tvu_menu_name_view layout, carrying two bindable variables,
 * CommentModel and MenuPagerModel, and no view fields. Instances come only from the static inflate
 * or bind factories. The shorter overloads fill in DataBindingUtil's default component and
 * delegate to the deprecated ones, and the subclass implements both setters.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_menu_name_view (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuMenuNameViewBindingImpl implements.
 */
public abstract class TvuMenuNameViewBinding extends ViewDataBinding {

    /**
     * Both variables are stored only by the subclass setters and read back unchanged by the
     * getters; they stay null until set.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.CommentModel mCommentModel;

    @Bindable
    protected com.bytedance.live.sdk.player.model.MenuPagerModel mMenuPagerModel;

    public com.bytedance.live.sdk.player.model.CommentModel getCommentModel() {
        return mCommentModel;
    }

    public com.bytedance.live.sdk.player.model.MenuPagerModel getMenuPagerModel() {
        return mMenuPagerModel;
    }

    /**
     * No view references are stored here; only the root and the local field count reach
     * ViewDataBinding.
     */
    protected TvuMenuNameViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentModel);

    public abstract void setMenuPagerModel(@Nullable com.bytedance.live.sdk.player.model.MenuPagerModel MenuPagerModel);

    // views

    @NonNull
    public static TvuMenuNameViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is whatever was last registered with
        // setDefaultComponent and may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuMenuNameViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TvuMenuNameViewBinding>inflateInternal(inflater, R.layout.tvu_menu_name_view, root, attachToRoot, component);
    }
    @NonNull
    public static TvuMenuNameViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuMenuNameViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Root null and attachToRoot false: the caller must add the returned root view to a
        // parent.
        return ViewDataBinding.<TvuMenuNameViewBinding>inflateInternal(inflater, R.layout.tvu_menu_name_view, null, false, component);
    }
    @NonNull
    public static TvuMenuNameViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuMenuNameViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast narrows the general binding returned for a view inflated from
        // tvu_menu_name_view.
        return (TvuMenuNameViewBinding)bind(component, view, R.layout.tvu_menu_name_view);
    }
}
