/*
 * Exposes the single TextView of tvu_comment_rich_text, plus two bindable variables:
 * CustomSettings and a rich-text string holding HTML. Instances come from the parent-taking
 * inflate or from bind, both keyed by R.layout.tvu_comment_rich_text.
 * TvuCommentRichTextBindingImpl implements the setters and renders the string.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.R;

/**
 * Base binding for tvu_comment_rich_text: a page of rich text (HTML) from the room menu configuration.
 */
public abstract class TvuCommentRichTextBinding extends ViewDataBinding {

    /**
     * Read by the Impl only for the rich-text padding.
     */
    @Bindable
    protected com.bytedance.live.sdk.player.CustomSettings mCustomSettings;

    /**
     * HTML markup, not plain text. The Impl parses it with Html.fromHtml before display.
     */
    @Bindable
    protected java.lang.String mRichText;

    public com.bytedance.live.sdk.player.CustomSettings getCustomSettings() {
        return mCustomSettings;
    }

    public java.lang.String getRichText() {
        return mRichText;
    }

    /**
     * Receives the TextView already located by the subclass.
     */
    protected TvuCommentRichTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView richText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.richText = richText;
    }

    public abstract void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings);

    /**
     * Null is allowed; the Impl shows it as empty text.
     */
    public abstract void setRichText(@Nullable java.lang.String RichText);

    // views
    @NonNull
    public final android.widget.TextView richText;

    /**
     * Inflates and, when attachToRoot is true, adds the root to root.
     */
    @NonNull
    public static TvuCommentRichTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument inflate, with an explicit and possibly null binding component.
     */
    @NonNull
    @Deprecated
    public static TvuCommentRichTextBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TvuCommentRichTextBinding>inflateInternal(inflater, R.layout.tvu_comment_rich_text, root, attachToRoot, component);
    }

    /**
     * Wraps a view already inflated from tvu_comment_rich_text.
     */
    @NonNull
    public static TvuCommentRichTextBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvuCommentRichTextBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (TvuCommentRichTextBinding) bind(component, view, R.layout.tvu_comment_rich_text);
    }
}
