/*
 * Exposes the comment area of tvu_comment_layout: a horizontal menuBar and a CustomViewPager. It
 * also carries three bindable variables: the comment config, CustomSettings and a MenuPagerModel.
 * Instances come from the inflate and bind factories, which use R.layout.tvu_comment_layout and
 * the default binding component when none is given. The abstract setters are filled in by
 * TvuCommentLayoutBindingImpl, whose executeBindings builds the tabs from the menu model.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_comment_layout: the comment area: one tab per menu (tvu_menu_name_view) above a pager of comment pages.
 */
public abstract class TvuCommentLayoutBinding extends ViewDataBinding {

    /**
     * A CommentModel exposed under the name commentConfig. The Impl passes it to every tab
     * binding.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.CommentModel mCommentConfig;

    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    /**
     * Drives the tab names, the current page and the pager listener. It is the only variable the
     * Impl observes for changes.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.MenuPagerModel mMenuPagerModel;

    /**
     * Returns the stored config, or null until set.
     */
    public com.bytedance.live.sdk.player.model.CommentModel getCommentConfig() {
        return mCommentConfig;
    }

    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    /**
     * Returns the stored menu model, or null until set.
     */
    public com.bytedance.live.sdk.player.model.MenuPagerModel getMenuPagerModel() {
        return mMenuPagerModel;
    }

    /**
     * Parameter order is pager first, then menu bar, and the Impl's bindings casts follow that
     * order.
     */
    protected TvuCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.bytedance.live.sdk.player.view.CustomViewPager commentPager,
            android.widget.LinearLayout menuBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentPager = commentPager;
        this.menuBar = menuBar;
    }

    public abstract void setCommentConfig(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommentConfig);

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    /**
     * Nullable. In the Impl, a null model makes executeBindings return before touching the tabs.
     */
    public abstract void setMenuPagerModel(@Nullable com.bytedance.live.sdk.player.model.MenuPagerModel MenuPagerModel);

    // views
    @NonNull
    public final com.bytedance.live.sdk.player.view.CustomViewPager commentPager;
    @NonNull
    public final android.widget.LinearLayout menuBar;

    /**
     * The only inflate overloads here take a parent; unlike the chatting binding, there is no
     * parentless variant.
     */
    @NonNull
    public static TvuCommentLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument inflate, with an explicit and possibly null binding component.
     */
    @NonNull
    @Deprecated
    public static TvuCommentLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TvuCommentLayoutBinding>inflateInternal(inflater, R.layout.tvu_comment_layout, root, attachToRoot, component);
    }

    /**
     * Attaches a binding to a view already inflated from tvu_comment_layout.
     */
    @NonNull
    public static TvuCommentLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuCommentLayoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (TvuCommentLayoutBinding) bind(component, view, R.layout.tvu_comment_layout);
    }
}
