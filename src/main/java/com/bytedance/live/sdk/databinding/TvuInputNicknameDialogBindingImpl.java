/*
 * Applies look-and-feel settings and the light/dark theme to the nickname input dialog. This
 * covers the heading text, the nickname edit field and its hint, the confirm button, the close
 * icon and the inner panel. Two observable inputs feed it: CustomSettings in slot 0 and
 * CommentModel in slot 1. Setters and change callbacks mark bits in mDirtyFlags and request a
 * rebind, and executeBindings reads only the properties whose bits are set before pushing them
 * through static binding adapters. CustomSettings uses bit 0x1 for the whole object and bits 0x4
 * to 0x1000 for single properties, CommentModel uses 0x2 and 0x2000, and 0x4000 forces a full
 * refresh.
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

public class TvuInputNicknameDialogBindingImpl extends TvuInputNicknameDialogBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    /**
     * Index 1 is the inner panel that takes the theme colour; index 0 is the root, which only has
     * its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TvuInputNicknameDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 bound views. The private constructor keeps indices 0 and 1 itself and passes
        // 5, 4, 3 and 2 up as closeBtn, confirmBtn, nicknameEditView and registerHead.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TvuInputNicknameDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable slots match the ids given to updateRegistration: 0 for settings and 1
        // for the model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.closeBtn.setTag(null);
        this.confirmBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nicknameEditView.setTag(null);
        this.registerHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 sits in every mask below, so the first pass reads all eleven settings
                // values, when a settings object is present, and the theme.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, telling the caller that this layout ignores the variable.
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
        // The slot-0 listener moves to the new settings object before it is stored. Bit 0x1 is in
        // every CustomSettings mask, so all eleven settings values are re-read and reapplied.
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
        // Bit 0x2 reaches only the 0x6002 theme step, so a new model changes only the inner panel
        // colour.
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
        switch (localFieldId) {
            case 0 :
                return onChangeCustomSettings((CustomSettings) object, fieldId);
            case 1 :
                return onChangeCommentModel((CommentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomSettings(CustomSettings CustomSettings, int fieldId) {
        // Each watched property maps to its own bit, which executeBindings later tests.
        // Notifications for properties not listed here return false and set no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogHeadFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogHeadFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogEditTextFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogHintFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogHintText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogHintFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogEditTextFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogButtonColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogButtonTextFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogButtonTextFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.nicknameDialogCloseButtonIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentModel(CommentModel CommentModel, int fieldId) {
        // Only the theme flag is watched on the model; other property changes return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.lightTheme) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means bits set by a change during this pass
        // start a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface customSettingsNicknameDialogHeadFontStyle = null;
        android.graphics.Typeface customSettingsNicknameDialogHintFontStyle = null;
        CustomSettings customSettings = mCustomSettings;
        int customSettingsNicknameDialogHintFontSize = 0;
        int customSettingsNicknameDialogButtonColor = 0;
        android.graphics.drawable.Drawable customSettingsNicknameDialogCloseButtonIcon = null;
        android.graphics.Typeface customSettingsNicknameDialogButtonTextFontStyle = null;
        android.graphics.Typeface customSettingsNicknameDialogEditTextFontStyle = null;
        java.lang.String customSettingsNicknameDialogHintText = null;
        int customSettingsNicknameDialogButtonTextFontSize = 0;
        int customSettingsNicknameDialogEditTextFontSize = 0;
        int customSettingsNicknameDialogHeadFontSize = 0;
        CommentModel commentModel = mCommentModel;
        boolean commentModelLightTheme = false;

        // 0x5ffd is 0x4000 plus every CustomSettings bit, so if none of them is set, no settings
        // getter runs. A null settings object leaves every local at null or 0, and those values
        // still go to the adapters whose masks match.
        if ((dirtyFlags & 0x5ffdL) != 0) {



                if (customSettings != null) {
                    // Each test is 0x4000 | 0x1 | the property's own bit. For example, 0x4009 adds
                    // the heading style bit 0x8, so a heading style change reads only that value.
                    if ((dirtyFlags & 0x4009L) != 0) {
                        // read customSettings.nicknameDialogHeadFontStyle
                        customSettingsNicknameDialogHeadFontStyle = customSettings.getNicknameDialogHeadFontStyle();
                    }
                    // 0x40e1 = 0x4000 | 0x80 | 0x40 | 0x20 | 0x1. For example, a hint text change
                    // sets 0x40 and matches here, so hint style, hint size and, further down, hint
                    // text are all read.
                    if ((dirtyFlags & 0x40e1L) != 0) {
                        // read customSettings.nicknameDialogHintFontStyle
                        customSettingsNicknameDialogHintFontStyle = customSettings.getNicknameDialogHintFontStyle();
                        // read customSettings.nicknameDialogHintFontSize
                        customSettingsNicknameDialogHintFontSize = customSettings.getNicknameDialogHintFontSize();
                    }
                    if ((dirtyFlags & 0x4201L) != 0) {
                        // read customSettings.nicknameDialogButtonColor
                        customSettingsNicknameDialogButtonColor = customSettings.getNicknameDialogButtonColor();
                    }
                    if ((dirtyFlags & 0x5001L) != 0) {
                        // read customSettings.nicknameDialogCloseButtonIcon
                        customSettingsNicknameDialogCloseButtonIcon = customSettings.getNicknameDialogCloseButtonIcon();
                    }
                    if ((dirtyFlags & 0x4801L) != 0) {
                        // read customSettings.nicknameDialogButtonTextFontStyle
                        customSettingsNicknameDialogButtonTextFontStyle = customSettings.getNicknameDialogButtonTextFontStyle();
                    }
                    if ((dirtyFlags & 0x4101L) != 0) {
                        // read customSettings.nicknameDialogEditTextFontStyle
                        customSettingsNicknameDialogEditTextFontStyle = customSettings.getNicknameDialogEditTextFontStyle();
                    }
                    // This is the same mask as the hint style and size test above, so the three
                    // hint values are read as a set.
                    if ((dirtyFlags & 0x40e1L) != 0) {
                        // read customSettings.nicknameDialogHintText
                        customSettingsNicknameDialogHintText = customSettings.getNicknameDialogHintText();
                    }
                    if ((dirtyFlags & 0x4401L) != 0) {
                        // read customSettings.nicknameDialogButtonTextFontSize
                        customSettingsNicknameDialogButtonTextFontSize = customSettings.getNicknameDialogButtonTextFontSize();
                    }
                    if ((dirtyFlags & 0x4011L) != 0) {
                        // read customSettings.nicknameDialogEditTextFontSize
                        customSettingsNicknameDialogEditTextFontSize = customSettings.getNicknameDialogEditTextFontSize();
                    }
                    if ((dirtyFlags & 0x4005L) != 0) {
                        // read customSettings.nicknameDialogHeadFontSize
                        customSettingsNicknameDialogHeadFontSize = customSettings.getNicknameDialogHeadFontSize();
                    }
                }
        }
        // 0x6002 = 0x4000 | 0x2000 | 0x2, meaning a full refresh, a new model or a theme change; a
        // null model leaves the theme false.
        if ((dirtyFlags & 0x6002L) != 0) {



                if (commentModel != null) {
                    // read commentModel.lightTheme
                    commentModelLightTheme = commentModel.isLightTheme();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5001L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.closeBtn, customSettingsNicknameDialogCloseButtonIcon);
        }
        if ((dirtyFlags & 0x4201L) != 0) {

            // Button colour, text size and text style each have their own mask, so changing one
            // re-applies only that property to confirmBtn.
            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.backgroundColor(this.confirmBtn, customSettingsNicknameDialogButtonColor);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.confirmBtn, customSettingsNicknameDialogButtonTextFontSize);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.confirmBtn, customSettingsNicknameDialogButtonTextFontStyle);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // The theme is applied to the inner panel only; the root and the other views take no
            // theme value here.
            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.registerThemeColor(this.mboundView1, commentModelLightTheme);
        }
        if ((dirtyFlags & 0x4011L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.nicknameEditView, customSettingsNicknameDialogEditTextFontSize);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.nicknameEditView, customSettingsNicknameDialogEditTextFontStyle);
        }
        if ((dirtyFlags & 0x40e1L) != 0) {

            // A single adapter call sets the hint's size, typeface and text together, so a change
            // to any one of them re-applies all three.
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.hintSize(this.nicknameEditView, customSettingsNicknameDialogHintFontSize, customSettingsNicknameDialogHintFontStyle, customSettingsNicknameDialogHintText);
        }
        if ((dirtyFlags & 0x4005L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.registerHead, customSettingsNicknameDialogHeadFontSize);
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.registerHead, customSettingsNicknameDialogHeadFontStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
