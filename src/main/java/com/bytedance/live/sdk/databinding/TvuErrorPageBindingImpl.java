/*
 * Applies an error icon and message to the tvu_error_page views. Neither variable is observed, so
 * only a setter call marks the single dirty bit and requests a rebind. executeBindings clears the
 * bit, sets the icon when there is one, and always sets the text. The exit button is only located,
 * not bound.
 */
package com.bytedance.live.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;

/**
 * Binding of tvu_error_page: views are looked up by id; every variable or observed property change marks the
 * binding dirty and executeBindings re-applies the whole state.
 */
public class TvuErrorPageBindingImpl extends TvuErrorPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are, in order, the icon, the text and the exit button, and the constructor
        // casts bindings[1..3] in that order.
        sViewsWithIds.put(R.id.error_icon, 1);
        sViewsWithIds.put(R.id.error_text, 2);
        sViewsWithIds.put(R.id.exit_btn, 3);
    }

    private long mDirtyFlags = -1L;

    public TvuErrorPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: one past the exit button's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TvuErrorPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, though no setter here calls updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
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
        // Any id other than errorIcon or errorText returns false and changes nothing.
        if (BR.errorIcon == variableId) {
            setErrorIcon((android.graphics.drawable.Drawable) variable);
        } else if (BR.errorText == variableId) {
            setErrorText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setErrorIcon(@Nullable android.graphics.drawable.Drawable ErrorIcon) {
        // Stored as given and applied on the next pass.
        this.mErrorIcon = ErrorIcon;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.errorIcon);
        super.requestRebind();
    }

    @Override
    public void setErrorText(@Nullable java.lang.String ErrorText) {
        // Stored as given; a null here later empties the message view.
        this.mErrorText = ErrorText;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.errorText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sets the same single bit as the setters, so any reported change reapplies both views.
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
        android.graphics.drawable.Drawable mErrorIcon = this.mErrorIcon;
        java.lang.String mErrorText = this.mErrorText;
        // A null icon leaves the current image in place, whether from the layout or from an
        // earlier pass.
        if (mErrorIcon != null) {
            this.errorIcon.setImageDrawable(mErrorIcon);
        }
        // Applied even when null, which leaves the message view empty.
        this.errorText.setText(mErrorText);
    }

}
