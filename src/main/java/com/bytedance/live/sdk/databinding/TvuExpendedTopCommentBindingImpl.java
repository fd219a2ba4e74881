/*
 * Keeps the expanded top-comment layout in step with two observable inputs, a CustomSettings and a
 * CommentModel. The layout has a root FrameLayout, a close ImageView, a title TextView and a body
 * TextView. Setters and property-change callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, then pushes only the
 * affected values into the views through static binding adapters. Each input owns one bit for a
 * whole-object change and one bit per watched property, and 0x100 stands for a full refresh, so
 * each mask below is 0x100 ORed with the bits that feed one view property.
 */
package com.bytedance.live.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.CommentModel;

public class TvuExpendedTopCommentBindingImpl extends TvuExpendedTopCommentBinding  {

    /**
     * Both stay null because the layout has no included layouts and no views tracked only by id,
     * so mapBindings needs no extra lookup tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public TvuExpendedTopCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of bound views, so bindings holds indices 0 to 3, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TvuExpendedTopCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 watches CustomSettings and slot 1
        // watches CommentModel, matching the ids used in updateRegistration and onFieldChange;
        // bindings[2] and bindings[1] become the inherited closeBtn and title.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.closeBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        // invalidateAll runs last so the first pass sees every view field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x100 alone matches every mask in executeBindings,
                // so the next pass reads and applies every value. It also replaces the field's
                // all-ones starting value, which Java sets before the constructor body runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from a setter call or property change until the next executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids this layout does not declare return false so the caller can tell the variable was
        // ignored; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((CustomSettings) variable);
        }
        else if (BR.commentModel == variableId) {
            setCommentModel((CommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomSettings(@Nullable CustomSettings CustomSettings) {
        // The slot-0 listener moves to the new object, or is dropped on null, before the object is
        // stored, so its later property changes reach onChangeCustomSettings. Bit 0x1 is in every
        // CustomSettings mask, so all three settings values are reapplied.
        updateRegistration(0, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }
    @Override
    public void setCommentModel(@Nullable CommentModel CommentModel) {
        // The order is the same for slot 1; bit 0x2 falls in 0x1e2 and 0x122, so nickname, content
        // and theme are all reapplied.
        updateRegistration(1, CommentModel);
        this.mCommentModel = CommentModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.commentModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true marks the binding
        // dirty so a rebind follows, and returning false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomSettings((CustomSettings) object, fieldId);
            case 1 :
                return onChangeCommentModel((CommentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomSettings(CustomSettings CustomSettings, int fieldId) {
        // BR._all means the whole object changed, so it sets the same bit as replacing it. Each
        // named property gets its own bit, and any other property id returns false without
        // touching the flags.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentDialogCloseIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentDialogFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentDialogFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentModel(CommentModel CommentModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.lightTheme) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentNickname) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing inside one lock means a change that arrives during this pass sets
        // fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomSettings customSettings = mCustomSettings;
        java.lang.String commentModelTopCommentNickname = null;
        java.lang.String commentModelTopCommentContent = null;
        android.graphics.drawable.Drawable customSettingsTopCommentDialogCloseIcon = null;
        boolean commentModelLightTheme = false;
        int customSettingsTopCommentDialogFontSize = 0;
        android.graphics.Typeface customSettingsTopCommentDialogFontStyle = null;
        CommentModel commentModel = mCommentModel;

        // For example, a topCommentDialogFontSize change sets only 0x8. Then 0x8 & 0x11d and 0x8 &
        // 0x109 are non-zero, but 0x8 & 0x105 and 0x8 & 0x111 are zero, so only the font size is
        // read and only fontSize runs below.
        if ((dirtyFlags & 0x11dL) != 0) {



                // With null settings the locals keep null, 0 and null, and those defaults still go
                // to the adapters below whenever the matching bits are set.
                if (customSettings != null) {
                    if ((dirtyFlags & 0x105L) != 0) {
                        // read customSettings.topCommentDialogCloseIcon
                        customSettingsTopCommentDialogCloseIcon = customSettings.getTopCommentDialogCloseIcon();
                    }
                    if ((dirtyFlags & 0x109L) != 0) {
                        // read customSettings.topCommentDialogFontSize
                        customSettingsTopCommentDialogFontSize = customSettings.getTopCommentDialogFontSize();
                    }
                    if ((dirtyFlags & 0x111L) != 0) {
                        // read customSettings.topCommentDialogFontStyle
                        customSettingsTopCommentDialogFontStyle = customSettings.getTopCommentDialogFontStyle();
                    }
                }
        }
        if ((dirtyFlags & 0x1e2L) != 0) {



                // All three model values are read together whenever any model bit is set, because
                // expandedTopComment needs nickname, content and theme at once; a null model
                // leaves them null, null and false.
                if (commentModel != null) {
                    // read commentModel.topCommentNickname
                    commentModelTopCommentNickname = commentModel.getTopCommentNickname();
                    // read commentModel.lightTheme
                    commentModelLightTheme = commentModel.isLightTheme();
                    // read commentModel.topCommentContent
                    commentModelTopCommentContent = commentModel.getTopCommentContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x105L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.closeBtn, customSettingsTopCommentDialogCloseIcon);
        }
        // Mask 0x122 skips this step for a nickname-only or content-only change. The body text
        // below still re-runs on a theme change because its mask 0x1e2 includes the theme bit
        // 0x20.
        if ((dirtyFlags & 0x122L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.themeColor(this.mboundView0, commentModelLightTheme);
            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.textThemeColor(this.title, commentModelLightTheme);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.mboundView3, customSettingsTopCommentDialogFontSize);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.mboundView3, customSettingsTopCommentDialogFontStyle);
        }
        if ((dirtyFlags & 0x1e2L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.expandedTopComment(this.mboundView3, commentModelTopCommentNickname, commentModelTopCommentContent, commentModelLightTheme);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
