/*
 * Exposes the error page views of tvu_error_page: an icon, a message and an exit button. It also
 * carries two bindable variables that feed the first two views. Callers obtain it from the inflate
 * or bind factories, which use R.layout.tvu_error_page and the default component when none is
 * given. TvuErrorPageBindingImpl supplies the setters.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_error_page: the page shown when a live room cannot be opened, with an icon, the reason and an exit button.
 */
public abstract class TvuErrorPageBinding extends ViewDataBinding {

    /**
     * The Drawable shown in errorIcon. The Impl skips applying a null value.
     */
    @Bindable
    protected android.graphics.drawable.Drawable mErrorIcon;

    /**
     * The message shown in errorText. Null is applied as-is.
     */
    @Bindable
    protected java.lang.String mErrorText;

    /**
     * Returns the last icon passed in, or null before any call.
     */
    public android.graphics.drawable.Drawable getErrorIcon() {
        return mErrorIcon;
    }

    public java.lang.String getErrorText() {
        return mErrorText;
    }

    /**
     * exitBtn has no bound variable; it is exposed only as a view for callers to wire up.
     */
    protected TvuErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView errorIcon,
            android.widget.TextView errorText,
            android.widget.TextView exitBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.exitBtn = exitBtn;
    }

    /**
     * Nullable, but in the Impl a null icon does not clear the image already shown.
     */
    public abstract void setErrorIcon(@Nullable android.graphics.drawable.Drawable ErrorIcon);

    /**
     * Nullable; the Impl passes null straight to setText.
     */
    public abstract void setErrorText(@Nullable java.lang.String ErrorText);

    // views
    @NonNull
    public final android.widget.ImageView errorIcon;
    @NonNull
    public final android.widget.TextView errorText;
    @NonNull
    public final android.widget.TextView exitBtn;

    /**
     * Resolves layout params against root, and adds the page to it when attachToRoot is true.
     */
    @NonNull
    public static TvuErrorPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument inflate, with an explicit and possibly null binding component.
     */
    @NonNull
    @Deprecated
    public static TvuErrorPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TvuErrorPageBinding>inflateInternal(inflater, R.layout.tvu_error_page, root, attachToRoot, component);
    }

    /**
     * Wraps an error page view that has already been inflated.
     */
    @NonNull
    public static TvuErrorPageBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuErrorPageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (TvuErrorPageBinding) bind(component, view, R.layout.tvu_error_page);
    }
}
