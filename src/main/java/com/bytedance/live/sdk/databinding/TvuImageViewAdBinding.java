/*
 * Abstract base binding for the tvu_image_view_ad layout: it holds one bindable SingleAdModel and
 * offers static factories that either inflate the layout or attach to a view that was already
 * inflated. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads, which call into ViewDataBinding. The subclass
 * supplies setSingleAdModel.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_image_view_ad (as the data-binding compiler generates it): the layout's views with ids as final
 * fields and the bindable variables whose setters TvuImageViewAdBindingImpl implements.
 */
public abstract class TvuImageViewAdBinding extends ViewDataBinding {

    /**
     * Written only through setSingleAdModel in the subclass and null until then; getSingleAdModel
     * returns whatever was last set.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.model.SingleAdModel mSingleAdModel;

    public com.bytedance.live.sdk.player.model.SingleAdModel getSingleAdModel() {
        return mSingleAdModel;
    }

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed local
     * fields with it.
     */
    protected TvuImageViewAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSingleAdModel(@Nullable com.bytedance.live.sdk.player.model.SingleAdModel SingleAdModel);

    // views

    @NonNull
    public static TvuImageViewAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuImageViewAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with root null,
        // LayoutInflater does not apply the layout root's XML layout params.
        return ViewDataBinding.<TvuImageViewAdBinding>inflateInternal(inflater, R.layout.tvu_image_view_ad, root, attachToRoot, component);
    }
    @NonNull
    public static TvuImageViewAdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuImageViewAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TvuImageViewAdBinding>inflateInternal(inflater, R.layout.tvu_image_view_ad, null, false, component);
    }
    @NonNull
    public static TvuImageViewAdBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TvuImageViewAdBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of a tvu_image_view_ad layout; the cast narrows the general
        // binding that ViewDataBinding returns.
        return (TvuImageViewAdBinding)bind(component, view, R.layout.tvu_image_view_ad);
    }
}
