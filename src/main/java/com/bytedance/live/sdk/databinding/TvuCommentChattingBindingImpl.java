/*
 * Binds the comment-chat layout to two observable variables, a CustomSettings and a CommentModel,
 * and keeps its views in step with them. Each setter or observed property change sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes those bits, reads only the getters
 * a dirty bit covers, and passes the values to the adapter methods or view setters for the
 * matching views. The flag-mapping block at the end of the class lists which bit stands for which
 * variable or property. All changes to mDirtyFlags happen under the instance lock.
 */
package com.bytedance.live.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.view.CommentListLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TvuCommentChattingBindingImpl extends TvuCommentChattingBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Layout ids for views that have no binding expression, found by id during mapping and stored
     * at slots 11 and 12 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expend_top_btn, 11);
        sViewsWithIds.put(R.id.new_message_tip, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final CommentListLayout mboundView6;
    @NonNull
    private final android.widget.EditText mboundView9;
    // listeners
    private OnClickListenerImpl1 mCommonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener;
    private OnClickListenerImpl mCommonCommentModelOnClickLikeAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCommonCommentModelExpandTopCommentAndroidViewViewOnClickListener;
    /**
     * One bit per tracked variable or property, as in the flag mapping at the end of the class.
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll replaces it with
     * 0x20000.
     */
    private long mDirtyFlags = -1L;

    public TvuCommentChattingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated view tree into a 13-slot array, one slot per bound or id-mapped view,
        // and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TvuCommentChattingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: slot 0 for customSettings and slot 1 for
        // commonCommentModel, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers the layout used to locate these views; two views
        // get a fixed string tag instead.
        this.commentList.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CommentListLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag("comment_edit");
        this.newMessageCount.setTag(null);
        this.thumbImage.setTag("decorate");
        this.topCommentText.setTag(null);
        this.topTag.setTag(null);
        setRootTag(root);
        // Forces a first full bind so every view gets a value even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: only the invalidateAll bit is left, and every mask in
                // executeBindings includes 0x20000, so all reads and writes run.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set while a rebind is still pending, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare, so callers can tell the
        // id was ignored.
        boolean variableSet = true;
        if (BR.customSettings == variableId) {
            setCustomSettings((com.bytedance.live.sdk.player.CustomSettings) variable);
        }
        else if (BR.commonCommentModel == variableId) {
            setCommonCommentModel((com.bytedance.live.sdk.player.model.CommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomSettings(@Nullable com.bytedance.live.sdk.player.CustomSettings CustomSettings) {
        // Registers a property-change listener on the new object at slot 0, in place of any
        // earlier one, so later property changes arrive through onFieldChange.
        updateRegistration(0, CustomSettings);
        this.mCustomSettings = CustomSettings;
        synchronized(this) {
            // Bit 0x1 appears in every CustomSettings mask, so a new settings object re-reads all
            // of its getters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customSettings);
        super.requestRebind();
    }
    public void setCommonCommentModel(@Nullable com.bytedance.live.sdk.player.model.CommentModel CommonCommentModel) {
        // Slot 1 routes this model's property changes to onChangeCommonCommentModel.
        updateRegistration(1, CommonCommentModel);
        this.mCommonCommentModel = CommonCommentModel;
        synchronized(this) {
            // Bit 0x2 appears in every CommentModel mask, so replacing the model refreshes every
            // model-driven view, its click listeners included.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.commonCommentModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; an unknown slot returns false and
        // nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomSettings((com.bytedance.live.sdk.player.CustomSettings) object, fieldId);
            case 1 :
                return onChangeCommonCommentModel((com.bytedance.live.sdk.player.model.CommentModel) object, fieldId);
        }
        return false;
    }
    /**
     * Marks one bit per observed CustomSettings property. BR._all marks the whole object, and
     * unknown ids return false without a rebind.
     */
    private boolean onChangeCustomSettings(com.bytedance.live.sdk.player.CustomSettings CustomSettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentTagFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentTagFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentFontStyle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.noCommentIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks one bit per observed CommentModel property, from 0x80 to 0x10000. BR._all marks the
     * whole model; any other id returns false.
     */
    private boolean onChangeCommonCommentModel(com.bytedance.live.sdk.player.model.CommentModel CommonCommentModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.newCommentsCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.fontColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentContent) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.topCommentNickname) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.noComment) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.eventBus) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.scrollListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.hintText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.editViewListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.thumbUpUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock. A change that arrives during this pass
        // sets fresh bits and is handled in a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.bytedance.live.sdk.player.CustomSettings customSettings = mCustomSettings;
        boolean commonCommentModelIsNoCommentBoolean1 = false;
        int commonCommentModelIsNoCommentBooleanViewVISIBLEViewGONE = 0;
        android.graphics.Typeface customSettingsTopCommentTagFontStyleTypefaceNull1 = null;
        int commonCommentModelNewCommentsCountInt01 = 0;
        int customSettingsTopCommentTagFontSizeInt01 = 0;
        android.graphics.drawable.Drawable customSettingsCommentEditViewHintIconBackgroundDrawableNull1 = null;
        java.lang.String commonCommentModelTopCommentNicknameString1 = null;
        org.greenrobot.eventbus.EventBus commonCommentModelEventBus1 = null;
        java.lang.String commonCommentModelHintTextString1 = null;
        int commonCommentModelFontColorColorInt1 = 0;
        boolean customSettingsTopCommentBackGroundHorizontalFillBoolean1 = false;
        androidx.recyclerview.widget.RecyclerView.OnScrollListener commonCommentModelScrollListenerRecyclerViewOnScrollListener1 = null;
        com.bytedance.live.sdk.player.listener.CommentEditTextListener commonCommentModelEditViewListenerCommentEditTextListener1 = null;
        android.graphics.drawable.Drawable customSettingsNoCommentIconBackgroundDrawableBackgroundNull1 = null;
        java.lang.String commonCommentModelThumbUpUrlString1 = null;
        java.lang.String commonCommentModelTopCommentContentString1 = null;
        android.graphics.Typeface customSettingsTopCommentFontStyleTypefaceNull1 = null;
        int customSettingsTopCommentFontSizeInt01 = 0;
        OnClickListenerImpl commonCommentModelOnClickLikeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 commonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 commonCommentModelExpandTopCommentAndroidViewViewOnClickListener = null;
        // Both variables are read once into locals, so a setter called mid-pass does not mix old
        // and new objects in one pass.
        com.bytedance.live.sdk.player.model.CommentModel commonCommentModel = mCommonCommentModel;

        // 0x2407f joins the invalidateAll bit, both variable bits, the five settings-property bits
        // and the hintText bit. Skipping the block on none of these leaves every settings value at
        // its default.
        if ((dirtyFlags & 0x2407fL) != 0) {

            // Worked example: after topCommentFontStyle changes, dirtyFlags is 0x20; 0x20 &
            // 0x20021 is not zero, so the typeface is re-read, while 0x20 & 0x20011 is zero, so
            // the font size is not.
            if ((dirtyFlags & 0x20021L) != 0) {

                    // With null settings the value stays at its default (null, 0 or false) and
                    // that default is still applied below.
                    if (customSettings != null) {
                        // read customSettings.topCommentFontStyle
                        customSettingsTopCommentFontStyleTypefaceNull1 = customSettings.getTopCommentFontStyle();
                    }
            }
            if ((dirtyFlags & 0x20041L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.noCommentIcon
                        customSettingsNoCommentIconBackgroundDrawableBackgroundNull1 = customSettings.getNoCommentIcon();
                    }
            }
            if ((dirtyFlags & 0x20001L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.topCommentBackGroundHorizontalFill
                        customSettingsTopCommentBackGroundHorizontalFillBoolean1 = customSettings.isTopCommentBackGroundHorizontalFill();
                    }
            }
            if ((dirtyFlags & 0x20011L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.topCommentFontSize
                        customSettingsTopCommentFontSizeInt01 = customSettings.getTopCommentFontSize();
                    }
            }
            // 0x24003 also holds the model and hintText bits. customHint takes both the settings
            // icon and the model hint text, so a change to either re-reads both.
            if ((dirtyFlags & 0x24003L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.commentEditViewHintIcon
                        customSettingsCommentEditViewHintIconBackgroundDrawableNull1 = customSettings.getCommentEditViewHintIcon();
                    }
            }
            if ((dirtyFlags & 0x20005L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.topCommentTagFontSize
                        customSettingsTopCommentTagFontSizeInt01 = customSettings.getTopCommentTagFontSize();
                    }
            }
            if ((dirtyFlags & 0x20009L) != 0) {

                    if (customSettings != null) {
                        // read customSettings.topCommentTagFontStyle
                        customSettingsTopCommentTagFontStyleTypefaceNull1 = customSettings.getTopCommentTagFontStyle();
                    }
            }
        }

        // 0x3ff83 joins the invalidateAll bit, both variable bits, the model-property bits 0x80 to
        // 0x10000 and the customSettings bit; the customSettings bit is needed for the hint-text
        // read under 0x24003.
        if ((dirtyFlags & 0x3ff83L) != 0) {

            if ((dirtyFlags & 0x20802L) != 0) {

                    // A null model leaves isNoComment false, which maps to View.GONE.
                    if (commonCommentModel != null) {
                        // read commonCommentModel.isNoComment()
                        commonCommentModelIsNoCommentBoolean1 = commonCommentModel.isNoComment();
                    }
            if((dirtyFlags & 0x20802L) != 0) {
                if(commonCommentModelIsNoCommentBoolean1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                    // read commonCommentModel.isNoComment() ? View.VISIBLE : View.GONE
                    commonCommentModelIsNoCommentBooleanViewVISIBLEViewGONE = ((commonCommentModelIsNoCommentBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x20702 covers fontColor, topCommentContent and topCommentNickname; topComment takes
            // all three, so a change to any one re-reads the set.
            if ((dirtyFlags & 0x20702L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.topCommentContent
                        commonCommentModelTopCommentContentString1 = commonCommentModel.getTopCommentContent();
                        // read commonCommentModel.topCommentNickname
                        commonCommentModelTopCommentNicknameString1 = commonCommentModel.getTopCommentNickname();
                        // read commonCommentModel.fontColor
                        commonCommentModelFontColorColorInt1 = commonCommentModel.getFontColor();
                    }
            }
            if ((dirtyFlags & 0x22002L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.scrollListener
                        commonCommentModelScrollListenerRecyclerViewOnScrollListener1 = commonCommentModel.getScrollListener();
                    }
            }
            // Click listeners depend only on the model object, bit 0x2. Each one is created once
            // and then reused, with setValue pointing it at the current model; setValue returns
            // null for a null model, which clears the click listeners below.
            if ((dirtyFlags & 0x20002L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel::onClickLike
                        commonCommentModelOnClickLikeAndroidViewViewOnClickListener = (((mCommonCommentModelOnClickLikeAndroidViewViewOnClickListener == null) ? (mCommonCommentModelOnClickLikeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCommonCommentModelOnClickLikeAndroidViewViewOnClickListener).setValue(commonCommentModel));
                        // read commonCommentModel::onClickNewMessageTip
                        commonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener = (((mCommonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener == null) ? (mCommonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCommonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener).setValue(commonCommentModel));
                        // read commonCommentModel::expandTopComment
                        commonCommentModelExpandTopCommentAndroidViewViewOnClickListener = (((mCommonCommentModelExpandTopCommentAndroidViewViewOnClickListener == null) ? (mCommonCommentModelExpandTopCommentAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCommonCommentModelExpandTopCommentAndroidViewViewOnClickListener).setValue(commonCommentModel));
                    }
            }
            if ((dirtyFlags & 0x24003L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.getHintText()
                        commonCommentModelHintTextString1 = commonCommentModel.getHintText();
                    }
            }
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.thumbUpUrl
                        commonCommentModelThumbUpUrlString1 = commonCommentModel.getThumbUpUrl();
                    }
            }
            if ((dirtyFlags & 0x28002L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.getEditViewListener()
                        commonCommentModelEditViewListenerCommentEditTextListener1 = commonCommentModel.getEditViewListener();
                    }
            }
            if ((dirtyFlags & 0x21002L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.getEventBus()
                        commonCommentModelEventBus1 = commonCommentModel.getEventBus();
                    }
            }
            if ((dirtyFlags & 0x20082L) != 0) {

                    if (commonCommentModel != null) {
                        // read commonCommentModel.newCommentsCount
                        commonCommentModelNewCommentsCountInt01 = commonCommentModel.getNewCommentsCount();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x22002L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.scrollListener(this.commentList, commonCommentModelScrollListenerRecyclerViewOnScrollListener1);
        }
        if ((dirtyFlags & 0x20082L) != 0) {

            // The new-comment count goes to the root frame, mboundView0, not to newMessageCount.
            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.newCommentsCount(this.mboundView0, commonCommentModelNewCommentsCountInt01);
        }
        if ((dirtyFlags & 0x20001L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.customTopCommentBg(this.mboundView1, customSettingsTopCommentBackGroundHorizontalFillBoolean1);
        }
        if ((dirtyFlags & 0x20002L) != 0) {

            // The three listeners are applied together because all depend only on bit 0x2; a null
            // model clears all three.
            this.mboundView1.setOnClickListener(commonCommentModelExpandTopCommentAndroidViewViewOnClickListener);
            this.newMessageCount.setOnClickListener(commonCommentModelOnClickNewMessageTipAndroidViewViewOnClickListener);
            this.thumbImage.setOnClickListener(commonCommentModelOnClickLikeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x20702L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.topComment(this.mboundView1, commonCommentModelTopCommentNicknameString1, commonCommentModelTopCommentContentString1, commonCommentModelFontColorColorInt1);
        }
        if ((dirtyFlags & 0x20802L) != 0) {

            this.mboundView4.setVisibility(commonCommentModelIsNoCommentBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            // A null noCommentIcon, from null settings or from the getter, is passed on as is.
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.customIcon(this.mboundView5, customSettingsNoCommentIconBackgroundDrawableBackgroundNull1);
        }
        if ((dirtyFlags & 0x21002L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.commentModelEventBus(this.mboundView6, commonCommentModelEventBus1);
        }
        if ((dirtyFlags & 0x28002L) != 0) {

            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.onFocusListener(this.mboundView9, commonCommentModelEditViewListenerCommentEditTextListener1);
        }
        if ((dirtyFlags & 0x24003L) != 0) {

            // Gets the settings hint icon and the model hint text in one call; a null on either
            // side is passed as its default.
            com.bytedance.live.sdk.player.adapter.CommentBindingAdapter.customHint(this.mboundView9, customSettingsCommentEditViewHintIconBackgroundDrawableNull1, commonCommentModelHintTextString1);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            com.bytedance.live.sdk.player.adapter.LivePlayerBindingAdapter.setImageUrl(this.thumbImage, commonCommentModelThumbUpUrlString1);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            // topCommentText and topTag each take a size and a typeface from separate settings
            // properties, so each of these four writes has its own bit and runs alone.
            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.topCommentText, customSettingsTopCommentFontSizeInt01);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.topCommentText, customSettingsTopCommentFontStyleTypefaceNull1);
        }
        if ((dirtyFlags & 0x20005L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.fontSize(this.topTag, customSettingsTopCommentTagFontSizeInt01);
        }
        if ((dirtyFlags & 0x20009L) != 0) {

            com.bytedance.live.sdk.player.adapter.DebugBindingAdapter.typeFace(this.topTag, customSettingsTopCommentTagFontStyleTypefaceNull1);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose onClickLike handles the click; setValue replaces it on each rebind that
         * covers bit 0x2.
         */
        private com.bytedance.live.sdk.player.model.CommentModel value;
        public OnClickListenerImpl setValue(com.bytedance.live.sdk.player.model.CommentModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass null to setOnClickListener
            // instead of a listener with no target.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click goes to the model first, then to SensorsDataAutoTrackHelper for click
            // tracking.
            this.value.onClickLike(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.CommentModel value;
        /**
         * Same pattern as OnClickListenerImpl, but the click goes to expandTopComment; this
         * instance is set on mboundView1.
         */
        public OnClickListenerImpl2 setValue(com.bytedance.live.sdk.player.model.CommentModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.expandTopComment(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.bytedance.live.sdk.player.model.CommentModel value;
        /**
         * Same pattern again, forwarding to onClickNewMessageTip; this instance is set on
         * newMessageCount.
         */
        public OnClickListenerImpl1 setValue(com.bytedance.live.sdk.player.model.CommentModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNewMessageTip(arg0); 
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): customSettings
        flag 1 (0x2L): commonCommentModel
        flag 2 (0x4L): customSettings.topCommentTagFontSize
        flag 3 (0x8L): customSettings.topCommentTagFontStyle
        flag 4 (0x10L): customSettings.topCommentFontSize
        flag 5 (0x20L): customSettings.topCommentFontStyle
        flag 6 (0x40L): customSettings.noCommentIcon
        flag 7 (0x80L): commonCommentModel.newCommentsCount
        flag 8 (0x100L): commonCommentModel.fontColor
        flag 9 (0x200L): commonCommentModel.topCommentContent
        flag 10 (0x400L): commonCommentModel.topCommentNickname
        flag 11 (0x800L): commonCommentModel.isNoComment()
        flag 12 (0x1000L): commonCommentModel.eventBus
        flag 13 (0x2000L): commonCommentModel.scrollListener
        flag 14 (0x4000L): commonCommentModel.hintText
        flag 15 (0x8000L): commonCommentModel.editViewListener
        flag 16 (0x10000L): commonCommentModel.thumbUpUrl
        flag 17 (0x20000L): invalidateAll
        flag 18 (0x40000L): commonCommentModel.isNoComment() ? View.VISIBLE : View.GONE == View.GONE
        flag 19 (0x80000L): commonCommentModel.isNoComment() ? View.VISIBLE : View.GONE == View.VISIBLE
    flag mapping end*/
}
