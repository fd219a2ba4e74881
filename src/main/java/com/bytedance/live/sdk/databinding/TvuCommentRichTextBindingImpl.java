/*
 * Renders an HTML string into the tvu_comment_rich_text TextView and optionally pads it from
 * CustomSettings. Neither variable is registered for observation, so only setter calls mark the
 * single dirty bit and request a rebind. executeBindings then clears the bit, sets the parsed
 * text, and applies padding when the settings give a positive value.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;

/**
 * Binding of tvu_comment_rich_text: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuCommentRichTextBindingImpl extends TvuCommentRichTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The rich-text view fills slot 1; the constructor reads bindings[1].
        sViewsWithIds.put(R.id.rich_text, 1);
    }

    private long mDirtyFlags = -1L;

    public TvuCommentRichTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the bindings array size: one slot past the rich-text view's index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TvuCommentRichTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]);
        setRootTag(root);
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
        // An id other than customSettings or richText returns false and leaves the binding
        // unchanged.
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        } else if (BR.richText == variableId) {
            setRichText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Only this setter call rebinds; later changes inside the same CustomSettings object go
        // unnoticed.
        this.mCustomSettings = CustomSettings;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }

    @Override
    public void setRichText(@Nullable java.lang.String RichText) {
        // Each call reparses and resets the whole text on the next pass, even when the string is
        // unchanged.
        this.mRichText = RichText;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.richText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.bytedance.live.sdk.player.CustomSettings mCustomSettings = this.mCustomSettings;
        java.lang.String mRichText = this.mRichText;
        // Null becomes the empty string, so the view is cleared instead of keeping the previous
        // text.
        String text = mRichText == null ? "" : mRichText;
        // Tags become styled spans, and a string without tags passes through as plain text.
        this.richText.setText(android.text.Html.fromHtml(text));
        // A padding of 0 or less, or null settings, leaves whatever padding the view already has
        // from the layout or an earlier pass.
        if (mCustomSettings != null && mCustomSettings.getRichTextPadding() > 0) {
            int padding = mCustomSettings.getRichTextPadding();
            // The same value goes on all four sides in pixels, so 24 gives 24 px left, top, right
            // and bottom.
            this.richText.setPadding(padding, padding, padding, padding);
        }
    }

}
